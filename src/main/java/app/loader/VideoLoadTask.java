/*
 * Loads video rows from the MediaStore on a background thread and hands the outcome to a
 * ResultListener. run creates a main-looper Handler and starts a fresh thread that calls query.
 * That thread then posts either the list or the caught exception back through the handler, so the
 * listener is called on the main thread.
 */
package app.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.share.MediaFile;
import app.share.ResultListener;

/**
 * Reads the device's videos from MediaStore.Video off the main thread and hands the rows to the
 * listener on the main thread, newest first.
 */
public final class VideoLoadTask implements Runnable {
    public final Context context;
    public final ResultListener listener;

    public VideoLoadTask(Context context, ResultListener listener) {
        // The application context is kept, so the background thread holds no activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ArrayList<MediaFile> videos = query();
                mainHandler.post(() -> listener.onResult(videos));
            } catch (NullPointerException e) {
                mainHandler.post(() -> listener.onError(e));
            }
        }).start();
    }

    private ArrayList<MediaFile> query() {
        ArrayList<MediaFile> videos = new ArrayList<>();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = context.getContentResolver().query(collection, projection, null, null,
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 name, 2 path, 3 size, 4
                // duration, 5 modified, 6 added, 7 bucket.
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                String path = cursor.getString(2);
                // Rows with no path or with no file on disk are dropped, so the result can be
                // shorter than the cursor.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String folder = cursor.getString(7);
                // Without a bucket name, the folder falls back to the parent directory's name; for
                // example, /sdcard/Movies/a.mp4 gives Movies.
                if (folder == null) {
                    File parent = new File(path).getParentFile();
                    folder = parent != null ? parent.getName() : null;
                }
                // The content uri goes to uri and resolution alike: the delete and rename requests
                // parse it from either field.
                String contentUri = ContentUris.withAppendedId(collection, id).toString();
                // MediaStore dates are in seconds and are multiplied by 1000 to get milliseconds,
                // so 1000 becomes 1,000,000. The added date is stored as text, and the id is
                // narrowed to int.
                videos.add(new MediaFile((int) id, name != null ? name : new File(path).getName(), path,
                        cursor.getLong(5) * 1000L, folder, cursor.getLong(3), contentUri,
                        cursor.getLong(4), String.valueOf(cursor.getLong(6) * 1000L), contentUri));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return videos;
    }
}
