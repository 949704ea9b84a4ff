/*
 * Click listener tied to one WpImageActivity. It shares the image path the activity holds at the
 * moment of the tap, not when the listener was built.
 */
package app.download;

import android.os.Build;
import android.view.View;

import app.share.ShareHelper;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

/**
 * Shares the current mediaPath of WpImageActivity.
 */
public final class WpShareClickListener implements View.OnClickListener{

    public final WpImageActivity activity;

    public WpShareClickListener(WpImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The path is read once into a local for the newer-API branch. The other branch reads the
        // activity's field again.
        String path = activity.mediaPath;
        // Above API 29 the path goes to shareImageUri; at 29 and below it goes to shareImage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ShareHelper.shareImageUri(activity, path);
        } else {
            ShareHelper.shareImage(activity, activity.mediaPath);
        }

    }
}
