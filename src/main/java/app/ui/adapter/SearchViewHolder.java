/*
 * Wraps the view returned by AdapterHelper.getView as a list row and keeps both the helper and the
 * owning MediaListAdapter. That view must not be null, because RecyclerView.ViewHolder rejects a
 * null item view.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import helper.AdapterHelper;

public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final AdapterHelper item;
    public final MediaListAdapter owner;

    public SearchViewHolder(MediaListAdapter mediaListAdapter, AdapterHelper adapterHelper) {
        super(adapterHelper.getView());
        this.owner = mediaListAdapter;
        this.item = adapterHelper;
    }
}
