/*
 * Click listener that shares one status image from the static WpPictureAdapter.items. It picks the
 * share helper by Android version each time it is clicked.
 */
package app.download;

import android.os.Build;
import android.view.View;

import app.share.ShareHelper;
import com.vallelia.allformat.activity.MainActivity;

/**
 * Shares the entry at the position captured when the listener was made, so WpPictureAdapter.items
 * must not shrink or reorder before the click.
 */
public final class WpPictureShareListener implements View.OnClickListener {

    public final int position;

    @Override
    public void onClick(View v) {
        // Above API 29 the URI-based share helper is used; API 29 and below use the file-path
        // variant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
            // Both branches share from MainActivity.instance rather than a view's context, so that
            // static must hold a running activity when the click arrives.
            ShareHelper.shareImageUri(MainActivity.instance, WpPictureAdapter.items.get(position).path);

        }else {
            ShareHelper.shareImage(MainActivity.instance, WpPictureAdapter.items.get(position).path);
        }
    }

    public WpPictureShareListener(int position) {

        this.position    = position;
    }
}
