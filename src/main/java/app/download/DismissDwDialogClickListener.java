/*
 * Closes the delete dialog kept in the static DwImageAct.alertDialog and leaves the file and its
 * record untouched.
 */
package app.download;

import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.DwImageAct;

public final class DismissDwDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DwImageAct.alertDialog.dismiss();
    }
}
