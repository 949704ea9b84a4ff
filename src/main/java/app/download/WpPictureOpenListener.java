/*
 * Click listener that starts WpImageActivity for one status image. It passes the image's path as
 * "Pic" and its index in WpPictureAdapter.items as "pos".
 */
package app.download;

import android.content.Intent;
import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

/**
 * Opens WpImageActivity for the status item at the captured position of WpPictureAdapter.items.
 * lastIndex is set to 1 before the activity starts.
 */
public final class WpPictureOpenListener implements View.OnClickListener {
    public final int position;
    public final WpPictureAdapter adapter;

    public WpPictureOpenListener(WpPictureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The static field is written before startActivity, so it already holds 1 when the new
        // activity starts.
        WpImageActivity.lastIndex = 1;
        adapter.activity.startActivity(new Intent(adapter.activity, WpImageActivity.class)
                .putExtra("Pic", WpPictureAdapter.items.get(position).path)
                .putExtra("pos", position));
    }
}
