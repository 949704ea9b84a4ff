/*
 * Forwards a tap to the DwImageAct's onBackPressed, so this view's button acts like the system
 * back key.
 */
package app.download;

import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.DwImageAct;

public final class BackClickListener implements View.OnClickListener {
    public final  DwImageAct activity;
    public BackClickListener( DwImageAct activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
