/*
 * Handles the save button on a video row. It maps the item at position in WpVideoAdapter.items to
 * its app storage path and asks the download table whether that path is already recorded. If it is
 * not, it shows the download confirmation dialog; otherwise it shows a file-exists toast. The
 * dialog's Done button hands position, adapter and file to DownloadConfirmClickListener, which
 * starts SaveVideoTask. The dialog lives in the static WpVideoAdapter.dialog, which it shares with
 * its Cancel listener.
 */
package app.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.database.DatabaseHolder;
import app.share.ShareHelper;
import app.util.Checks;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;

public final class DownloadDialogClickListener implements View.OnClickListener {
    public final WpVideoAdapter adapter;
    public final int position;
    public final File file;
    public DownloadDialogClickListener(int position, WpVideoAdapter adapter, File file) {
        this.adapter=adapter;
        this.position=position;
        this.file=file;
    }

    @Override
    public void onClick(View view) {
        File finalFile = new File(ShareHelper.getAppStoragePath(WpVideoAdapter.items.get(position).name));
        // The lookup runs on the main thread, keyed by the absolute target path. SaveVideoTask
        // repeats the same check before copying.
        boolean exists = ((VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database).downloadDao().exists(finalFile.getAbsolutePath());
        if (!exists) {
            Dialog current = WpVideoAdapter.dialog;
            // Skips when a dialog is already visible, so repeated taps do not stack dialogs.
            if (current == null || !current.isShowing()) {
                Activity activity = adapter.activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = View.inflate(activity, R.layout.dialog_download, null);
                builder.setView(layout);

                layout.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogClickListener());
                layout.findViewById(R.id.tv_done).setOnClickListener(new DownloadConfirmClickListener(position, adapter, file));
                AlertDialog dialog = builder.create();
                WpVideoAdapter.dialog = dialog;
                dialog.setCanceledOnTouchOutside(false);
                WpVideoAdapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        } else {
            Checks.showToast(adapter.activity, adapter.activity.getString(R.string.toast_fileexit));
        }
    }
}
