package app.language;

import android.view.View;

import com.vallelia.allformat.activity.SplashActivity;

public final class SplashRetryClickListener implements View.OnClickListener {

	public final SplashActivity activity;

	public SplashRetryClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Dismiss the dialog when the retry button is clicked
		// The dismiss listener moves on to the next screen, or schedules a retry, only while
		// dialogDismissed is false.
		activity.dismissNoInternetDialog();
		// Reset the 'dialogDismissed' flag to false
		activity.dialogDismissed = false;
	}
}
