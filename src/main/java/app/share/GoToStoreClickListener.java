/*
 * Click listener that dismisses its dialog and then tries a market Uri. If no app handles that
 * Uri, it falls back to the https store page for the same package.
 */
package app.share;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "go to store" button of the WhatsApp-not-installed dialog: closes the dialog and opens
 * WhatsApp's store page, in the store app or else in the browser.
 */
public final class GoToStoreClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final Dialog dialog;

    public GoToStoreClickListener(AppCompatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }
}
