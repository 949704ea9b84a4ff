/*
 * Holds a header row around a given view and keeps the owning adapter. Both branches on i assign
 * the same adapter, so i has no effect on the result.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;

public final class ListHeaderViewHolder extends RecyclerView.ViewHolder {
    
    public final MediaListAdapter adapter;

    public ListHeaderViewHolder(int i, View view, MediaListAdapter mediaListAdapter) {
        super(view);
        if (i != 1) {
            this.adapter = mediaListAdapter;
            return;
        }
        this.adapter = mediaListAdapter;
    }
}
