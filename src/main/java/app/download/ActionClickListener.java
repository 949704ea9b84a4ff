/*
 * Handles two taps in the status fragment. Kind 0 opens WPDLActivity. Any other kind shows a
 * storage-access dialog whose buttons pass the user's choice to StatusAccessClickListener with the
 * same fragment.
 */
package app.download;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.whatsapp.WPDLActivity;

import androidx.appcompat.app.AlertDialog;
import app.util.Checks;

public final class ActionClickListener implements View.OnClickListener {
    public final  int kind;
    public final StatusFragment fragment;
    public ActionClickListener(StatusFragment fragment, int kind) {
        this.kind=kind;
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched explicitly, so kind 1 or -5 both reach the storage dialog.
        switch (kind){
            case 0:
                Checks.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(fragment.requireActivity(), WPDLActivity.class));
                break;
            default:
                Checks.checkNotNullParameter(fragment, "this$0");
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.requireActivity());
                alertDialog.setTitle(R.string.storage_access_required);
                alertDialog.setMessage(R.string.alert_long);
                alertDialog.setCancelable(true);
                // Allow is wired with StatusAccessClickListener kind 0 and Cancel with kind 1, so
                // that listener tells the two choices apart by this number.
                alertDialog.setPositiveButton(R.string.str_allow, new StatusAccessClickListener(fragment, 0));
                alertDialog.setNegativeButton(R.string.str_cancle, new StatusAccessClickListener(fragment, 1));
                Dialog dialog = alertDialog.create();
                // This is set on the built dialog after create, so it overrides the builder's
                // setCancelable(true). Back and outside taps cannot close the dialog, and the user
                // must pick a button.
                dialog.setCancelable(false);
                dialog.show();
                break;
        }

    }
}
