/*
 * Carries out a confirmed delete in DwImageAct. It removes the record at the given position of
 * DwImageAct.mediaItems from the database, deletes the file at path and asks the media scanner to
 * rescan that path. It then closes the dialog and the activity. DeleteDialogClickListener creates
 * it with the pager's current position and the activity's imagePath, both taken when the dialog
 * opened.
 */
package app.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.database.DatabaseHolder;
import app.share.ShareHelper;
import app.util.Checks;
import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.DwImageAct;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;

public final class DeleteConfirmClickListener implements View.OnClickListener {

    public final DwImageAct activity;
    public final String path;
    public final int position;

    public DeleteConfirmClickListener( int position,DwImageAct activity,String path) {
        this.activity = activity;
        this.position=position;
        this.path=path;
    }

    @Override
    public void onClick(View view) {

        ((VIDDatabase) DatabaseHolder.getInstance(activity).database)
                .downloadDao()
                .delete(DwImageAct.mediaItems.get(position));


        // Sets ShareHelper.savedImagesChanged so the saved-images list reloads on its next resume.
        ShareHelper.savedImagesChanged = true;

        File fdelete = new File(path);
        fdelete.delete();

        // The scan broadcast is sent for the path just deleted, so media indexes can update for
        // the removed file.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fdelete)));

        Checks.showToast(activity, activity.getString(R.string.toast_delete));

        // DwImageAct.alertDialog is the static dialog set by DeleteDialogClickListener. It is
        // dismissed before finish, so the dialog window does not outlive the activity.
        DwImageAct.alertDialog.dismiss();

        activity.finish();
    }
}
