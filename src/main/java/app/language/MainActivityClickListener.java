/*
 * Dispatches clicks from MainActivity by kind. Kind 0 requests PermissionUtils.permissions, or
 * builds the content once they are granted. Kind 1 installs a downloaded in-app update. Any other
 * value only dismisses the exit dialog. Kind 1 needs appUpdateManager to be set on the activity,
 * and kind 2 needs exitDialog to be set.
 */
package app.language;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.vallelia.allformat.activity.MainActivity;

import app.permission.PermissionUtils;
import app.share.ShareHelper;
import app.util.Checks;

public final class MainActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                requestPermissionsOrSetup(this.activity, view);
                break;
            case 1:
                completeUpdate(this.activity, view);
                break;
            default:
                dismissExitDialog(this.activity, view);
                break;
        }
    }

    private static void requestPermissionsOrSetup(MainActivity mainActivity, View view) {
        Checks.checkNotNullParameter(mainActivity, "this$0");
        // permissionRequested is set before the permission check, so it is true on both paths.
        ShareHelper.permissionRequested = true;
        if (!PermissionUtils.hasPermissions(mainActivity)) {
            // Below Android M, runtime permission requests are not available, so a missing
            // permission there leads to neither a request nor setup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mainActivity.requestPermissions(PermissionUtils.permissions, 100);
            }
        } else {
            mainActivity.setupContent();
        }
    }

    private static void completeUpdate(MainActivity mainActivity, View view) {
        Checks.checkNotNullParameter(mainActivity, "this$0");
        AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
        Checks.checkNotNull(appUpdateManager);
        // completeUpdate installs the flexible update that InstallStateListener reported as
        // DOWNLOADED and restarts the app.
        appUpdateManager.completeUpdate();
    }

    private static void dismissExitDialog(MainActivity mainActivity, View view) {
        Checks.checkNotNullParameter(mainActivity, "this$0");
        Dialog dialog = mainActivity.exitDialog;
        Checks.checkNotNull(dialog);
        // Unlike ExitClickListener, this leaves the activity running.
        dialog.dismiss();
    }
}
