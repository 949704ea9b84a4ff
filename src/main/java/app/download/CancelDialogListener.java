/*
 * Dismisses the delete dialog stored statically in DownloadedImagesFragment when tapped.
 */
package app.download;

import android.view.View;

public final class CancelDialogListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DownloadedImagesFragment.dialog.dismiss();
    }
}
