/*
 * Writes a bitmap into the shared image collection in three steps: insert a row, compress into its
 * output stream, then clear the pending flag. Every exit after a successful insert either deletes
 * the row or clears the flag.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.vallelia.allformat.R;

import java.io.OutputStream;

/**
 * Saves a decoded status image through the MediaStore, the way statuses are saved above API 29.
 */
public final class ImageSaver {

    /**
     * Writes bitmap as DCIM/&lt;app name&gt;/fileName, the path ShareHelper.getAppStoragePath gives and
     * the download table records. PNG for a .png name, JPEG otherwise, so the MediaStore keeps the
     * name as given. The entry stays pending until the bytes are written; a null bitmap or a
     * failed write leaves no entry and returns false.
     */
    public boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        // The extension check decides both the MIME type and the compression format: photo.PNG
        // gives PNG and photo.jpg gives JPEG.
        boolean png = fileName.toLowerCase().endsWith(".png");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + context.getString(R.string.app_name) + "/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, png ? "image/png" : "image/jpeg");
        // IS_PENDING set to 1 hides the row from other apps until it is set back to 0 below.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        Uri target = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        if (target == null) {
            return false;
        }
        // try-with-resources closes the stream before the pending flag is cleared.
        try (OutputStream output = resolver.openOutputStream(target)) {
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, output)) {
                resolver.delete(target, null, null);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resolver.delete(target, null, null);
            return false;
        }
        // Clearing the values means the update touches only the pending flag and leaves the path,
        // name and type as inserted.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(target, values, null, null);
        return true;
    }
}
