package app.mediaui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final MediaListAdapter owner;

    public ActionViewHolder(int i, View view, MediaListAdapter adapter) {
        super(view);
        // Both branches store the same adapter, so the value of i has no effect.
        if (i != 1) {
            this.owner = adapter;
        } else {
            this.owner = adapter;
        }
    }
}
