/*
 * Carries out a confirmed picture deletion from the delete dialog. It removes the item's database
 * row, deletes its file, drops it from MediaAdapter's static pictures list and redraws the grid.
 * It then shows a toast and hides WPDLActivity's downloads view once the table is empty (showing
 * it otherwise). Last, it dismisses the dialog stored in DownloadedImagesFragment.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WPDLActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.util.Checks;

import java.io.File;

public final class ConfirmDeleteListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final SavedMediaItem item;

    public ConfirmDeleteListener(MediaAdapter adapter, SavedMediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ((VIDDatabase) DatabaseHolder.getInstance((Activity) adapter.context).database).downloadDao().delete(item);
        File file = new File(item.path);
        file.delete();

        // Removing from the shared list before notifyDataSetChanged keeps getItemCount and the
        // bound rows in step.
        MediaAdapter.pictures.remove(item);
        ((Activity)adapter.context).sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        adapter.notifyDataSetChanged();
        Checks.showToast(((Activity)adapter.context), ((Activity)adapter.context).getString(R.string.toast_delete));

        // Counts every row getAll returns; fewer than one means nothing is left, so the downloads
        // view is hidden.
        if(((VIDDatabase) DatabaseHolder.getInstance((Activity) adapter.context).database).downloadDao().getAll().size()<1){
            WPDLActivity.downloadsView.setVisibility(View.GONE);

        }else {
            WPDLActivity.downloadsView.setVisibility(View.VISIBLE);
        }
        DownloadedImagesFragment.dialog.dismiss();
    }
}
