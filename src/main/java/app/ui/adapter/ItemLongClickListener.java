/*
 * Long-press handler that opens a selection screen for the adapter's current items at the stored
 * position. Kinds 0 and 1 delegate to openInSelectVideo on the adapter's VideoItemMenuHelper
 * listener. Any other kind serializes the whole list to JSON with Gson, saves it in shared
 * preferences and starts SelectMusicActivity, passing the position as the "post" extra. Every
 * branch returns true, which marks the long press as consumed.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity;

import java.util.ArrayList;

import adapter.MediaListAdapter;
import app.folder.VideoItemMenuHelper;
import app.mediaui.ItemViewHolder;
import app.mediaui.PlaylistDialogOwner;
import allmusic.AllMusicFragment;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;
    
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        switch (kind){
            case 0:
                MediaListAdapter mediaListAdapter = (MediaListAdapter) owner;
                VideoItemMenuHelper videoItemMenuHelper = (VideoItemMenuHelper) mediaListAdapter.listener;
                ArrayList items = mediaListAdapter.getItems();
                videoItemMenuHelper.openInSelectVideo(items, position);
                return true;
            case 1:
                MediaListAdapter mediaListAdapter2 = (MediaListAdapter) owner;
                int i = ArtistViewHolder.VIEW_TYPE;
                VideoItemMenuHelper videoItemMenuHelper2 = (VideoItemMenuHelper) mediaListAdapter2.listener;
                ArrayList items2 = mediaListAdapter2.getItems();
                videoItemMenuHelper2.openInSelectVideo(items2, position);
                return true;
            default:
                MediaListAdapter mediaListAdapter3 = (MediaListAdapter) owner;
                int i2 = ItemViewHolder.VIEW_TYPE;
                PlaylistDialogOwner playlistDialogOwner = (PlaylistDialogOwner) mediaListAdapter3.listener;
                ArrayList songs = mediaListAdapter3.getItems();
                int pos = position;
                AllMusicFragment fragment = (AllMusicFragment) playlistDialogOwner;
                // The whole song list is serialized, not just the pressed item; an empty list
                // yields the JSON text [].
                String json = new com.google.gson.Gson().toJson(songs);
                Intent show = new Intent(fragment.requireActivity(), SelectMusicActivity.class);
                // Together with overridePendingTransition(0, 0), FLAG_ACTIVITY_NO_ANIMATION
                // suppresses transition animations.
                show.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                fragment.requireActivity().overridePendingTransition(0, 0);
                // The position travels inside the intent, while the list itself goes through
                // shared preferences.
                show.putExtra("post", pos);
                SharedPreferences prefs = fragment.requireActivity().getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("MyObject", json);
                // commit writes synchronously, so the JSON under the MyObject key is already
                // stored before startActivity runs.
                editor.commit();
                fragment.startActivity(show);
                return true;
        }
    }

    public ItemLongClickListener(MediaListAdapter mediaListAdapter, int position, int kind) {
        super();
        this.kind = kind;
        this.owner = mediaListAdapter;
        this.position = position;
    }
}
