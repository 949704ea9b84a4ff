/*
 * Starts a SaveVideoTask for the chosen position and file when the download dialog is confirmed,
 * then closes that dialog.
 */
package app.download;

import android.view.View;

import java.io.File;

public final class DownloadConfirmClickListener implements View.OnClickListener {

    public final WpVideoAdapter adapter;
    public final int position;
    public final File file;
    public DownloadConfirmClickListener( int position, WpVideoAdapter adapter,File file) {
        this.adapter=adapter;
        this.position=position;
        this.file=file;
    }

    @Override
    public void onClick(View view) {
        // The task runs asynchronously and shows its own progress dialog in onPreExecute, so
        // dismissing right after execute does not wait for the copy.
        new SaveVideoTask(position,adapter,file).execute();
        WpVideoAdapter.dialog.dismiss();
    }
}
