package app.mediaui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final MediaListAdapter adapter;

    public ActionViewHolder(int type, View view, MediaListAdapter adapter) {
        super(view);
        // Both branches store the same adapter, so the value of type has no effect.
        if (type != 1) {
            this.adapter = adapter;
        } else {
            this.adapter = adapter;
        }
    }
}
