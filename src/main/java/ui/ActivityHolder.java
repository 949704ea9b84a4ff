/*
 * Carries the object that posted work acts on; it is stored untyped.
 */
package ui;

/**
 * Holds the activity that posted work acts on (SplashRunnable reads it as target).
 */
public final class ActivityHolder {

	public final Object target;

	public ActivityHolder(Object target) {
		this.target = target;
	}
}
