/*
 * Button listener that sends the user from a dialog to one of this app's system settings screens.
 * onClick dismisses the dialog, raises the shared PermissionUtils.needsRecheck flag, and then
 * starts exactly one settings intent built from the activity's package name.
 */
package app.language;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.vallelia.allformat.activity.MainActivity;

import app.permission.PermissionUtils;

/**
 * The "go to settings" button of MainActivity's settings dialog. It closes the dialog and marks the
 * permissions for a recheck on the next onResume, then opens the app's notification settings when
 * gotoSettings is true, else the app's details screen.
 */
public final class PermissionSettingsListener implements View.OnClickListener {

    public final Dialog dialog;
    public final Boolean gotoSettings;
    public final MainActivity activity;
    public final int kind;

    public PermissionSettingsListener(Dialog dialog, Boolean gotoSettings, MainActivity activity, int kind) {
        this.dialog = dialog;
        this.gotoSettings = gotoSettings;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PermissionUtils.needsRecheck = true;
        if (gotoSettings) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // NEW_TASK lets the settings screen start in its own task rather than on top of this
            // activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The notification settings screen finds the app through the package-name extra, not
            // through a data Uri.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The details screen instead takes the app as a Uri with the package scheme built from the
        // package name.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
