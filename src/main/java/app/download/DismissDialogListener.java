package app.download;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Closes the shared dialog; WpPictureAdapter.dialog must already have been created.
        WpPictureAdapter.dialog.dismiss();
    }
}
