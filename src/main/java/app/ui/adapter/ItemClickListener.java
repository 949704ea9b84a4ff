/*
 * Click handler that starts playback from the adapter's item list at the position captured when
 * the listener was built. Kinds 0 and 1 pass the list and position to playVideos on the fragment
 * of the adapter's VideoItemMenuHelper listener. Any other kind casts the listener to
 * AllMusicFragment and plays the Song at that position together with the whole list. The list is
 * fetched again on every click, so the stored position is matched against the list as it stands
 * then, not as it was at bind time.
 */
package app.ui.adapter;

import android.view.View;

import java.util.ArrayList;

import adapter.MediaListAdapter;
import app.folder.VideoItemMenuHelper;
import app.mediaui.ItemViewHolder;
import app.mediaui.PlaylistDialogOwner;
import allmusic.AllMusicFragment;
import app.song.model.Song;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;
    
    /**
     * Index into getItems, fixed at construction; being final, it does not follow items that move
     * afterwards.
     */
    public final int position;

   
    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = (MediaListAdapter) owner;
                VideoItemMenuHelper videoItemMenuHelper = (VideoItemMenuHelper) mediaListAdapter.listener;
                ArrayList items = mediaListAdapter.getItems();
                videoItemMenuHelper.fragment.playVideos(items, position);
                break;
            case 1:
                MediaListAdapter mediaListAdapter2 = (MediaListAdapter) owner;
                int i = ArtistViewHolder.VIEW_TYPE;
                VideoItemMenuHelper videoItemMenuHelper2 = (VideoItemMenuHelper) mediaListAdapter2.listener;
                ArrayList items2 = mediaListAdapter2.getItems();
                videoItemMenuHelper2.fragment.playVideos(items2, position);
                break;
            // Any other kind plays from getItems. The listener must be an AllMusicFragment,
            // and position must be inside that list or get throws.
            default:
                MediaListAdapter mediaListAdapter3 = (MediaListAdapter) owner;
                int i2 = ItemViewHolder.VIEW_TYPE;
                PlaylistDialogOwner playlistDialogOwner = (PlaylistDialogOwner) mediaListAdapter3.listener;
                ArrayList songs = mediaListAdapter3.getItems();
                int pos = position;
                AllMusicFragment allMusicFragment = (AllMusicFragment) playlistDialogOwner;
                Object song = songs.get(pos);
                allMusicFragment.playSong((Song) song, (ArrayList<Song>) songs, pos);
                break;
        }
    }

    public ItemClickListener(MediaListAdapter mediaListAdapter, int position, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.position = position;
    }
}
