/*
 * Receives media scanner completion callbacks and does nothing with them: mode zero and every
 * other mode return at once, ignoring the scanned path and URI.
 */
package app.playlist;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    public MediaScanListener(int mode) {
        this.mode = mode;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
