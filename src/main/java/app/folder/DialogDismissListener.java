package app.folder;

import android.view.View;

import k.f0_2;
import k.o_2;

/**
 * Every type does the same thing, dismissing the dialog, so the stored type does not change
 * behaviour.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final o_2 dialog;

    public DialogDismissListener(o_2 dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // dialog is declared as o_2 and assigned to an f0_2 local here, so o_2 must be
                // assignable to f0_2.
                f0_2 dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 1: {
                f0_2 dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 2: {
                f0_2 dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 3: {
                f0_2 dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            default: {
                f0_2 dialog = this.dialog;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
        }
    }
}
