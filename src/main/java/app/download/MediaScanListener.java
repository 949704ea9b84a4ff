package app.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Completion callback for MediaScannerConnection. It keeps the given object and takes no action
 * when a scan ends.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Object target;


    public MediaScanListener(Object obj, int i) {
       target = obj;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }

}
