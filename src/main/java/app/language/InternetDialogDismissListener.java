package app.language;

import android.content.DialogInterface;
import android.os.Handler;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.activity.SplashActivity;

import java.util.Objects;

import app.analytics.Analytics;
import ui.ActivityHolder;

/**
 * Runs after the no-internet dialog closes. When a network is connected it opens the next screen;
 * otherwise it retries after a delay.
 */
public final class InternetDialogDismissListener implements DialogInterface.OnDismissListener {

	public final SplashActivity activity;

	public InternetDialogDismissListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		// Send analytics event for internet dialog dismiss
		Analytics.logEvent(MyApp.firebaseAnalytics, "Internet_dialog_dismiss", "Internet_dialog_dismiss");
		// While dialogDismissed is true, only the analytics event above is sent.
		if (!activity.dialogDismissed) {
			activity.dialogDismissed = false;
			// If there's internet connectivity, go to next screen
			if (SplashActivity.isNetworkConnected(activity)) {
				activity.openNextScreen();
			} else {
				Objects.toString(activity.handler);
				Objects.toString(activity.splashRunnable);
				// If handler/runnable is null, create new ones
				if (activity.handler == null || activity.splashRunnable == null) {
					activity.handler = new Handler();
					activity.splashRunnable = new SplashRunnable(new ActivityHolder(activity), 14);
				}
				// Post the runnable to the handler with a delay
				activity.handler.postDelayed(activity.splashRunnable, 3000);
			}
		}
	}
}
