/*
 * Click handler for a folder row that passes its VideoFolder to openVideo on the adapter's
 * listener, which must be a FolderVideoOpener or the cast throws ClassCastException. The adapter,
 * folder and kind are fixed at construction. The listener itself is read from the adapter on each
 * click, so whichever listener the adapter holds when the row is tapped is the one called.
 */
package app.ui.adapter;

import android.view.View;

import adapter.MediaListAdapter;
import app.folder.FolderVideoOpener;
import app.share.VideoFolder;

/**
 * Both kinds open the VideoFolder captured at bind time. The adapter listener must be a
 * FolderVideoOpener, and no position is kept.
 */
public final class FolderClickListener implements View.OnClickListener {
    
    public final int kind;
    
    public final MediaListAdapter owner;
    
    public final VideoFolder folderItem;

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = owner;
                VideoFolder videoFolder = folderItem;
                ((FolderVideoOpener) mediaListAdapter.listener).openVideo(videoFolder);
                break;
            default:
                MediaListAdapter mediaListAdapter2 = owner;
                VideoFolder videoFolder2 = folderItem;
                int i = VideoViewHolder.VIEW_TYPE;
                ((FolderVideoOpener) mediaListAdapter2.listener).openVideo(videoFolder2);
                break;
        }
    }

    public FolderClickListener(MediaListAdapter mediaListAdapter, VideoFolder videoFolder, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.folderItem = videoFolder;
    }
}
