/*
 * Starts playback of a chosen item from an options dialog. The meaning of listener and item
 * depends on kind. For kinds 0 to 2 the listener is the owning activity or fragment and the item
 * is a Song. That owner handles or plays the song with the list and position, and then its
 * optionsDialog is dismissed when set. For any other kind the listener is the dialog itself and
 * the item is a VideoListFragment, which plays the videos in the list. A kind that does not match
 * the passed types makes the casts throw ClassCastException.
 */
package app.song.dialog;

import android.app.Dialog;
import android.view.View;

import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity;
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity;

import java.util.ArrayList;

import app.song.model.Song;
import allmusic.AllMusicFragment;
import app.folder.VideoListFragment;

public final class SongListClickListener implements View.OnClickListener {

    public final int kind;

    public final View.OnCreateContextMenuListener listener;

    public final Object item;

    public final ArrayList list;

    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PlayListSongActivity activity = (PlayListSongActivity) listener;
                Song song = (Song) item;
                // This owner calls handleSongAction, while kinds 1 and 2 call playSong with the
                // same arguments.
                activity.handleSongAction(song, list, position);
                Dialog dialog = activity.optionsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                SongWiseListActivity activity = (SongWiseListActivity) listener;
                Song song = (Song) item;
                // The optionsDialog is read from the same activity after playSong returns, so
                // whatever dialog it holds at that point is closed.
                activity.playSong(song, list, position);
                Dialog dialog = activity.optionsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 2: {
                AllMusicFragment fragment = (AllMusicFragment) listener;
                Song song = (Song) item;
                fragment.playSong(song, list, position);
                Dialog dialog = fragment.optionsDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                // here the listener is the dialog itself and the item is the fragment that opened it
                Dialog dialog = (Dialog) listener;
                VideoListFragment fragment = (VideoListFragment) item;
                // In this branch the dialog closes before playback starts, whereas the other kinds
                // dismiss it only after their call.
                dialog.dismiss();
                fragment.playVideos(list, position);
                return;
            }
        }
    }

    /**
     * The position indexes into list, and list is passed unchanged to the owner's play method.
     */
    public SongListClickListener(View.OnCreateContextMenuListener listener, Object item, ArrayList list, int position, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = item;
        this.list = list;
        this.position = position;
    }
}
