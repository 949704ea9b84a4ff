/*
 * Handles the confirm button of the download dialog. It starts a SaveImageTask for the chosen
 * item, position, adapter and file, then closes the shared WpPictureAdapter.dialog at once without
 * waiting for the task.
 */
package app.download;

import android.view.View;

import java.io.File;

public final class ConfirmDownloadListener implements View.OnClickListener {

    public final WpPictureAdapter owner;
    public final int position;
    public final File file;
    public final MediaItem item;

    @Override
    public void onClick(View v) {
        (new SaveImageTask(position, item, owner, file))
                .execute(new Void[0]);
        WpPictureAdapter.dialog.dismiss();
    }

    public ConfirmDownloadListener(int position, MediaItem item, WpPictureAdapter owner, File file) {
        this.owner=owner;
        this.position = position;
        this.file     = file;
        this.item     = item;
    }

}
