/*
 * Deletes one saved download on click, in this order: the database row, the file on disk, then the
 * entry in the static MediaAdapter.videos list. It then asks the media scanner to rescan the path,
 * redraws the list and closes the fragment's dialog. Finally it raises ShareHelper's change flags
 * and shows or hides WPDLActivity's downloads view from a fresh row count.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.database.DatabaseHolder;
import app.database.DownloadDao;
import app.database.SavedMediaItem;
import app.share.ShareHelper;
import app.util.Checks;
import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WPDLActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;

public final class DeleteFileClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final SavedMediaItem item;

    @Override
    public void onClick(View v) {


        VIDDatabase db = (VIDDatabase) DatabaseHolder.getInstance(adapter.context).database;
        DownloadDao downloadDao = db.downloadDao();


        downloadDao.delete(item);


        File file = new File(item.path);


        file.delete();


        MediaAdapter.videos.remove(item);
        // Rescans the now-deleted path so media listings can catch up with the removal.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        adapter.context.sendBroadcast(mediaScanIntent);

        adapter.notifyDataSetChanged();
        Checks.showToast(adapter.context, adapter.context.getString(R.string.toast_delete));
        DownloadedMediaFragment.dialog.dismiss();
        // Raised so that screens which check these flags know to reload their content.
        ShareHelper.foldersChanged = true;
        ShareHelper.videosChanged = true;
        VIDDatabase db1 = (VIDDatabase) DatabaseHolder.getInstance(adapter.context).database;
        // Counts all rows after the delete. A count of 0 hides the downloads view, and 1 or more
        // shows it.
        int count =db1.downloadDao().getAll().size();
        if(count<1){
            WPDLActivity.downloadsView.setVisibility(View.GONE);
        }else{
            WPDLActivity.downloadsView.setVisibility(View.VISIBLE);
        }
    }

    public DeleteFileClickListener(MediaAdapter adapter, SavedMediaItem item) {
        this.adapter = adapter;
        this.item = item;

    }
}
