/*
 * Handles two dialog buttons for a single song, and the constructor used fixes which one. The
 * first constructor sets mode 0, which deletes the song's file through the MediaStore and
 * refreshes fragment and search state. The second sets mode 1, which reads a name from the
 * fragment's create-playlist dialog input and makes that playlist hold this song. The two
 * constructors take the same three types and differ only in parameter order, so the argument order
 * is what selects the behaviour.
 */
package allmusic;

import actions.DeferredAction;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import app.container.AppContainer;

import app.binding.DialogBinding;

import com.vallelia.allformat.R;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.media.MediaUtils;

import app.song.model.Song;

import app.util.Checks;

import app.share.ShareHelper;

import app.text.StringUtils;

public final class SongActionListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The dialog closes before the delete is tried, so it closes even when the delete
                // fails.
                dialog.dismiss();
                String absolutePath = new File(song.path).getAbsolutePath();
                File file = new File(absolutePath);
                String[] selectionArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = fragment.requireActivity().getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                // The delete matches on the _data column equal to the absolute path. The returned
                // row count is ignored, and success is judged only by whether the file still
                // exists afterwards.
                contentResolver.delete(contentUri, "_data=?", selectionArgs);
                if (file.exists()) {
                    contentResolver.delete(contentUri, "_data=?", selectionArgs);
                }
                // If the file survives both delete calls, no toast or refresh happens and the
                // method just returns.
                if (!file.exists()) {
                    FragmentActivity activity = fragment.requireActivity();
                    String message = fragment.getString(R.string.toast_delete);
                    Checks.showToast(activity, message);
                    // iconified stays null when there is no search view, so the collapse below
                    // runs only for a non-null, expanded search view.
                    Boolean iconified = null;
                    SearchView searchView = fragment.searchView;
                    if (searchView != null) {
                        iconified = searchView.isIconified();
                    }
                    if (iconified != null && !iconified) {
                        SearchView openSearchView = fragment.searchView;
                        if (openSearchView != null) {
                            openSearchView.onActionViewCollapsed();
                        }
                        // Collapses both the fragment's SearchView and the main activity's search
                        // menu item, so neither stays expanded after the list changes.
                        AppContainer.getInstance().getMainActivity().searchMenuItem.collapseActionView();
                    }
                    // Raises the shared static change flags for folders, albums and playlists
                    // after a successful delete.
                    ShareHelper.musicFoldersChanged = true;
                    ShareHelper.albumsChanged = true;
                    ShareHelper.playlistsChanged = true;
                    // The no-argument Handler uses the calling thread's Looper, so DeferredAction
                    // code 13 runs on that thread 10 ms later.
                    new Handler().postDelayed(new DeferredAction(fragment, 13), 10L);
                }
                return;
            }
            default: {
                long[] songIds = {song.id};
                DialogBinding binding = fragment.createPlaylistBinding;
                EditText input;
                Editable text;
                if (binding != null && (input = binding.input) != null) {
                    text = input.getText();
                } else {
                    text = null;
                }
                // When text is null, String.valueOf returns the literal "null", so name is never
                // null here.
                String name = String.valueOf(text);
                // An empty name, or one that starts with a space, skips straight to the
                // enter-a-name toast.
                if (name.length() != 0 && !StringUtils.startsWith(name, " ", false)) {
                    // trim characters up to and including the space from both ends
                    int end = name.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        // The loop advances start past leading chars up to ' ', then moves end
                        // back over trailing ones. For "ab\t", start stays 0, end drops from 2 to
                        // 1, and the trimmed text is "ab".
                        boolean isBlank = name.charAt(!startFound ? start : end) <= ' ';
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                    // The trimmed text only decides acceptance, and the untrimmed name is what
                    // gets stored. For example, "\t\t" trims to empty and falls through to the
                    // toast.
                    if (name.subSequence(start, end + 1).toString().length() > 0) {
                        String playlistName = StringUtils.replace(name, "'", "_");
                        long playlistId = MediaUtils.findPlaylistId(fragment.requireContext(), playlistName);
                        // For an existing playlist, every member row is deleted first, so it ends
                        // up holding only this song.
                        if (playlistId >= 0L) {
                            Context context = fragment.requireContext();
                            Uri membersUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
                            context.getContentResolver().delete(membersUri, null, null);
                            MediaUtils.addToPlaylist(fragment.requireActivity(), songIds, playlistId);
                        } else {
                            long newPlaylistId = MediaUtils.insertPlaylist(
                                    fragment.requireContext(), MediaUtils.playlistValues(playlistName));
                            MediaUtils.addToPlaylist(fragment.requireActivity(), songIds, newPlaylistId);
                        }
                        // dismiss is called only on success. On every rejected name the toast
                        // below is shown instead.
                        dialog.dismiss();
                        return;
                    }
                }
                FragmentActivity activity = fragment.requireActivity();
                String message = fragment.getString(R.string.toast_entername);
                Checks.showToast(activity, message);
                return;
            }
        }
    }

    /**
     * 0 means delete and 1 means playlist. The switch sends any non-zero value to the playlist
     * branch.
     */
    public final int mode;

    public final AlertDialog dialog;

    public final Song song;

    public final AllMusicFragment fragment;

    public SongActionListener(AlertDialog dialog, Song song, AllMusicFragment fragment) {
        super();
        this.mode = 0;
        this.dialog = dialog;
        this.song = song;
        this.fragment = fragment;
    }

    public SongActionListener(Song song, AllMusicFragment fragment, AlertDialog dialog) {
        super();
        this.mode = 1;
        this.song = song;
        this.fragment = fragment;
        this.dialog = dialog;
    }

}
