/*
 * Receives media scanner completion callbacks and ignores them. It only holds the target object
 * given at construction.
 */
package app.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Object target;


    public MediaScanListener(Object target, int mode) {
       this.target = target;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }

}
