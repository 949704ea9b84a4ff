/*
 * Handles the choice of a playlist in a picker dialog. It adds the one stored song to the chosen
 * playlist with MediaUtils.addToPlaylist, then dismisses the dialog held by the target screen. The
 * mode fixed at construction decides which screen type target is cast to and where the Context for
 * the insert comes from.
 */
package app.song.dialog;

import android.app.Dialog;

import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity;

import allmusic.AllMusicFragment;
import app.media.MediaUtils;
import app.mediaui.PlaylistSelectListener;
import app.song.model.PlaylistInfo;
import app.song.model.Song;

/**
 * Mode 0 expects target to be a SongWiseListActivity and closes its playlistDialog. Any other mode
 * expects an AllMusicFragment and closes its playlistDialog. A target of the wrong type throws
 * ClassCastException at the cast.
 */
public final class AddSongToPlaylistListener implements PlaylistSelectListener {
    public final int mode;
    public final Song song;
    public final Object target;

    public AddSongToPlaylistListener(Song song, Object target, int mode) {
        this.mode = mode;
        this.song = song;
        this.target = target;
    }

    @Override
    public final void onPlaylistSelected(PlaylistInfo playlist) {
        switch (mode) {
            case 0:{
                long playlistId = playlist.id;
                long[] songs = {song.id};
                SongWiseListActivity activity = (SongWiseListActivity) target;
                MediaUtils.addToPlaylist(activity, songs, playlistId);
                Dialog dialog = activity.playlistDialog;
                // The dialog field may be null; the song has already been added by then either
                // way.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }

            default:{
                long[] songs = {song.id};
                AllMusicFragment fragment = (AllMusicFragment) target;
                // requireActivity supplies the Context and throws IllegalStateException if the
                // fragment is not attached to an activity.
                MediaUtils.addToPlaylist(fragment.requireActivity(), songs, playlist.id);
                Dialog dialog = fragment.playlistDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
        }

    }
}
