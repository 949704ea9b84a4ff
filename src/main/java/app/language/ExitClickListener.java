/*
 * Handles the confirm button of MainActivity's exit dialog. It dismisses exitDialog, clears the
 * static SplashOpenAds.appOpenAd and then finishes the activity, in that order.
 */
package app.language;

import android.app.Dialog;
import android.view.View;

import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.ads.SplashOpenAds;

import app.util.Checks;

public final class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
        // getClass() throws NullPointerException on a null activity, so a bad argument fails here
        // rather than at click time.
        activity.getClass();
    }

    @Override
    public void onClick(View view) {
        dismissAndExit(this, view);
    }

    private static void dismissAndExit(ExitClickListener exitClickListener, View view) {
        Checks.checkNotNullParameter(view, "view");
        MainActivity mainActivity = exitClickListener.activity;
        Dialog dialog = mainActivity.exitDialog;
        Checks.checkNotNull(dialog);
        dialog.dismiss();
        SplashOpenAds.appOpenAd = null;
        mainActivity.finish();
    }
}
