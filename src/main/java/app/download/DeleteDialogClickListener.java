/*
 * Shows the delete confirmation for the image currently shown in DwImageAct. It captures imagePath
 * and the pager's current position at tap time and inflates dialog_delete. Cancel is wired to
 * DismissDwDialogClickListener and Done to DeleteConfirmClickListener. The dialog is stored in the
 * static DwImageAct.alertDialog, which both of those listeners later dismiss.
 */
package app.download;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.DwImageAct;

public final class DeleteDialogClickListener implements View.OnClickListener {

    public final DwImageAct activity;

    public DeleteDialogClickListener(DwImageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String path = activity.imagePath;
        int position = activity.viewPager.getCurrentItem();
        // A second tap while the dialog is up does nothing, so only one delete dialog exists at a
        // time.
        if (DwImageAct.alertDialog == null || !DwImageAct.alertDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View layout = View.inflate(activity, R.layout.dialog_delete, null);
            builder.setView(layout);

            layout.findViewById(R.id.tv_cancel).setOnClickListener(new DismissDwDialogClickListener());
            layout.findViewById(R.id.tv_done).setOnClickListener(new DeleteConfirmClickListener(position,activity, path));
            AlertDialog dialog = builder.create();
            DwImageAct.alertDialog = dialog;
            dialog.setCanceledOnTouchOutside(false);
            // Replaces the default dialog window background with a transparent one, so only the
            // inflated layout is drawn.
            DwImageAct.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }
}
