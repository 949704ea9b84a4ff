/*
 * Starts saving a picture, but only if it has not been saved before. The target path comes from
 * ShareHelper.getAppStoragePath and the item's name, and it is checked against the database. If
 * the path is already stored, a toast says so. Otherwise a confirm dialog is built, its buttons
 * are wired to DismissDialogListener and ConfirmDownloadListener, and the dialog is kept in the
 * static WpPictureAdapter.dialog that those listeners close.
 */
package app.download;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.database.DatabaseHolder;
import app.database.DownloadDao;
import app.share.ShareHelper;
import app.util.Checks;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {

    public final WpPictureAdapter owner;
    public final MediaItem item;
    public final File file;
    public final int position;

    @Override
    public void onClick(View v) {
        // This local file is used only for the exists check. The dialog passes on the file given
        // to the constructor, this.file.
        File file = new File(ShareHelper.getAppStoragePath(item.name));

        VIDDatabase db = (VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database;
        DownloadDao downloadDao = db.downloadDao();
        boolean exists = downloadDao.exists(file.getAbsolutePath());
        if (!exists) {
            // No second dialog is built while one is showing, so quick repeated taps open only
            // one.
            if (WpPictureAdapter.dialog == null || !WpPictureAdapter.dialog.isShowing()) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.activity);
                View dialogView = View.inflate(owner.activity, R.layout.dialog_download, null);
                alertDialogBuilder.setView(dialogView);

                dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDialogListener());
                dialogView.findViewById(R.id.tv_done).setOnClickListener(new ConfirmDownloadListener(position, item, owner, this.file));

                WpPictureAdapter.dialog = alertDialogBuilder.create();
                // Taps outside the dialog leave it open, so it is closed through its buttons.
                WpPictureAdapter.dialog.setCanceledOnTouchOutside(false);
                WpPictureAdapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));




                WpPictureAdapter.dialog.show();
            }
        } else {
            Checks.showToast(owner.activity, owner.activity.getString(R.string.toast_fileexit));
        }
    }

    public DownloadClickListener(int position, MediaItem item, WpPictureAdapter owner, File file) {
        this.owner=owner;
        this.item     = item;
        this.file     = file;
        this.position = position;

    }
}
