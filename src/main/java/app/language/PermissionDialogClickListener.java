/*
 * Handles a button on PermissionActivity's permission dialog. Kind 1 dismisses the dialog and
 * requests PermissionUtils.permissions with code 100. Kind 0 and any other value dismiss the
 * dialog and leave the screen through onBackPressed. It works like DialogClickListener, except
 * that it goes back instead of finishing.
 */
package app.language;

import android.app.Dialog;
import android.view.View;

import com.vallelia.allformat.activity.PermissionActivity;

import app.permission.PermissionUtils;
import app.util.Checks;

public final class PermissionDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final PermissionActivity activity;
    public final Dialog dialog;

    public PermissionDialogClickListener(Dialog dialog, PermissionActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Only kind 1 asks for permissions; every other value takes the back path.
        switch (kind) {
            case 0:
                dismissAndGoBack(this.dialog, this.activity, view);
                break;
            case 1:
                dismissAndRequestPermissions(this.dialog, this.activity, view);
                break;
            default:
                dismissAndGoBack(this.dialog, this.activity, view);
                break;
        }
    }

    private static void dismissAndGoBack(Dialog dialog, PermissionActivity permissionActivity, View view) {
        Checks.checkNotNullParameter(dialog, "$askPer");
        Checks.checkNotNullParameter(permissionActivity, "this$0");
        dialog.dismiss();
        // onBackPressed runs the activity's back handling, which is the platform default unless
        // PermissionActivity overrides it.
        permissionActivity.onBackPressed();
    }

    private static void dismissAndRequestPermissions(Dialog dialog, PermissionActivity permissionActivity, View view) {
        Checks.checkNotNullParameter(dialog, "$askPer");
        Checks.checkNotNullParameter(permissionActivity, "this$0");
        dialog.dismiss();
        permissionActivity.requestPermissions(PermissionUtils.permissions, 100);
    }
}
