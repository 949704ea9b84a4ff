/*
 * Bridges the activity-result API back to the splash activity's request-code style
 * onActivityResult.
 */
package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.vallelia.allformat.activity.SplashActivity;

/**
 * Return from the write-settings screen that settingsLauncher opened: hands the result to the
 * splash's onActivityResult under the request code stored when it was launched.
 */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {

	public final SplashActivity activity;

	public SettingsResultCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		// pendingRequestCode is read only when the result arrives, so it must be set before the
		// launch; getData may be null when the screen returns no intent.
		activity.onActivityResult(activity.pendingRequestCode, result.getResultCode(), result.getData());
	}
}
