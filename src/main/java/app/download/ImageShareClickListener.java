/*
 * Shares the image currently shown in DwImageAct by passing its imagePath to
 * ShareHelper.shareImage.
 */
package app.download;

import android.view.View;

import app.share.ShareHelper;
import com.vallelia.allformat.mainview.whatsapp.DwImageAct;

public final class ImageShareClickListener implements View.OnClickListener{

    public final DwImageAct activity;

    public ImageShareClickListener(DwImageAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // imagePath is read at tap time, so it follows whatever path the activity holds at that
        // moment.
        ShareHelper.shareImage(activity, activity.imagePath);
    }
}
