/*
 * Handles two buttons of the multi-select music screen, and the constructor's argument order alone
 * picks which one. (activity, dialog) gives kind 1, which saves the selected songs to the playlist
 * named in the dialog's input. (dialog, activity) gives kind 0, which deletes the selected songs'
 * files. Both paths read activity.selectedSongs. Only the delete path edits musicList, resets the
 * selection and title, and sets the ShareHelper flags so other lists reload.
 */
package app.song.dialog;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

import app.song.model.Song;

import app.util.Checks;

import adapter.MediaListAdapter;

import app.share.ShareHelper;
import app.text.StringUtils;
import app.media.MediaUtils;

public final class SelectMusicClickListener implements View.OnClickListener {

    public final int kind;

    public final SelectMusicActivity activity;

    public final AlertDialog dialog;

    /**
     * Kind 1 reaches the default branch of onClick.
     */
    public SelectMusicClickListener(SelectMusicActivity activity, AlertDialog dialog) {
        this.kind = 1;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // delete every selected song
                dialog.dismiss();
                // The size is read once; the loop removes songs from musicList only, never from
                // selectedSongs, so the indices stay valid.
                int size = activity.selectedSongs.size();
                boolean allGone = true;
                for (int i = 0; i < size; i++) {
                    Song song = activity.selectedSongs.get(i);
                    File file = new File(song.path);
                    String[] selectionArgs = {file.getAbsolutePath()};
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    contentResolver.delete(contentUri, "_data=?", selectionArgs);
                    if (file.exists()) {
                        // As in single deletion, a second delete is tried only while the file
                        // still exists.
                        contentResolver.delete(contentUri, "_data=?", selectionArgs);
                    }
                    // A song leaves musicList only once its file is gone, and the toast shows only
                    // when every selected file is gone.
                    if (file.exists()) allGone = false;
                    else activity.musicList.remove(song);
                }
                String message = activity.getString(R.string.toast_delete);
                if (allGone) Checks.showToast(activity, message);
                MediaListAdapter adapter = activity.adapter;
                // Unlike the single-song path, the adapter is not null-guarded here; it is passed
                // to Checks.checkNotNull before refreshItems.
                Checks.checkNotNull(adapter);
                adapter.refreshItems(activity.musicList);
                // The selection is replaced with a new empty list, so the title reads "0 "
                // followed by the str_select text.
                activity.selectedSongs = new ArrayList<>();
                String selectedText = "0 " + activity.getString(R.string.str_select);
                activity.getBinding().titleText.setText(selectedText);
                activity.getBinding().progressBar.setVisibility(View.GONE);
                activity.updateUi();
                ShareHelper.songsChanged = true;
                ShareHelper.playlistsChanged = true;
                ShareHelper.albumsChanged = true;
                ShareHelper.artistsChanged = true;
                // Besides the four flags set by single deletion, folder and song-list views are
                // flagged too, since several files may have gone.
                ShareHelper.musicFoldersChanged = true;
                ShareHelper.songListChanged = true;
                return;
            }
            default: {
                // save the selected songs to the playlist named in the dialog
                Editable text = null;
                if (activity.playlistDialogBinding != null) {
                    EditText nameInput = activity.playlistDialogBinding.input;
                    if (nameInput != null) {
                        text = nameInput.getText();
                    }
                }
                // String.valueOf on a null Editable returns the text "null", so a missing binding
                // or input still yields a four-character name.
                String name = String.valueOf(text);
                // An empty name, or one that StringUtils.startsWith matches against a space, skips
                // to the toast. The trim check then also rejects names made only of whitespace.
                if (name.length() != 0 && !StringUtils.startsWith(name, " ", false)) {
                    if (name.trim().length() != 0) {
                        // The lookup and the newly created playlist both use safeName, so a name
                        // is matched and stored in the same replaced form.
                        String safeName = StringUtils.replace(name, "'", "_");
                        long[] ids = new long[activity.selectedSongs.size()];
                        int size = activity.selectedSongs.size();
                        for (int i = 0; i < size; i++) {
                            ids[i] = activity.selectedSongs.get(i).id;
                        }
                        // A negative id means no playlist with that name exists and a new one is
                        // inserted; 0 or more means an existing playlist.
                        long playlistId = MediaUtils.findPlaylistId(activity, safeName);
                        if (playlistId >= 0L) {
                            // an existing playlist is emptied before the songs are added
                            Uri contentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                            // A null selection removes every member row, so the saved playlist
                            // ends up holding exactly the selected songs.
                            activity.getContentResolver().delete(contentUri, null, null);
                            MediaUtils.addToPlaylist(activity, ids, playlistId);
                        } else {
                            // The id returned by insertPlaylist is used directly as the target of
                            // addToPlaylist.
                            MediaUtils.addToPlaylist(activity, ids, MediaUtils.insertPlaylist(activity, MediaUtils.playlistValues(safeName)));
                        }
                        // The dialog closes only after a save; a rejected name leaves it open and
                        // shows the enter-name toast.
                        dialog.dismiss();
                        return;
                    }
                }
                String message = activity.getString(R.string.toast_entername);
                Checks.showToast(activity, message);
                return;
            }
        }
    }

    /**
     * Kind 0 reaches the file-deletion branch of onClick.
     */
    public SelectMusicClickListener(AlertDialog dialog, SelectMusicActivity activity) {
        this.kind = 0;
        this.dialog = dialog;
        this.activity = activity;
    }
}
