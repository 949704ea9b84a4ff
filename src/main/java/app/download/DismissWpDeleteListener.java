/*
 * Stateless click listener that closes the dialog held in a static field of WpImageActivity, so
 * the listener needs no reference of its own.
 */
package app.download;

import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

/**
 * Closes the static WpImageActivity.dialog, which must be set before this is clicked.
 */
public final class DismissWpDeleteListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        WpImageActivity.dialog.dismiss();
    }
}
