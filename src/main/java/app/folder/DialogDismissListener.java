package app.folder;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;

/**
 * Every type does the same thing, dismissing the dialog, so the stored type does not change
 * behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // An AlertDialog is an AppCompatDialog, so the local can hold the wider type.
                AppCompatDialog dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 1: {
                AppCompatDialog dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 2: {
                AppCompatDialog dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 3: {
                AppCompatDialog dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            default: {
                AppCompatDialog dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
        }
    }
}
