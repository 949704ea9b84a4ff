/*
 * Turns a click into one of nine UI actions, chosen by the action code given at construction. The
 * actions open a song or video item menu, remove an audio playlist from MediaStore, create a video
 * playlist from a typed name and the current multi-selection, delete a video file from an activity
 * or a fragment, remove a video playlist row, or remove a recent entry. The three constructor args
 * are cast to the types the chosen case expects, so each caller must pass them in that case's
 * order. Several cases set static change flags on ShareHelper and edit its shared allVideos list.
 */
package app.mediaui;

import adapter.MediaListAdapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import app.container.AppContainer;
import app.screen.ActivityVideoBinding;
import androidx.appcompat.app.AlertDialog;
import app.folder.PlaylistFragment;
import app.folder.RecentFragment;
import app.folder.VideoItemMenuHelper;
import app.folder.VideoListFragment;
import app.binding.DialogBinding;
import app.media.MediaUtils;
import app.song.model.PlaylistInfo;
import app.song.model.Song;
import app.share.MediaFile;
import app.share.PlaylistItem;
import app.share.ShareHelper;
import app.text.StringUtils;
import app.ui.adapter.AlbumViewHolder;
import app.ui.adapter.ArtistViewHolder;
import app.util.Checks;
import videodb.VideoDatabase;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.SelectVideoActivity;
import com.vallelia.allformat.mainview.video.VideoActivity;

import java.io.File;

