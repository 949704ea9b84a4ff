/*
 * Adds every song in the activity's selectedSongs to the playlist the user picks, then closes the
 * activity's playlistDialog when it is set. The song ids are copied in list order into a long
 * array, which MediaUtils.addToPlaylist receives together with the picked playlist's id.
 */
package app.song.dialog;

import android.app.Dialog;

import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity;

import app.mediaui.PlaylistSelectListener;

import app.song.model.PlaylistInfo;

import app.media.MediaUtils;

public final class PlaylistChooserCallback implements PlaylistSelectListener {

    public final SelectMusicActivity activity;

    @Override
    public void onPlaylistSelected(PlaylistInfo playlistInfo) {
        SelectMusicActivity activity = this.activity;
        long[] ids = new long[activity.selectedSongs.size()];
        int size = activity.selectedSongs.size();
        for (int i = 0; i < size; i++) {
            ids[i] = activity.selectedSongs.get(i).id;
        }
        MediaUtils.addToPlaylist(activity, ids, playlistInfo.id);
        Dialog dialog = activity.playlistDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public PlaylistChooserCallback(SelectMusicActivity activity) {
        this.activity = activity;
    }
}
