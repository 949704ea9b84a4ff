/*
 * Opens the delete confirmation for the image shown in WpImageActivity. It reads the item at the
 * pager's current position before building dialog_delete. Cancel goes to DismissWpDeleteListener
 * and Done to WpDeleteConfirmClickListener. The dialog is kept in the static
 * WpImageActivity.dialog, which the confirm listener dismisses.
 */
package app.download;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

public final class WpDeleteDialogClickListener implements View.OnClickListener {

    public final WpImageActivity activity;


    public WpDeleteDialogClickListener(WpImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The item is captured when the dialog opens, so confirming acts on this item even if the
        // pager position changes afterward.
        MediaItem item = WpImageActivity.items.get(activity.viewPager.getCurrentItem());

        // Only one delete dialog exists at a time; a tap does nothing while one is showing.
        if (WpImageActivity.dialog == null || !WpImageActivity.dialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View layout = View.inflate(activity, R.layout.dialog_delete, null);
            builder.setView(layout);

            TextView cancelBtn = layout.findViewById(R.id.tv_cancel);
            cancelBtn.setOnClickListener(new DismissWpDeleteListener());
            TextView doneBtn = layout.findViewById(R.id.tv_done);
            doneBtn.setOnClickListener(new WpDeleteConfirmClickListener(activity,item));

            AlertDialog dialog = builder.create();
            WpImageActivity.dialog = dialog;
            dialog.setCanceledOnTouchOutside(false);
            WpImageActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }
}