/**
 * Fixed after construction: the action code and the three captured objects are final and are only
 * read in onClick.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Codes 0 to 7 each have their own case, and any other value
     * runs the fragment video delete.
     */
    public final int actionId;
    /**
     * Its meaning depends on actionId: an adapter for the item-menu actions (0, 4, 5), the
     * activity for action 2, and a dialog for all others.
     */
    public final Object firstArg;
    /**
     * The clicked Song or MediaFile for item-menu actions, the VideoDatabase for action 2, and the
     * owning activity or fragment for all others.
     */
    public final Object secondArg;
    /**
     * The view holder for item-menu actions, the dialog to dismiss for action 2, and the target
     * playlist or video for all others.
     */
    public final Object thirdArg;

    /**
     * Argument order matters: the three args are stored in the order given, and the action code
     * comes last.
     */
    public ActionClickListener(Object firstArg, Object secondArg, Object thirdArg, int actionCode) {
        this.actionId = actionCode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Runs the branch for actionId. If the args do not match that branch's types, the
     * ClassCastException is thrown here rather than at construction.
     */
    @Override
    public final void onClick(View view) {
        // Each action code reads its captured objects from the three args
        switch (this.actionId) {
            // Song row click. Hands the song, the adapter's full item list and the holder's
            // current adapter position to the adapter's listener, which must implement
            // ItemActionListener. The position is read at click time, so it reflects any moves
            // since binding.
            case 0:
                MediaListAdapter mediaListAdapter = (MediaListAdapter) this.firstArg;
                Song song = (Song) this.secondArg;
                final VideoItemHolder videoItemHolder = (VideoItemHolder) this.thirdArg;
                Checks.checkNotNullParameter(mediaListAdapter, "this$0");
                Checks.checkNotNullParameter(song, "$song");
                Checks.checkNotNullParameter(videoItemHolder, "this$1");
                ((ItemActionListener) mediaListAdapter.listener).showSongMenu(song, mediaListAdapter.getItems(), videoItemHolder.getAdapterPosition());
                return;
            case 1:
                AlertDialog removeDialog = (AlertDialog) this.firstArg;
                allmusic.PlaylistFragment playlistFragment = (allmusic.PlaylistFragment) this.secondArg;
                PlaylistInfo playlistInfo = (PlaylistInfo) this.thirdArg;
                Checks.checkNotNullParameter(removeDialog, "$dd");
                Checks.checkNotNullParameter(playlistFragment, "this$0");
                Checks.checkNotNullParameter(playlistInfo, "$playlist");
                // The dialog is closed before the delete, so it is gone whatever the outcome.
                removeDialog.cancel();
                FragmentActivity requireActivity = playlistFragment.requireActivity();
                String playlistName = playlistInfo.name;
                try {
                    // MediaStore playlists are deleted by _id, so the name is first resolved to
                    // its id through MediaUtils.
                    String audioPlaylistId = MediaUtils.getAudioPlaylistId(requireActivity, playlistName);
                    // A delete count of zero means no row matched and is reported as failure, as a
                    // SecurityException is. Any other count shows the removed toast.
                    if (requireActivity.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?", new String[]{audioPlaylistId}) == 0) {
                        Checks.showToast(requireActivity, requireActivity.getString(R.string.toast_no_removeplaylist));
                    } else {
                        Checks.showToast(requireActivity, requireActivity.getString(R.string.toast_remove_pl));
                    }
                } catch (SecurityException e) {
                    Checks.showToast(requireActivity, requireActivity.getString(R.string.toast_no_removeplaylist));
                }
                // The list is refreshed after both success and failure.
                playlistFragment.refreshPlaylists();
                return;
            case 2:
                SelectVideoActivity selectVideoActivity = (SelectVideoActivity) this.firstArg;
                VideoDatabase videoDatabase = (VideoDatabase) this.secondArg;
                AlertDialog actionDialog = (AlertDialog) this.thirdArg;
                Checks.checkNotNullParameter(selectVideoActivity, "this$0");
                Checks.checkNotNullParameter(videoDatabase, "$db");
                Checks.checkNotNullParameter(actionDialog, "$dd");
                // The name is read from the input field of the activity's dialog binding.
                DialogBinding dialogBinding = selectVideoActivity.dialogBinding;
                EditText editText;
                String typedName = String.valueOf((dialogBinding == null || (editText = dialogBinding.input) == null) ? null : editText.getText());
                // An empty name, or one for which StringUtils.containsString(name, " ", false) is
                // true, skips to the enter-name toast at the end of this case.
                if (!typedName.isEmpty() && !StringUtils.containsString(typedName, " ", false)) {
                    // Trim surrounding whitespace to check the name is not blank
                    int end = typedName.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    // Scans from the front up to the first non-blank char, then from the back down
                    // to the last one. A char counts as blank when compareChars against 32 is at
                    // most zero. For a 4-char name whose chars 0 and 3 are blank, start stops at 1
                    // and end at 2, leaving two chars.
                    while (start <= end) {
                        boolean isBlank = Checks.compareChars(typedName.charAt(!startFound ? start : end), 32) <= 0;
                        if (startFound) {
                            if (!isBlank) {
                                break;
                            } else {
                                end--;
                            }
                        } else if (!isBlank) {
                            startFound = true;
                        } else {
                            start++;
                        }
                    }
                    // Only a name with at least one non-blank char goes on. The untrimmed name,
                    // not the trimmed part, is what gets stored.
                    if (typedName.subSequence(start, end + 1).toString().length() > 0) {
                        // Apostrophes become underscores before both the existence check and the
                        // insert, so It's is looked up and stored as It_s.
                        String safeName = StringUtils.replace(typedName, "'", "_");
                        // A duplicate name shows a toast and returns without dismissing the
                        // dialog, so the dialog stays open.
                        if (videoDatabase.playlistExists(safeName)) {
                            String existsMessage = selectVideoActivity.getString(R.string.toast_playlistnameexit);
                            Checks.checkNotNullExpressionValue(existsMessage, "getString(R.string.toast_playlistnameexit)");
                            Checks.showToast(selectVideoActivity, existsMessage);
                            return;
                        } else {
                            videoDatabase.addPlaylist(safeName);
                            // The id is read back by name after the insert. A result of -1 means
                            // no row was found: then no videos are added and no success toast is
                            // shown, yet the dialog is still dismissed.
                            int newPlaylistId = videoDatabase.getPlaylistId(safeName);
                            if (newPlaylistId != -1) {
                                int size = selectVideoActivity.selectedVideos.size();
                                // Adds each selected video to the new playlist in selection order.
                                for (int index = 0; index < size; index++) {
                                    MediaFile mediaFile = (MediaFile) selectVideoActivity.selectedVideos.get(index);
                                    Checks.checkNotNullExpressionValue(mediaFile, "multiSelList[ii]");
                                    videoDatabase.addPlaylistVideo(mediaFile, newPlaylistId);
                                }
                                ShareHelper.videoPlaylistsChanged = true;
                                Checks.showToast(selectVideoActivity, selectVideoActivity.getString(R.string.toast_playlistadd) + "\"" + safeName + "\".");
                            }
                            actionDialog.dismiss();
                            return;
                        }
                    }
                }
                String enterNameMessage = selectVideoActivity.getString(R.string.toast_entername);
                Checks.checkNotNullExpressionValue(enterNameMessage, "getString(R.string.toast_entername)");
                Checks.showToast(selectVideoActivity, enterNameMessage);
                return;
            case 3:
                // Video delete from the activity. It removes the MediaStore row, the file, and the
                // item from the activity list and ShareHelper.allVideos. It then refreshes the
                // adapter, shows a toast and sets four change flags.
                AlertDialog deleteDialog = (AlertDialog) this.firstArg;
                VideoActivity videoActivity = (VideoActivity) this.secondArg;
                MediaFile videoItem = (MediaFile) this.thirdArg;
                Checks.checkNotNullParameter(deleteDialog, "$dd");
                Checks.checkNotNullParameter(videoActivity, "this$0");
                Checks.checkNotNullParameter(videoItem, "$video_item");
                deleteDialog.dismiss();
                File file = new File(videoItem.path);
                String[] pathArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = videoActivity.getContentResolver();
                Checks.checkNotNullExpressionValue(contentResolver, "this.getContentResolver()");
                // The row in the external Files collection is matched by the file's absolute path
                // in the _data column.
                Uri filesUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(filesUri, "_data=?", pathArgs);
                if (file.exists()) {
                    // A file still on disk after the row delete is deleted itself. Neither
                    // result is checked, and the success toast follows regardless.
                    file.delete();
                }
                // Each remove drops the first element equal to videoItem, and does nothing if
                // there is none.
                videoActivity.videoList.remove(videoItem);
                ShareHelper.allVideos.remove(videoItem);
                MediaListAdapter videoAdapter = videoActivity.videoAdapter;
                if (videoAdapter != null) {
                    videoAdapter.refreshItems(videoActivity.videoList);
                }
                String deletedMessage = videoActivity.getString(R.string.toast_delete);
                Checks.checkNotNullExpressionValue(deletedMessage, "getString(R.string.toast_delete)");
                Checks.showToast(videoActivity, deletedMessage);
                ShareHelper.foldersChanged = true;
                ShareHelper.videoPlaylistsChanged = true;
                ShareHelper.recentChanged = true;
                ShareHelper.videosChanged = true;
                // With a search view present, an open search is collapsed, then the binding's
                // toolbar action view is collapsed. A null binding is reported through
                // Checks.throwUninitializedProperty, and the throw after it ends the branch.
                SearchView searchView = videoActivity.searchView;
                if (searchView != null) {
                    Boolean iconified = searchView.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified.booleanValue()) {
                        SearchView searchView2 = videoActivity.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                    }
                    ActivityVideoBinding videoActivityBinding = videoActivity.binding;
                    if (videoActivityBinding != null) {
                        videoActivityBinding.toolbarLyt.collapseActionView();
                    } else {
                        Checks.throwUninitializedProperty("vdbinding");
                        throw null;
                    }
                }
                // The banner frame is hidden once no videos remain and shown otherwise. For
                // example, deleting the only video leaves size 0, so the frame is hidden.
                if (videoActivity.videoList.size() < 1) {
                    ActivityVideoBinding videoActivityBinding2 = videoActivity.binding;
                    if (videoActivityBinding2 != null) {
                        videoActivityBinding2.frmAdBanner.setVisibility(View.GONE);
                        return;
                    } else {
                        Checks.throwUninitializedProperty("vdbinding");
                        throw null;
                    }
                } else {
                    ActivityVideoBinding videoActivityBinding3 = videoActivity.binding;
                    if (videoActivityBinding3 != null) {
                        videoActivityBinding3.frmAdBanner.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Checks.throwUninitializedProperty("vdbinding");
                        throw null;
                    }
                }
            case 4:
                // Grid item click. It works like action 5 but takes its position from an
                // AlbumViewHolder. The adapter's listener must implement VideoItemMenuHelper.
                MediaListAdapter gridAdapter = (MediaListAdapter) this.firstArg;
                MediaFile gridVideo = (MediaFile) this.secondArg;
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) this.thirdArg;
                Checks.checkNotNullParameter(gridAdapter, "this$0");
                Checks.checkNotNullParameter(gridVideo, "$videoItem");
                Checks.checkNotNullParameter(albumViewHolder, "this$1");
                ((VideoItemMenuHelper) gridAdapter.listener).showVideoMenuDialog(gridVideo, gridAdapter.getItems(), albumViewHolder.getAdapterPosition());
                return;
            case 5:
                // List row variant of the video menu, which takes the current position from an
                // ArtistViewHolder.
                MediaListAdapter rowAdapter = (MediaListAdapter) this.firstArg;
                MediaFile rowVideo = (MediaFile) this.secondArg;
                final ArtistViewHolder artistViewHolder = (ArtistViewHolder) this.thirdArg;
                Checks.checkNotNullParameter(rowAdapter, "this$0");
                Checks.checkNotNullParameter(rowVideo, "$videoItem");
                Checks.checkNotNullParameter(artistViewHolder, "this$1");
                ((VideoItemMenuHelper) rowAdapter.listener).showVideoMenuDialog(rowVideo, rowAdapter.getItems(), artistViewHolder.getAdapterPosition());
                return;
            case 6:
                AlertDialog removePlaylistDialog = (AlertDialog) this.firstArg;
                PlaylistFragment videoPlaylistFragment = (PlaylistFragment) this.secondArg;
                PlaylistItem playlistItem = (PlaylistItem) this.thirdArg;
                Checks.checkNotNullParameter(removePlaylistDialog, "$dd");
                Checks.checkNotNullParameter(videoPlaylistFragment, "this$0");
                Checks.checkNotNullParameter(playlistItem, "$playlist");
                // Cancels the dialog, then deletes the row with this id from the Playlist table
                // through a new VideoDatabase. Its writable handle is closed right after.
                removePlaylistDialog.cancel();
                FragmentActivity requireActivity2 = videoPlaylistFragment.requireActivity();
                Checks.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                VideoDatabase videoDatabase2 = new VideoDatabase(requireActivity2);
                int playlistId = playlistItem.id;
                SQLiteDatabase writableDatabase = videoDatabase2.getWritableDatabase();
                writableDatabase.delete("Playlist", "id = ?", new String[]{String.valueOf(playlistId)});
                writableDatabase.close();
                // The playlist list is reloaded before the toast. The toast is shown without
                // checking how many rows were deleted.
                videoPlaylistFragment.refreshPlaylist();
                FragmentActivity requireActivity3 = videoPlaylistFragment.requireActivity();
                Checks.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                String removedMessage = videoPlaylistFragment.getString(R.string.toast_remove_pl);
                Checks.checkNotNullExpressionValue(removedMessage, "getString(R.string.toast_remove_pl)");
                Checks.showToast(requireActivity3, removedMessage);
                return;
            case 7:
                AlertDialog removeRecentDialog = (AlertDialog) this.firstArg;
                RecentFragment recentFragment = (RecentFragment) this.secondArg;
                MediaFile recentVideo = (MediaFile) this.thirdArg;
                Checks.checkNotNullParameter(removeRecentDialog, "$dd");
                Checks.checkNotNullParameter(recentFragment, "this$0");
                Checks.checkNotNullParameter(recentVideo, "$videoItem");
                // The dialog is cancelled first. If the fragment has no database, nothing else
                // happens: no entry is removed and no toast is shown.
                removeRecentDialog.cancel();
                VideoDatabase videoDatabase3 = recentFragment.database;
                if (videoDatabase3 != null) {
                    videoDatabase3.removeRecent(recentVideo.id);
                    FragmentActivity requireActivity4 = recentFragment.requireActivity();
                    Checks.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                    String removedRecentMessage = recentFragment.getString(R.string.toast_remove);
                    Checks.checkNotNullExpressionValue(removedRecentMessage, "getString(R.string.toast_remove)");
                    Checks.showToast(requireActivity4, removedRecentMessage);
                    recentFragment.recentItems.size();
                    // After the removal by id, the recent list is reloaded whole from the database
                    // rather than edited in place. It is then pushed to the adapter, and the empty
                    // state is updated.
                    VideoDatabase videoDatabase4 = recentFragment.database;
                    if (videoDatabase4 != null) {
                        (recentFragment.recentItems = videoDatabase4.getRecentVideos()).size();
                    }
                    recentFragment.recentItems.size();
                    MediaListAdapter recentAdapter = recentFragment.adapter;
                    if (recentAdapter != null) {
                        recentAdapter.resetItems(recentFragment.recentItems);
                    }
                    recentFragment.updateEmptyState();
                    return;
                }
                return;
            // Any actionId not matched above lands here. It behaves like action 3 but for a
            // fragment, leaves videosChanged unchanged, and collapses the app-wide toolbar from
            // AppContainer rather than a binding toolbar.
            default:
                AlertDialog deleteVideoDialog = (AlertDialog) this.firstArg;
                VideoListFragment videoListFragment = (VideoListFragment) this.secondArg;
                MediaFile video = (MediaFile) this.thirdArg;
                Checks.checkNotNullParameter(deleteVideoDialog, "$dd");
                Checks.checkNotNullParameter(videoListFragment, "this$0");
                Checks.checkNotNullParameter(video, "$video_item");
                deleteVideoDialog.dismiss();
                File videoFile = new File(video.path);
                String[] videoPathArgs = {videoFile.getAbsolutePath()};
                ContentResolver videoContentResolver = videoListFragment.requireActivity().getContentResolver();
                Checks.checkNotNullExpressionValue(videoContentResolver, "requireActivity().getContentResolver()");
                Uri videoFilesUri = MediaStore.Files.getContentUri("external");
                // The MediaStore row is matched by absolute path. The file itself is deleted
                // below only if it still exists.
                videoContentResolver.delete(videoFilesUri, "_data=?", videoPathArgs);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                // Drops the video from the fragment's list and from the shared allVideos list,
                // then refreshes the adapter with the fragment list.
                videoListFragment.videoItems.remove(video);
                ShareHelper.allVideos.remove(video);
                MediaListAdapter listAdapter = videoListFragment.adapter;
                if (listAdapter != null) {
                    listAdapter.refreshItems(videoListFragment.videoItems);
                }
                FragmentActivity requireActivity5 = videoListFragment.requireActivity();
                Checks.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                String deletedVideoMessage = videoListFragment.getString(R.string.toast_delete);
                Checks.checkNotNullExpressionValue(deletedVideoMessage, "getString(R.string.toast_delete)");
                Checks.showToast(requireActivity5, deletedVideoMessage);
                ShareHelper.foldersChanged = true;
                ShareHelper.videoPlaylistsChanged = true;
                ShareHelper.recentChanged = true;
                // The toolbar collapsed here comes from the AppContainer singleton's binding, and
                // it is collapsed only when the fragment has a search view.
                SearchView searchView3 = videoListFragment.searchView;
                if (searchView3 != null) {
                    Boolean searchIconified = searchView3.isIconified();
                    Checks.checkNotNull(searchIconified);
                    if (!searchIconified.booleanValue()) {
                        SearchView searchView4 = videoListFragment.searchView;
                        if (searchView4 != null) {
                            searchView4.onActionViewCollapsed();
                        }
                    }
                    AppContainer.getInstance().getBinding().toolbar.collapseActionView();
                    return;
                }
                return;
        }
    }
}
