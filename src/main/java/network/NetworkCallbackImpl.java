/*
 * Forwards system network events to the splash screen, turning each into a numbered action that a
 * SplashRunnable runs on the activity's main thread.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import com.vallelia.allformat.activity.SplashActivity;

import app.language.SplashRunnable;
import ui.ActivityHolder;

/**
 * Connectivity changes for the splash screen (kind 1). A network that comes up closes the
 * no-internet dialog, whose dismiss listener then opens the next screen; a lost network shows the
 * dialog again. Both run on the main thread.
 */
public final class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

	public final SplashActivity activity;
	public final int kind;

	public NetworkCallbackImpl(SplashActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onAvailable(Network network) {
		super.onAvailable(network);
		// Action 0 marks a network that became available.
		post(0);
	}

	@Override
	public void onLost(Network network) {
		super.onLost(network);
		// Action 1 marks a lost network.
		post(1);
	}

	private void post(int action) {
		// The callback stays registered after the splash has moved on; a finished splash shows no
		// dialog.
		if (!activity.isFinishing()) {
			// runOnUiThread runs the work at once when called on the main thread and posts it
			// otherwise.
			activity.runOnUiThread(new SplashRunnable(new ActivityHolder(activity), action));
		}
	}
}
