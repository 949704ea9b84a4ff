/*
 * Click handler that dismisses a permission dialog, sets the activity's static
 * needsPermissionRecheck flag, and opens system settings for this app. It opens the app's
 * notification settings page when openNotificationSettings is true, and otherwise the app details
 * page. The flag is set before the settings screen starts, so it is already true when the user
 * comes back.
 */
package adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class PermissionSettingsClickListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;
    public final Dialog dialog;
    public final Boolean openNotificationSettings;

    public PermissionSettingsClickListener(VideoPlayerActivity videoPlayerActivity, Dialog dialog, Boolean openNotificationSettings) {
        this.activity = videoPlayerActivity;
        this.dialog = dialog;
        this.openNotificationSettings = openNotificationSettings;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        VideoPlayerActivity.needsPermissionRecheck = true;
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        if (this.openNotificationSettings) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("app_package", this.activity.getPackageName());
            intent.putExtra("app_uid", this.activity.getApplicationInfo().uid);
            // The package name is supplied under both the app_package key and the android.provider
            // key, with the uid alongside.
            intent.putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName());
            this.activity.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI names this app, so the details screen opens on it.
        intent2.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent2);
    }
}
