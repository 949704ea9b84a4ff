/*
 * Closes DownloadedMediaFragment's shared dialog when its view is clicked.
 */
package app.download;

import android.view.View;

public final class DismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DownloadedMediaFragment.dialog.dismiss();
    }
}
