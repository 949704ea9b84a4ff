/*
 * Routes a click on a MainActivity dialog button to one of two actions chosen by kind. Kind 1
 * dismisses the dialog and requests PermissionUtils.permissions with request code 100. Kind 0 and
 * any other value dismiss the dialog and finish the activity. In both paths the dialog is
 * dismissed before the activity acts.
 */
package app.language;

import android.app.Dialog;
import android.view.View;

import com.vallelia.allformat.activity.MainActivity;

import app.permission.PermissionUtils;
import app.util.Checks;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, MainActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 takes the finish path, so an unknown value behaves like 0.
        switch (kind) {
            case 0:
                dismissAndFinish(this.dialog, this.activity, view);
                break;
            case 1:
                dismissAndRequestPermissions(this.dialog, this.activity, view);
                break;
            default:
                dismissAndFinish(this.dialog, this.activity, view);
                break;
        }
    }

    private static void dismissAndFinish(Dialog dialog, MainActivity mainActivity, View view) {
        Checks.checkNotNullParameter(dialog, "$this_apply");
        Checks.checkNotNullParameter(mainActivity, "this$0");
        dialog.dismiss();
        mainActivity.finish();
    }

    private static void dismissAndRequestPermissions(Dialog dialog, MainActivity mainActivity, View view) {
        Checks.checkNotNullParameter(dialog, "$this_apply");
        Checks.checkNotNullParameter(mainActivity, "this$0");
        dialog.dismiss();
        // Uses request code 100, the same code as MainActivityClickListener kind 0 and
        // PermissionDialogClickListener.
        mainActivity.requestPermissions(PermissionUtils.permissions, 100);
    }
}
