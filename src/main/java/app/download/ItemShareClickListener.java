package app.download;

import android.os.Build;
import android.view.View;

import app.share.ShareHelper;
import com.vallelia.allformat.activity.MainActivity;

public final class ItemShareClickListener implements View.OnClickListener {
    public final  int position;
    public ItemShareClickListener( int position) {
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // position indexes the static WpVideoAdapter.items, so it must still be valid when the
        // click arrives.
        // Above API 29 the path goes to shareVideoUri; at 29 and below it goes to shareVideo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ShareHelper.shareVideoUri(MainActivity.instance, WpVideoAdapter.items.get(position).path);
        } else {
            ShareHelper.shareVideo(MainActivity.instance, WpVideoAdapter.items.get(position).path);
        }

    }
}
