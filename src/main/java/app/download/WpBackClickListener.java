/*
 * Forwards a tap to WpImageActivity's onBackPressed, so the on-screen back button acts like the
 * system back key.
 */
package app.download;

import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

public final class WpBackClickListener implements View.OnClickListener {
    public final WpImageActivity activity;

    public WpBackClickListener( WpImageActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
