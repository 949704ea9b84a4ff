/*
 * Deletes the saved copy of the item shown in WpImageActivity. It looks up the download record by
 * the item's app storage path and deletes that record and the file the record points to. It then
 * triggers a media rescan, swaps the delete button back to download and closes the dialog.
 * WpDeleteDialogClickListener builds it with the item that was under the pager when the dialog
 * opened.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.share.ShareHelper;
import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;

public final class WpDeleteConfirmClickListener implements View.OnClickListener {
    public final WpImageActivity activity;
    public final MediaItem item;
    public WpDeleteConfirmClickListener(WpImageActivity activity, MediaItem item) {
        this.activity=activity;
        this.item=item;
    }

    @Override
    public void onClick(View v) {

        SavedMediaItem mediaItem = ((VIDDatabase) DatabaseHolder.getInstance(activity).database)
                .downloadDao()
                .findByPath(ShareHelper.getAppStoragePath(item.name));

        ((VIDDatabase) DatabaseHolder.getInstance(activity).database)
                .downloadDao()
                .delete(mediaItem);

        // The file path comes from the stored record rather than being rebuilt, so it matches what
        // was saved.
        File fdelete = new File(mediaItem.path);
        fdelete.delete();

        // The rescan broadcast names the deleted path, so media indexes can update for the removed
        // file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));

        // Showing download and hiding delete lets the same item be saved again from this screen.
        activity.downloadButton.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.GONE);

        Toast.makeText(activity, activity.getString(R.string.toast_delete), Toast.LENGTH_SHORT).show();

        WpImageActivity.dialog.dismiss();
    }
}
