/*
 * Runs one of two splash-screen steps, usually posted with a delay, reading the SplashActivity
 * from the holder each time it runs: action 0 closes the no-internet dialog, while any other
 * action shows it.
 */
package app.language;

import com.vallelia.allformat.activity.SplashActivity;

import ui.ActivityHolder;

public final class SplashRunnable implements Runnable {

	public final ActivityHolder owner;
	public final int action;

	public SplashRunnable(ActivityHolder owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0 -> {
				// Close the dialog and reset its state.
				SplashActivity activity = (SplashActivity) owner.target;
				activity.dismissNoInternetDialog();
				activity.dialogDismissed = false;
			}
			default -> {
				// Show the dialog.
				SplashActivity activity = (SplashActivity) owner.target;
				activity.showNoInternetDialog();
			}
		}
	}


}
