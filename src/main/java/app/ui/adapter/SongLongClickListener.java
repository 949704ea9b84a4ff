/*
 * Long-press handler that passes the adapter's items and the stored position to openSelectVideo.
 * The adapter's listener must be both a VideoMenuCallback and a PlaylistVideoHandler, or the cast
 * fails. Both kinds make the same call and return true, which marks the press as consumed. The
 * list is fetched at press time, so the position applies to the list as it then stands.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import adapter.MediaListAdapter;
import app.playlist.PlaylistVideoHandler;
import app.playlist.VideoMenuCallback;

public final class SongLongClickListener implements View.OnLongClickListener {
    
    public final int kind;
    
    public final MediaListAdapter owner;
    
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = owner;
                VideoMenuCallback videoMenuCallback = (VideoMenuCallback) mediaListAdapter.listener;
                ArrayList items = mediaListAdapter.getItems();
                ((PlaylistVideoHandler) videoMenuCallback).openSelectVideo(items, position);
                return true;
            default:
                MediaListAdapter mediaListAdapter2 = owner;
                int i = TrackViewHolder.VIEW_TYPE;
                VideoMenuCallback videoMenuCallback2 = (VideoMenuCallback) mediaListAdapter2.listener;
                ArrayList items2 = mediaListAdapter2.getItems();
                ((PlaylistVideoHandler) videoMenuCallback2).openSelectVideo(items2, position);
                return true;
        }
    }

    public SongLongClickListener(MediaListAdapter mediaListAdapter, int position, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.position = position;
    }
}
