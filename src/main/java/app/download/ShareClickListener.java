/*
 * Shares the file of the item at a stored position. Its path is read from the static
 * MediaAdapter.videos list at click time, so the position must still be in range.
 */
package app.download;

import android.view.View;

import app.share.ShareHelper;

public final class ShareClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        ShareHelper.shareVideo(adapter.context, MediaAdapter.videos.get(position).path);
    }

    public ShareClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
