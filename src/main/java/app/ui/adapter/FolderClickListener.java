package app.ui.adapter;

import android.view.View;

import adapter.MediaListAdapter;
import app.folder.FolderVideoOpener;
import app.share.ShareItem;

/**
 * Both kinds open the ShareItem captured at bind time. The adapter listener must be a
 * FolderVideoOpener, and no position is kept.
 */
public final class FolderClickListener implements View.OnClickListener {
    
    public final int kind;
    
    public final MediaListAdapter owner;
    
    public final ShareItem folderItem;

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = owner;
                ShareItem shareItem = folderItem;
                ((FolderVideoOpener) mediaListAdapter.listener).openVideo(shareItem);
                break;
            default:
                MediaListAdapter mediaListAdapter2 = owner;
                ShareItem shareItem2 = folderItem;
                int i = VideoViewHolder.VIEW_TYPE;
                ((FolderVideoOpener) mediaListAdapter2.listener).openVideo(shareItem2);
                break;
        }
    }

    /**
     * Kind is the last argument and there is no position parameter.
     */
    public FolderClickListener(MediaListAdapter mediaListAdapter, ShareItem shareItem, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.folderItem = shareItem;
    }
}
