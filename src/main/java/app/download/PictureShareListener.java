/*
 * Click listener that shares the saved picture at one fixed index of the static
 * MediaAdapter.pictures list. That list must still hold the index when the click arrives.
 */
package app.download;

import android.app.Activity;
import android.view.View;

import app.database.SavedMediaItem;
import app.share.ShareHelper;

/**
 * Shares the picture at the captured position through ShareHelper.shareImage. The adapter context
 * must be an Activity.
 */
public final class PictureShareListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public PictureShareListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareImage((Activity) adapter.context, ((SavedMediaItem) MediaAdapter.pictures.get(position)).path);
    }
}
