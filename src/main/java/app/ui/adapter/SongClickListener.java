/*
 * Click handler that plays the adapter's items from the stored position by passing both to
 * playItems. The adapter's listener must be a VideoMenuCallback and also a PlaylistVideoHandler,
 * or a cast throws ClassCastException. Both kinds take the same path. The list is read at click
 * time, so the position indexes the list as it stands when the row is tapped.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import adapter.MediaListAdapter;
import app.playlist.PlaylistVideoHandler;
import app.playlist.VideoMenuCallback;

public final class SongClickListener implements View.OnClickListener {
    public final int kind;
    public final MediaListAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = owner;
                VideoMenuCallback videoMenuCallback = (VideoMenuCallback) mediaListAdapter.listener;
                ArrayList items = mediaListAdapter.getItems();
                ((PlaylistVideoHandler) videoMenuCallback).playItems(items, position);
                break;
            default:
                MediaListAdapter mediaListAdapter2 = owner;
                int i = TrackViewHolder.VIEW_TYPE;
                VideoMenuCallback videoMenuCallback2 = (VideoMenuCallback) mediaListAdapter2.listener;
                ArrayList items2 = mediaListAdapter2.getItems();
                ((PlaylistVideoHandler) videoMenuCallback2).playItems(items2, position);
                break;
        }
    }

    public SongClickListener(MediaListAdapter mediaListAdapter, int position, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.position = position;
    }
}
