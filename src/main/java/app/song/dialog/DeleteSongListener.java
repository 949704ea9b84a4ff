/*
 * Handles one button of a song dialog on a playlist screen. Kind 0 deletes the song's file through
 * MediaStore, and any other kind removes the song from the playlist whose id is held in
 * PermissionUtils.selectedPlaylistId. Both paths close the dialog first. They change the
 * activity's songList, refresh its adapter when one is set and call updateUi only after the change
 * is confirmed. Static ShareHelper flags tell other screens which lists to reload.
 */
package app.song.dialog;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity;

import java.io.File;

import androidx.appcompat.app.AlertDialog;

import app.song.model.Song;

import app.util.Checks;

import adapter.MediaListAdapter;

import app.share.ShareHelper;
import app.permission.PermissionUtils;

public final class DeleteSongListener implements View.OnClickListener {

    public final int kind;

    public final AlertDialog dialog;

    public final Song song;

    public final PlayListSongActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // delete the song file from the device
                dialog.dismiss();
                // Making the path absolute lets the "_data=?" selection match the MediaStore row
                // whose stored file path is exactly this string.
                String absolutePath = new File(song.path).getAbsolutePath();
                File file = new File(absolutePath);
                String[] selectionArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = activity.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(contentUri, "_data=?", selectionArgs);
                // A second delete is tried only when the file is still present after the first
                // one.
                if (file.exists()) {
                    contentResolver.delete(contentUri, "_data=?", selectionArgs);
                }
                // Success is judged by whether the file still exists, not by the row count
                // returned by delete. If the file remains, nothing else changes and no toast is
                // shown.
                if (!file.exists()) {
                    String message = activity.getString(R.string.toast_delete);
                    Checks.showToast(activity, message);
                    SearchView searchView = activity.searchView;
                    Boolean iconified;
                    if (searchView != null) {
                        iconified = searchView.isIconified();
                    } else {
                        iconified = null;
                    }
                    // iconified is null when searchView is null, and then there is no search to close.
                    if (iconified != null && !iconified) {
                        SearchView openSearchView = activity.searchView;
                        if (openSearchView != null) {
                            openSearchView.onActionViewCollapsed();
                        }
                        activity.getBinding().toolbar.collapseActionView();
                    }
                    // The song, playlist, album and artist lists elsewhere all held this file, so
                    // each is flagged for reload.
                    ShareHelper.songsChanged = true;
                    ShareHelper.playlistsChanged = true;
                    ShareHelper.albumsChanged = true;
                    ShareHelper.artistsChanged = true;
                    activity.songList.remove(song);
                    MediaListAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        // A null adapter only skips the refresh; updateUi still runs on the
                        // changed list.
                        adapter.updateItems(activity.songList);
                    }
                    activity.updateUi();
                }
                return;
            }
            default: {
                // remove the song from the current playlist only
                dialog.cancel();
                long songId = song.id;
                // This static must already hold the id of the playlist being shown, since any
                // other id would target that other playlist's members.
                long playlistId = PermissionUtils.selectedPlaylistId;
                String[] selectionArgs = {Long.toString(songId)};
                Uri contentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                // delete returns the number of member rows removed. A result of 0 means the song
                // was not in that playlist, so the list, toast and flags stay untouched.
                if (activity.getContentResolver().delete(contentUri, "audio_id=?", selectionArgs) > 0) {
                    activity.songList.remove(song);
                    MediaListAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        adapter.updateItems(activity.songList);
                    }
                    String message = activity.getString(R.string.toast_removeplaylist);
                    Checks.showToast(activity, message);
                    // Only the playlist flag is set because the song's file and its other listings
                    // are unchanged.
                    ShareHelper.playlistsChanged = true;
                    activity.updateUi();
                }
                return;
            }
        }
    }

    /**
     * kind 0 selects file deletion and any other value selects playlist removal.
     */
    public DeleteSongListener(AlertDialog dialog, Song song, PlayListSongActivity activity, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.song = song;
        this.activity = activity;
    }
}
