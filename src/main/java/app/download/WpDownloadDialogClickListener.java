/*
 * Opens the download confirmation in WpImageActivity for the file at its mediaPath. Done hands the
 * activity and that file to SaveImageListener, and Cancel goes to DismissWpDownloadListener. The
 * dialog is kept in WpImageActivity.confirmDialog, a separate static from the delete dialog, so
 * each guard only checks its own dialog.
 */
package app.download;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

import java.io.File;

public final class WpDownloadDialogClickListener implements View.OnClickListener {

    public final WpImageActivity activity;

    public WpDownloadDialogClickListener(WpImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // mediaPath is read at tap time, so the file matches whatever the activity holds at that
        // moment.
        File file = new File(activity.mediaPath);
        // Skips while the confirm dialog is visible, so repeated taps do not stack dialogs.
        if (WpImageActivity.confirmDialog == null || !WpImageActivity.confirmDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View layout = View.inflate(activity, R.layout.dialog_download, null);
            builder.setView(layout);

            TextView cancelBtn = layout.findViewById(R.id.tv_cancel);
            cancelBtn.setOnClickListener(new DismissWpDownloadListener());
            TextView doneBtn = layout.findViewById(R.id.tv_done);
            doneBtn.setOnClickListener(new SaveImageListener(activity,file));

            AlertDialog dialog = builder.create();
            WpImageActivity.confirmDialog = dialog;
            dialog.setCanceledOnTouchOutside(false);
            // The transparent window background leaves only the inflated dialog_download layout
            // drawn.
            WpImageActivity.confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }
}
