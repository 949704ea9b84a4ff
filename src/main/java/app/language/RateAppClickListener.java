/*
 * Handles the rate button on MainActivity's exit dialog. It dismisses exitDialog, then opens a
 * store link built from marketUrl plus the package name. If no app can open that link, it opens
 * storeUrl plus the package name instead.
 */
package app.language;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vallelia.allformat.activity.MainActivity;

import app.util.Checks;

public final class RateAppClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        openStore(this, view);
    }

    public RateAppClickListener(MainActivity activity) {
        this.activity = activity;
        // getClass() makes a null activity fail here with NullPointerException.
        activity.getClass();
    }

    private static void openStore(RateAppClickListener rateAppClickListener, View view) {
        Checks.checkNotNullParameter(view, "view");
        MainActivity mainActivity = rateAppClickListener.activity;
        Dialog dialog = mainActivity.exitDialog;
        Checks.checkNotNull(dialog);
        dialog.dismiss();
        try {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.marketUrl + mainActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mainActivity.storeUrl + mainActivity.getPackageName())));
        }
    }
}
