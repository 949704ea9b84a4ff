/*
 * Copies one status video from WpVideoAdapter.items into app storage off the main thread and
 * records it in the download table. onPreExecute shows a progress dialog. doInBackground does the
 * copy and sets adapter.loading to report success. onPostExecute dismisses the dialog and picks
 * its toast from that flag. Above API 29 the copy goes through a MediaStore insert into DCIM under
 * the app name; at 29 and below WpVideoAdapter.copyFile copies the given file to the storage path.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.share.ShareHelper;
import app.util.Checks;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SaveVideoTask extends AsyncTask<Void, Integer, Void> {
    public final WpVideoAdapter adapter;
    public final int position;
    public final File file;

    /**
     * Created in onPreExecute and dismissed in onPostExecute. AsyncTask runs both on the main
     * thread, so nothing else touches this field.
     */
    public ProgressDialog progressDialog;
    public SaveVideoTask(int position, WpVideoAdapter adapter, File file) {
        this.adapter=adapter;
        // Cleared at construction, so a failed or skipped save ends in the file-exists toast
        // unless doInBackground sets it back to true.
        adapter.loading=false;
        this.position=position;
        this.file=file;
    }

    /**
     * Runs on a worker thread and works with the database and files. Its only UI work is the error
     * toast posted to the main looper.
     */
    @Override
    public Void doInBackground(Void[] params) {

        // The record key is the absolute app storage path built from the item name. The same key
        // is checked here and stored on success.
        File finalFile = new File(ShareHelper.getAppStoragePath(WpVideoAdapter.items.get(position).name));
        boolean exists = ((VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database).downloadDao().exists(finalFile.getAbsolutePath());
        if (!exists) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Copy the status into DCIM through the MediaStore, kept pending until written
                Context context = MainActivity.instance;
                // On this branch the item's resolution field holds the source content URI as a
                // string, and that URI is opened for reading.
                Uri sourceUri = Uri.parse(WpVideoAdapter.items.get(position).resolution);
                String name = WpVideoAdapter.items.get(position).name;
                boolean saved = false;
                ContentValues values = new ContentValues();
                // The keys are raw MediaStore column names, and this one places the file in
                // DCIM/<appName>/ on primary external storage.
                values.put("relative_path", Environment.DIRECTORY_DCIM + "/" + MainActivity.appName + "/");
                values.put("title", name);
                values.put("_display_name", name);
                values.put("mime_type", "video/mp4");
                // date_added is in seconds and datetaken in milliseconds, hence the division by
                // 1000 only here.
                values.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000L));
                values.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                // is_pending 1 keeps the new entry hidden from other apps until the write
                // completes and it is reset to 0 below.
                values.put("is_pending", Integer.valueOf(1));
                Uri targetUri = context.getContentResolver()
                        .insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                try {
                    ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(targetUri, "w");
                    FileOutputStream output = new FileOutputStream(descriptor.getFileDescriptor());
                    InputStream input = context.getContentResolver().openInputStream(sourceUri);
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at the end of the stream, and the loop also stops on a
                    // zero-byte read.
                    while ((read = input.read(buffer)) > 0) {
                        output.write(buffer, 0, read);
                    }
                    output.close();
                    input.close();
                    descriptor.close();
                    // Clearing values first makes the update change only is_pending, which
                    // publishes the finished video.
                    values.clear();
                    values.put("is_pending", Integer.valueOf(0));
                    context.getContentResolver().update(targetUri, values, null, null);
                    saved = true;
                } catch (Exception e) {
                    // This runs on the worker thread, so the toast is posted to the main one.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getString(R.string.toast_errortext) + e.getMessage(), Toast.LENGTH_SHORT).show());
                    e.printStackTrace();
                }
                // Only a completed copy records the item. A failed copy leaves loading false, so
                // onPostExecute shows the exists toast.
                if (saved) {
                    adapter.loading = true;
                    ShareHelper.savedVideosChanged = true;
                    SavedMediaItem item = new SavedMediaItem();
                    // The stored path is the app storage path, not the MediaStore URI, so the
                    // exists lookup above finds it next time.
                    item.path = finalFile.getAbsolutePath();
                    item.name = finalFile.getName();
                    // This task stores type 1 on every item it records.
                    item.type = 1;
                    ((VIDDatabase) DatabaseHolder.getInstance(MainActivity.instance).database).downloadDao().insert(item);
                }
            } else {
                try {
                    // An existing file at finalFile is not overwritten. After an IOException nothing
                    // is recorded, and loading stays false.
                    if (!finalFile.exists()) {
                        WpVideoAdapter.copyFile(file, finalFile, adapter.activity);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // Also reached when finalFile already existed on disk, so a file that is present
                // but unrecorded gets recorded without being copied.
                adapter.loading = true;
                ShareHelper.savedVideosChanged = true;
                SavedMediaItem item = new SavedMediaItem();
                item.path = finalFile.getAbsolutePath();
                item.name = finalFile.getName();
                item.type = 1;
                ((VIDDatabase) DatabaseHolder.getInstance(adapter.activity).database).downloadDao().insert(item);
            }

        } else {
            // The target is already recorded, so there is no copy and the exists toast follows.
            adapter.loading = false;
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // progressDialog is set by this point because AsyncTask runs onPreExecute before the
        // background work.
        progressDialog.dismiss();
        if (adapter.loading) {
            Checks.showToast(MainActivity.instance, MainActivity.instance.getString(R.string.toast_videosave));
            // notifyDataSetChanged rebinds every row after a successful save.
            adapter.notifyDataSetChanged();
        } else {
            Checks.showToast(adapter.activity, adapter.activity.getString(R.string.toast_fileexit));
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown on MainActivity.instance rather than adapter.activity and stays up
        // until onPostExecute dismisses it.
        progressDialog = ProgressDialog.show(MainActivity.instance, MainActivity.instance.getString(R.string.please_wait), MainActivity.instance.getString(R.string.prog_msg));
    }
}
