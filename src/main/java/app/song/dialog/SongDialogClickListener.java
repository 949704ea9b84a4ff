/*
 * Handles the confirm button of two song dialogs on SongWiseListActivity. One deletes a song's
 * file through MediaStore and updates the screen. The other adds the song to a playlist named in
 * the dialog's text field. Only the constructor's parameter order selects the action: (dialog,
 * song, activity) sets mode 0 and (activity, song, dialog) sets mode 1. A successful delete sets
 * shared ShareHelper flags and changes the activity's songs list, adapter and search view.
 */
package app.song.dialog;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import adapter.MediaListAdapter;
import app.binding.ScreenLayoutBinding;
import androidx.appcompat.app.AlertDialog;
import app.binding.DialogBinding;
import app.media.MediaUtils;
import app.song.model.Song;
import app.util.Checks;
import app.share.ShareHelper;
import app.text.StringUtils;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity;

import java.io.File;

public final class SongDialogClickListener implements View.OnClickListener {

    public final int mode; /* 0 = delete song, 1 = add song to the playlist named in the input */
    public final SongWiseListActivity activity;
    public final Song song;
    public final AlertDialog dialog;

    /**
     * Delete mode; this constructor differs from the next one only in argument order.
     */
    public SongDialogClickListener(AlertDialog dialog, Song song, SongWiseListActivity activity) {
        this.mode = 0;
        this.dialog = dialog;
        this.song = song;
        this.activity = activity;
    }
    public SongDialogClickListener(SongWiseListActivity activity, Song song, AlertDialog dialog) {
        this.mode = 1;
        this.activity = activity;
        this.song = song;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AlertDialog dialog = this.dialog;
                Song song = this.song;
                SongWiseListActivity activity = this.activity;
                Checks.checkNotNullParameter(dialog, "$dd");
                Checks.checkNotNullParameter(song, "$song");
                Checks.checkNotNullParameter(activity, "this$0");
                // The dialog closes before the delete is attempted, so it is gone even when the
                // delete fails.
                dialog.dismiss();
                String path = new File(song.path).getAbsolutePath();
                File file = new File(path);
                // The absolute path is the single selection argument matched against the _data
                // column.
                String[] paths = {file.getAbsolutePath()};
                ContentResolver contentResolver = activity.getContentResolver();
                Checks.checkNotNullExpressionValue(contentResolver, "this.getContentResolver()");
                Uri externalContentUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(externalContentUri, "_data=?", paths);
                // The delete is issued once more if the file still exists after the first call;
                // there are no further retries.
                if (file.exists()) {
                    contentResolver.delete(externalContentUri, "_data=?", paths);
                }
                // Success is judged by the file no longer existing, not by the delete row count;
                // if it still exists no message is shown and the list is left as it was.
                if (!file.exists()) {
                    String toastDelete = activity.getString(R.string.toast_delete);
                    Checks.checkNotNullExpressionValue(toastDelete, "getString(R.string.toast_delete)");
                    Checks.showToast(activity, toastDelete);
                    SearchView searchView = activity.searchView;
                    // With no search view, iconified is null and execution cannot get past the
                    // unboxing in the test below.
                    Boolean iconified = searchView != null ? searchView.isIconified() : null;
                    Checks.checkNotNull(iconified);
                    // An expanded search is collapsed both on the SearchView and on the toolbar's
                    // action view before the list changes.
                    if (!iconified) {
                        if (activity.searchView != null) {
                            activity.searchView.onActionViewCollapsed();
                        }
                        ScreenLayoutBinding binding = activity.binding;
                        if (binding == null) {
                            Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        binding.toolbar.collapseActionView();
                    }
                    // Static flags, read elsewhere, marking songs, playlists, music folders and
                    // albums as changed.
                    ShareHelper.songsChanged = true;
                    ShareHelper.playlistsChanged = true;
                    ShareHelper.musicFoldersChanged = true;
                    ShareHelper.albumsChanged = true;
                    // List.remove drops the first element equal to song; the adapter then receives
                    // the same list object again before refreshEmptyState runs.
                    activity.songs.remove(song);
                    MediaListAdapter mediaListAdapter = activity.adapter;
                    if (mediaListAdapter != null) {
                        mediaListAdapter.setItems(activity.songs);
                    }
                    activity.refreshEmptyState();
                }
                break;
            }
            case 1: {
                SongWiseListActivity activity = this.activity;
                Song song = this.song;
                AlertDialog dialog = this.dialog;
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullParameter(song, "$mSong");
                Checks.checkNotNullParameter(dialog, "$dd");
                DialogBinding dialogBinding = activity.createPlaylistBinding;
                EditText editText;
                Editable inputText = (dialogBinding == null || (editText = dialogBinding.input) == null) ? null : editText.getText();
                // String.valueOf gives a plain String copy of the current input text.
                String name = String.valueOf(inputText);
                // Empty input and input starting with a space are refused here and fall through
                // to the enter-name toast.
                if (!(name.length() == 0) && !StringUtils.startsWith(name, " ", false)) {
                    // trim whitespace from both ends
                    int end = name.length() - 1;
                    // The trim loop skips chars up to ' ' (spaces and control chars) from the
                    // front, then from the back. For "ab  ": 'a' sets startFound, end steps from 3
                    // to 1 and the loop breaks, giving "ab". For "\t\t", start passes end and the
                    // trimmed length is 0.
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        boolean isBlank;
                        if (name.charAt(!startFound ? start : end) <= ' ') {
                            isBlank = true;
                        } else {
                            isBlank = false;
                        }
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isBlank) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    // The trimmed copy only tests for visible characters; the untrimmed name is
                    // what is stored.
                    if (name.subSequence(start, end + 1).toString().length() > 0) {
                        // Apostrophes become underscores in the playlist name.
                        String playlistName = StringUtils.replace(name, "'", "_");
                        long[] songs = {song.id};
                        long playlistId = MediaUtils.findPlaylistId(activity, playlistName);
                        // A non-negative id counts as an existing playlist; all its members are
                        // deleted first, so afterwards it holds only this song. Otherwise a new
                        // playlist is inserted and its returned id is used.
                        if (playlistId >= 0) {
                            Uri membersUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                            activity.getContentResolver().delete(membersUri, null, null);
                            MediaUtils.addToPlaylist(activity, songs, playlistId);
                        } else {
                            MediaUtils.addToPlaylist(activity, songs, MediaUtils.insertPlaylist(activity, MediaUtils.playlistValues(playlistName)));
                        }
                        dialog.dismiss();
                        // Leaving here skips the toast; every other path shows the enter-name
                        // toast and leaves the dialog open.
                        break;
                    }
                }
                String toastEntername = activity.getString(R.string.toast_entername);
                Checks.checkNotNullExpressionValue(toastEntername, "getString(R.string.toast_entername)");
                Checks.showToast(activity, toastEntername);
                break;
            }
        }
    }
}
