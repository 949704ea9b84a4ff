/*
 * Saves one status picture into app storage on a background thread behind a progress dialog, then
 * tells the user whether it was saved. A download-table row for the destination path decides
 * whether anything is done at all. Above Q the picture is decoded from its content URI and written
 * by the adapter's ImageSaver; otherwise the source file is copied and handed to the media
 * scanner. The adapter's saved flag carries the outcome from doInBackground to onPostExecute, and
 * a success inserts a table row and sets ShareHelper.savedImagesChanged.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.storage.ImageSaver;
import app.share.ShareHelper;
import app.util.Checks;

public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
    public ProgressDialog progressDialog;
    public final WpPictureAdapter adapter;
    public final int position;
    public final File file;
    public final MediaItem item;

    public SaveImageTask(int position, MediaItem item, WpPictureAdapter adapter,
                         File file) {
        this.adapter = adapter;
        // Reset when the task is built, so a result left over from an earlier save cannot show the
        // success toast if this run stops before setting it.
        this.adapter.saved = false;
        this.position = position;

        this.file = file;
        this.item = item;
    }

    @Override
    public final Void doInBackground(Void[] params) {
        final MediaItem item = this.item;
        File file = new File(ShareHelper.getAppStoragePath(item.name));
        VIDDatabase dlInstance = (VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database;
        // The check is against the download table, not the disk, so a recorded path gives the
        // file-exists toast; because the path comes from the name alone, a second source also
        // named a.jpg counts as already saved.
        boolean exists = dlInstance.downloadDao().exists(file.getAbsolutePath());

        Uri uri;
        if (!exists) {
            Bitmap bitmapFromUri = null;

            //Android 11 and up use the MediaStore API
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {

                ImageSaver imageSaver = adapter.imageSaver;
                MainActivity mainActivity = MainActivity.instance;
                // The URI is read from the adapter's static list at the stored position rather
                // than from item, so that position must still index the same entry when this runs.
                uri = WpPictureAdapter.items.get(position).uri;
                ContentResolver contentResolver = MainActivity.instance.getContentResolver();

                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        bitmapFromUri = MediaStore.Images.Media.getBitmap(contentResolver, uri);
                    } else {
                        ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, uri);
                        bitmapFromUri = ImageDecoder.decodeBitmap(source);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean imageSaved = imageSaver.saveBitmap(mainActivity, bitmapFromUri, item.name);

                if (imageSaved) {
                    ShareHelper.savedImagesChanged = true;
                    adapter.saved = true;

                    SavedMediaItem mediaItem = new SavedMediaItem();
                    // Both branches record type 0 with the destination's path and name.
                    mediaItem.path = file.getAbsolutePath();
                    mediaItem.name = file.getName();
                    mediaItem.type = 0;

                    VIDDatabase dlInstance1 = (VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database;
                    dlInstance1.downloadDao().insert(mediaItem);

                    VIDDatabase dlInstance2 = (VIDDatabase) DatabaseHolder.getInstance(this.adapter.activity).database;
                    List<SavedMediaItem> mediaItems = dlInstance2.downloadDao().getAll();
                    mediaItems.toString();
                }

            } else {
                //Android 10 and below use the plain file API
                File srcPath = this.file;
                // In this branch file is the destination and srcPath is the constructor's source
                // file; an existing destination is not copied again but is still recorded as
                // saved.
                try {
                    if (!file.exists()) {
                        WpPictureAdapter.copyFile(srcPath, file, MainActivity.instance);
                    }
                } catch (IOException e) {
                    // Nothing is recorded, and saved stays false.
                    e.printStackTrace();
                    return null;
                }

                // Set before the scan starts, since scanFile reports back later through
                // MediaScanListener and onPostExecute may run first.
                this.adapter.saved = true;

                //Call Media Scanner
                MediaScannerConnection.scanFile(
                        MainActivity.instance,
                        new String[]{file.getAbsolutePath()},
                        null,
                        new MediaScanListener(this.adapter, 1)
                );

                ShareHelper.savedImagesChanged = true;

                SavedMediaItem mediaItem = new SavedMediaItem();
                mediaItem.path = file.getAbsolutePath();
                mediaItem.name = file.getName();
                mediaItem.type = 0;

                VIDDatabase dlInstance1 = (VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database;
                dlInstance1.downloadDao().insert(mediaItem);
            }
        } else {
            this.adapter.saved = false;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // progressDialog is non-null here because AsyncTask runs onPreExecute before the
        // background work.
        progressDialog.dismiss();

        if (adapter.saved) {
            Context activity = MainActivity.instance;
            Checks.showToast(activity, activity.getString(R.string.toast_picsave));

            adapter.notifyDataSetChanged();

        } else {
            // Every run that leaves saved false ends here, including a failed copy or a false
            // saveBitmap result, and all show the same file-exists message.
            Context context = adapter.activity;
            Checks.showToast(context, context.getString(R.string.toast_fileexit));

        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        Context context = MainActivity.instance;
        progressDialog = ProgressDialog.show(context,
                context.getString(R.string.please_wait), MainActivity.instance.getString(R.string.prog_msg));
    }
}
