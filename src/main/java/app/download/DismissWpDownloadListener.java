/*
 * Stateless click listener that dismisses WpImageActivity's static confirmDialog. One instance can
 * serve any view that should close that dialog.
 */
package app.download;

import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

/**
 * Closes the static confirmDialog, which must be set before this is clicked.
 */
public final class DismissWpDownloadListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        WpImageActivity.confirmDialog.dismiss();
    }
}
