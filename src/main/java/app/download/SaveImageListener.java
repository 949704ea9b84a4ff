/*
 * Saves the image shown in WpImageActivity to the app's storage path and records it as a type 0
 * database row. If a row for that path already exists, it only shows a toast. Above API 29 it
 * decodes a bitmap from activity.fileUri and passes it to the activity's ImageSaver. Otherwise it
 * copies the file and starts a media scan. Each success path swaps the download button for delete
 * and sets ShareHelper.savedImagesChanged. The activity's confirm dialog is dismissed at the end,
 * except when the copy throws and the method returns early.
 */
package app.download;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import app.database.DatabaseHolder;
import app.database.SavedMediaItem;
import app.share.ShareHelper;
import app.storage.ImageSaver;
import app.util.Checks;

import java.io.File;
import java.io.IOException;

public final class SaveImageListener implements View.OnClickListener {
    public final WpImageActivity activity;
    public final File file;

    public SaveImageListener(WpImageActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Built from the file name alone; its absolute path is both the key checked here and the
        // path inserted below.
        File savedFile=new File(ShareHelper.getAppStoragePath(activity.fileName));
        if (!((VIDDatabase) DatabaseHolder.getInstance(activity).database).downloadDao().exists(savedFile.getAbsolutePath())) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ImageSaver imageSaver = activity.imageSaver;
                Uri uri = activity.fileUri;
                ContentResolver resolver = activity.getContentResolver();
                Bitmap bitmap = null;
                try {
                    // 获取图片
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                    } else {
                        ImageDecoder.Source source = ImageDecoder.createSource(resolver, uri);
                        bitmap = ImageDecoder.decodeBitmap(source);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a true result leads to the toast, button swap and insert; on false the
                // click ends with just the dialog dismissed.
                if (imageSaver.saveBitmap(activity, bitmap, activity.fileName)) {
                    Checks.showToast(activity, activity.getString(R.string.toast_picsave));
                    activity.downloadButton.setVisibility(View.GONE);
                    activity.deleteButton.setVisibility(View.VISIBLE);
                    ShareHelper.savedImagesChanged = true;
                    SavedMediaItem itemDb = new SavedMediaItem();

                    itemDb.path = savedFile.getAbsolutePath();
                    itemDb.name = savedFile.getName();
                    itemDb.type = 0;
                    ((VIDDatabase) DatabaseHolder.getInstance(activity).database).downloadDao().insert(itemDb);
                    ((VIDDatabase) DatabaseHolder.getInstance(activity).database).downloadDao().getAll().toString();

                }

            } else {



            try {

                // An existing file is not copied again, yet the save is still reported and
                // recorded below.
                if (!savedFile.exists()) {

                    WpImageActivity.copyFileAndScan(file, savedFile, activity);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Checks.showToast(activity, activity.getString(R.string.toast_errortext) + e.getMessage());
                // Returning here skips the dialog dismissal at the end, leaving the confirm dialog
                // open with the error toast.
                return;
            }

            Checks.showToast(activity, activity.getString(R.string.toast_picsave));

            activity.downloadButton.setVisibility(View.GONE);
            activity.deleteButton.setVisibility(View.VISIBLE);

            MediaScannerConnection.scanFile(activity, new String[] {savedFile.getAbsolutePath()}, null,
                    new MediaScanListener(activity,0));
            ShareHelper.savedImagesChanged = true;
            // Both save paths insert the same kind of row: absolute path, file name and type 0.
            SavedMediaItem itemDb = new SavedMediaItem();

            itemDb.path = savedFile.getAbsolutePath();
            itemDb.name = savedFile.getName();
            itemDb.type = 0;
            ((VIDDatabase) DatabaseHolder.getInstance(activity).database).downloadDao().insert(itemDb);
            }

        } else {
            Checks.showToast(activity, activity.getString(R.string.toast_fileexit));
        }
        WpImageActivity.confirmDialog.dismiss();
    }
}
