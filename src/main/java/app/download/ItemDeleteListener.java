/*
 * Opens the adapter's delete confirmation for the picture bound to this row.
 */
package app.download;

import android.view.View;

import app.database.SavedMediaItem;

public final class ItemDeleteListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public ItemDeleteListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads from the static list by the position captured at bind, so that index must still
        // exist when the row is tapped.
        SavedMediaItem foundItem = (SavedMediaItem) MediaAdapter.pictures.get(position);
        adapter.showDeleteDialog(foundItem);
    }
}
