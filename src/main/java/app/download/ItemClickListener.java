/*
 * Opens the adapter's delete dialog for the item at a stored position. The item is read from the
 * static MediaAdapter.videos list at click time, so the position must still be in range then.
 */
package app.download;

import android.view.View;

import app.database.SavedMediaItem;

public final class ItemClickListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        SavedMediaItem item = MediaAdapter.videos.get(position);
        adapter.showDeleteDialog(item);
    }

    public ItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }
}
