/*
 * Click listener bound to one DwImageAct. When tapped, it hands that activity's image to
 * ShareHelper.shareToWhatsApp. imagePath is read at click time, so a path set after the listener
 * was built is the one shared.
 */
package app.download;

import android.view.View;

import app.share.ShareHelper;
import com.vallelia.allformat.mainview.whatsapp.DwImageAct;

public final class WhatsAppShareClickListener implements View.OnClickListener{

    public final DwImageAct activity;

    public WhatsAppShareClickListener(DwImageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Passes the current imagePath of DwImageAct to shareToWhatsApp.
        ShareHelper.shareToWhatsApp(activity, activity.imagePath);
    }
}
