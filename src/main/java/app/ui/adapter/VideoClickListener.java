/*
 * Click handler that has the adapter's listener show the item menu for a MediaFile. The listener
 * is cast first to VideoMenuCallback and then to PlaylistVideoHandler. It passes the file, the
 * adapter's current item list and the position. The file and position are fixed at construction,
 * while the list is fetched on each click, so the three can disagree if the list changes after
 * binding.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import adapter.MediaListAdapter;
import app.playlist.PlaylistVideoHandler;
import app.playlist.VideoMenuCallback;
import app.share.MediaFile;

public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final MediaListAdapter owner;
    public final MediaFile videoItem;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Both kinds make the same showItemMenu call, so kind does not change what happens.
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = owner;
                MediaFile mediaFile = videoItem;
                VideoMenuCallback videoMenuCallback = (VideoMenuCallback) mediaListAdapter.listener;
                ArrayList items = mediaListAdapter.getItems();
                ((PlaylistVideoHandler) videoMenuCallback).showItemMenu(mediaFile, items, position);
                break;
            default:
                MediaListAdapter mediaListAdapter2 = owner;
                MediaFile mediaFile2 = videoItem;
                int i = TrackViewHolder.VIEW_TYPE;
                VideoMenuCallback videoMenuCallback2 = (VideoMenuCallback) mediaListAdapter2.listener;
                ArrayList items2 = mediaListAdapter2.getItems();
                ((PlaylistVideoHandler) videoMenuCallback2).showItemMenu(mediaFile2, items2, position);
                break;
        }
    }

    public VideoClickListener(MediaListAdapter mediaListAdapter, MediaFile mediaFile, int position, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.videoItem = mediaFile;
        this.position = position;
    }
}
