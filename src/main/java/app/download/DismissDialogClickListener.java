/*
 * Closes the shared download dialog stored in WpVideoAdapter.dialog when its Cancel is tapped.
 */
package app.download;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        WpVideoAdapter.dialog.dismiss();
    }
}
