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
 * One click listener shared by several screens. actionId picks the handler, and the three captured
 * args must have exactly the types that case casts them to, or the click throws
 * ClassCastException. Any actionId outside 0–7 runs the default branch, which deletes a video from
 * the video list.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Argument order matters: obj becomes firstArg, obj2 becomes secondArg, obj3 becomes thirdArg,
     * and the action code comes last.
     */
    public ActionClickListener(Object obj, Object obj2, Object obj3, int actionCode) {
        this.actionId = actionCode;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    @Override
    public final void onClick(View view) {
        int actionId2 = this.actionId;
        // The locals are named in reverse: obj3 holds firstArg and obj holds thirdArg.
        Object obj = this.thirdArg;
        Object obj2 = this.secondArg;
        Object obj3 = this.firstArg;
        // Each action code reads its captured objects from the three args
        switch (actionId2) {
            case 0:
                MediaListAdapter mediaListAdapter = (MediaListAdapter) obj3;
                Song song = (Song) obj2;
                final VideoItemHolder videoItemHolder = (VideoItemHolder) obj;
                Checks.checkNotNullParameter(mediaListAdapter, "this$0");
                Checks.checkNotNullParameter(song, "$song");
                Checks.checkNotNullParameter(videoItemHolder, "this$1");
                ((ItemActionListener) mediaListAdapter.listener).onSongSelected(song, mediaListAdapter.getItems(), videoItemHolder.getAdapterPosition());
                return;
            case 1:
                AlertDialog alertDialog2 = (AlertDialog) obj3;
                allmusic.PlaylistFragment playlistFragment = (allmusic.PlaylistFragment) obj2;
                PlaylistInfo playlistInfo = (PlaylistInfo) obj;
                Checks.checkNotNullParameter(alertDialog2, "$dd");
                Checks.checkNotNullParameter(playlistFragment, "this$0");
                Checks.checkNotNullParameter(playlistInfo, "$playlist");
                // The dialog closes before the delete, so it is gone even when the delete fails.
                alertDialog2.cancel();
                FragmentActivity requireActivity = playlistFragment.requireActivity();
                String str = playlistInfo.name;
                try {
                    String audioPlaylistId = MediaUtils.getAudioPlaylistId(requireActivity, str);
                    // delete returns the number of rows removed. Zero means no playlist row
                    // matched the looked-up id.
                    if (requireActivity.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?", new String[]{audioPlaylistId}) == 0) {
                        Checks.showToast(requireActivity, requireActivity.getString(R.string.toast_no_removeplaylist));
                    } else {
                        Checks.showToast(requireActivity, requireActivity.getString(R.string.toast_remove_pl));
                    }
                } catch (SecurityException e10) {
                    e10.toString();
                    Checks.showToast(requireActivity, requireActivity.getString(R.string.toast_no_removeplaylist));
                }
                // Runs after success, zero rows or SecurityException alike.
                playlistFragment.refreshPlaylists();
                return;
            case 2:
                SelectVideoActivity selectVideoActivity = (SelectVideoActivity) obj3;
                VideoDatabase videoDatabase = (VideoDatabase) obj2;
                AlertDialog actionDialog = (AlertDialog) obj;
                Checks.checkNotNullParameter(selectVideoActivity, "this$0");
                Checks.checkNotNullParameter(videoDatabase, "$db");
                Checks.checkNotNullParameter(actionDialog, "$dd");
                DialogBinding dialogBinding = selectVideoActivity.dialogBinding;
                EditText editText;
                // If the binding or its EditText is null, String.valueOf of a null object yields
                // the text "null", and that text goes through the checks below as the name.
                String valueOf = String.valueOf((dialogBinding == null || (editText = dialogBinding.input) == null) ? null : editText.getText());
                // Empty names and names that contain a space go straight to the "enter name"
                // toast, so "My List" is rejected.
                if (!valueOf.isEmpty() && !StringUtils.containsString(valueOf, " ", false)) {
                    // Trim surrounding whitespace to check the name is not blank
                    int length2 = valueOf.length() - 1;
                    int i11 = 0;
                    boolean z15 = false;
                    while (i11 <= length2) {
                        // Any char with code 32 or below counts as blank. Spaces are already
                        // excluded, so this trims tabs, newlines and other control chars, e.g.
                        // "\tab\n" becomes "ab".
                        boolean z16 = Checks.compareChars(valueOf.charAt(!z15 ? i11 : length2), 32) <= 0;
                        if (z15) {
                            if (!z16) {
                                break;
                            } else {
                                length2--;
                            }
                        } else if (!z16) {
                            z15 = true;
                        } else {
                            i11++;
                        }
                    }
                    // A name made only of control chars trims to length 0 and falls through to the
                    // "enter name" toast.
                    if (valueOf.subSequence(i11, length2 + 1).toString().length() > 0) {
                        // Apostrophes become underscores before both the duplicate check and the
                        // insert, so "a'b" is stored as "a_b" and clashes with an existing "a_b".
                        String replace = StringUtils.replace(valueOf, "'", "_");
                        if (videoDatabase.playlistExists(replace)) {
                            String string = selectVideoActivity.getString(R.string.toast_playlistnameexit);
                            Checks.checkNotNullExpressionValue(string, "getString(R.string.toast_playlistnameexit)");
                            Checks.showToast(selectVideoActivity, string);
                            // The dialog stays open so the name can be edited.
                            return;
                        } else {
                            videoDatabase.addPlaylist(replace);
                            // The id is looked up by name after the insert. -1 means it was not
                            // found, so no videos are added and no success toast is shown.
                            int playlistId2 = videoDatabase.getPlaylistId(replace);
                            if (playlistId2 != -1) {
                                // Every selected video is added, in selection order, under the new
                                // id.
                                int size = selectVideoActivity.selectedVideos.size();
                                for (int i12 = 0; i12 < size; i12++) {
                                    MediaFile mediaFile = (MediaFile) selectVideoActivity.selectedVideos.get(i12);
                                    Checks.checkNotNullExpressionValue(mediaFile, "multiSelList[ii]");
                                    videoDatabase.addPlaylistVideo(mediaFile, playlistId2);
                                }
                                ShareHelper.overlayAllowed = true;
                                Checks.showToast(selectVideoActivity, selectVideoActivity.getString(R.string.toast_playlistadd) + "\"" + replace + "\".");
                            }
                            // The dialog is dismissed whether or not the id lookup succeeded.
                            actionDialog.dismiss();
                            return;
                        }
                    }
                }
                String string2 = selectVideoActivity.getString(R.string.toast_entername);
                Checks.checkNotNullExpressionValue(string2, "getString(R.string.toast_entername)");
                Checks.showToast(selectVideoActivity, string2);
                return;
            case 3:
                AlertDialog alertDialog22 = (AlertDialog) obj3;
                VideoActivity videoActivity = (VideoActivity) obj2;
                MediaFile mediaFile2 = (MediaFile) obj;
                Checks.checkNotNullParameter(alertDialog22, "$dd");
                Checks.checkNotNullParameter(videoActivity, "this$0");
                Checks.checkNotNullParameter(mediaFile2, "$video_item");
                // The dialog closes before the MediaStore delete.
                alertDialog22.dismiss();
                File file = new File(mediaFile2.path);
                String[] strArr = {file.getAbsolutePath()};
                ContentResolver contentResolver = videoActivity.getContentResolver();
                Checks.checkNotNullExpressionValue(contentResolver, "this.getContentResolver()");
                Uri contentUri2 = MediaStore.Files.getContentUri("external");
                // The MediaStore row is matched by absolute file path in the _data column.
                contentResolver.delete(contentUri2, "_data=?", strArr);
                if (file.exists()) {
                    // A file still on disk after the row delete is deleted itself. Neither
                    // result is checked, and the success toast follows regardless.
                    file.delete();
                }
                file.exists();
                // The item is removed from both the list and the shared selection. If the adapter
                // is null, the list changes but nothing is redrawn.
                videoActivity.videoList.remove(mediaFile2);
                ShareHelper.selectedItems.remove(mediaFile2);
                MediaListAdapter mediaListAdapter2 = videoActivity.videoAdapter;
                if (mediaListAdapter2 != null) {
                    mediaListAdapter2.refreshItems(videoActivity.videoList);
                }
                String string3 = videoActivity.getString(R.string.toast_delete);
                Checks.checkNotNullExpressionValue(string3, "getString(R.string.toast_delete)");
                Checks.showToast(videoActivity, string3);
                ShareHelper.permissionGranted = true;
                ShareHelper.overlayAllowed = true;
                ShareHelper.playerVisible = true;
                ShareHelper.shareEnabled = true;
                SearchView searchView = videoActivity.searchView;
                if (searchView != null) {
                    Boolean bool = searchView.isIconified();
                    Checks.checkNotNull(bool);
                    if (!bool.booleanValue()) {
                        SearchView searchView2 = videoActivity.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                    }
                    // A null binding is treated as fatal and throws rather than being skipped.
                    ActivityVideoBinding videoActivityBinding = videoActivity.binding;
                    if (videoActivityBinding != null) {
                        videoActivityBinding.toolbarLyt.collapseActionView();
                    } else {
                        Checks.throwUninitializedProperty("vdbinding");
                        throw null;
                    }
                }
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
                MediaListAdapter mediaListAdapter3 = (MediaListAdapter) obj3;
                MediaFile mediaFile3 = (MediaFile) obj2;
                AlbumViewHolder albumViewHolder = (AlbumViewHolder) obj;
                Checks.checkNotNullParameter(mediaListAdapter3, "this$0");
                Checks.checkNotNullParameter(mediaFile3, "$videoItem");
                Checks.checkNotNullParameter(albumViewHolder, "this$1");
                ((VideoItemMenuHelper) mediaListAdapter3.listener).showVideoMenuDialog(mediaFile3, mediaListAdapter3.getItems(), albumViewHolder.getAdapterPosition());
                return;
            case 5:
                MediaListAdapter mediaListAdapter4 = (MediaListAdapter) obj3;
                MediaFile mediaFile4 = (MediaFile) obj2;
                final ArtistViewHolder artistViewHolder = (ArtistViewHolder) obj;
                Checks.checkNotNullParameter(mediaListAdapter4, "this$0");
                Checks.checkNotNullParameter(mediaFile4, "$videoItem");
                Checks.checkNotNullParameter(artistViewHolder, "this$1");
                ((VideoItemMenuHelper) mediaListAdapter4.listener).showVideoMenuDialog(mediaFile4, mediaListAdapter4.getItems(), artistViewHolder.getAdapterPosition());
                return;
            case 6:
                AlertDialog alertDialog23 = (AlertDialog) obj3;
                PlaylistFragment playlistFragment2 = (PlaylistFragment) obj2;
                PlaylistItem playlistItem = (PlaylistItem) obj;
                Checks.checkNotNullParameter(alertDialog23, "$dd");
                Checks.checkNotNullParameter(playlistFragment2, "this$0");
                Checks.checkNotNullParameter(playlistItem, "$playlist");
                // The dialog is cancelled before the delete runs.
                alertDialog23.cancel();
                FragmentActivity requireActivity2 = playlistFragment2.requireActivity();
                Checks.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                // A fresh helper is opened per click, and its writable database is closed straight
                // after the delete.
                VideoDatabase videoDatabase2 = new VideoDatabase(requireActivity2);
                int i15 = playlistItem.id;
                SQLiteDatabase writableDatabase = videoDatabase2.getWritableDatabase();
                // Rows are matched by the playlist's integer id, passed as a string argument. The
                // success toast is shown whatever count delete returns.
                writableDatabase.delete("Playlist", "id = ?", new String[]{String.valueOf(i15)});
                writableDatabase.close();
                playlistFragment2.refreshPlaylist();
                FragmentActivity requireActivity3 = playlistFragment2.requireActivity();
                Checks.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                String string4 = playlistFragment2.getString(R.string.toast_remove_pl);
                Checks.checkNotNullExpressionValue(string4, "getString(R.string.toast_remove_pl)");
                Checks.showToast(requireActivity3, string4);
                return;
            case 7:
                AlertDialog alertDialog24 = (AlertDialog) obj3;
                RecentFragment recentFragment = (RecentFragment) obj2;
                MediaFile mediaFile5 = (MediaFile) obj;
                Checks.checkNotNullParameter(alertDialog24, "$dd");
                Checks.checkNotNullParameter(recentFragment, "this$0");
                Checks.checkNotNullParameter(mediaFile5, "$videoItem");
                // The dialog is cancelled even when the database is null. In that case nothing is
                // removed and no toast appears.
                alertDialog24.cancel();
                VideoDatabase videoDatabase3 = recentFragment.database;
                if (videoDatabase3 != null) {
                    videoDatabase3.removeRecent(mediaFile5.id);
                    FragmentActivity requireActivity4 = recentFragment.requireActivity();
                    Checks.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                    String string5 = recentFragment.getString(R.string.toast_remove);
                    Checks.checkNotNullExpressionValue(string5, "getString(R.string.toast_remove)");
                    Checks.showToast(requireActivity4, string5);
                    recentFragment.recentItems.size();
                    VideoDatabase videoDatabase4 = recentFragment.database;
                    if (videoDatabase4 != null) {
                        (recentFragment.recentItems = videoDatabase4.getRecentVideos()).size();
                    }
                    recentFragment.recentItems.size();
                    MediaListAdapter mediaListAdapter5 = recentFragment.adapter;
                    if (mediaListAdapter5 != null) {
                        // The adapter is reset before the empty-state check so both reflect the
                        // reloaded list.
                        mediaListAdapter5.resetItems(recentFragment.recentItems);
                    }
                    recentFragment.updateEmptyState();
                    return;
                }
                return;
            // Any actionId not matched above lands here. It behaves like action 3 but for a
            // fragment, leaves shareEnabled unchanged, and collapses the app-wide toolbar from
            // AppContainer rather than a binding toolbar.
            default:
                AlertDialog alertDialog25 = (AlertDialog) obj3;
                VideoListFragment videoListFragment = (VideoListFragment) obj2;
                MediaFile mediaFile6 = (MediaFile) obj;
                Checks.checkNotNullParameter(alertDialog25, "$dd");
                Checks.checkNotNullParameter(videoListFragment, "this$0");
                Checks.checkNotNullParameter(mediaFile6, "$video_item");
                alertDialog25.dismiss();
                File file2 = new File(mediaFile6.path);
                String[] strArr2 = {file2.getAbsolutePath()};
                ContentResolver contentResolver2 = videoListFragment.requireActivity().getContentResolver();
                Checks.checkNotNullExpressionValue(contentResolver2, "requireActivity().getContentResolver()");
                Uri contentUri3 = MediaStore.Files.getContentUri("external");
                // The MediaStore row is matched by absolute path. The file itself is deleted
                // below only if it still exists.
                contentResolver2.delete(contentUri3, "_data=?", strArr2);
                if (file2.exists()) {
                    file2.delete();
                }
                file2.exists();
                videoListFragment.videoItems.remove(mediaFile6);
                // The item is removed from the fragment list and the shared selection. With a null
                // adapter, nothing is redrawn.
                ShareHelper.selectedItems.remove(mediaFile6);
                MediaListAdapter mediaListAdapter6 = videoListFragment.adapter;
                if (mediaListAdapter6 != null) {
                    mediaListAdapter6.refreshItems(videoListFragment.videoItems);
                }
                FragmentActivity requireActivity5 = videoListFragment.requireActivity();
                Checks.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                String string6 = videoListFragment.getString(R.string.toast_delete);
                Checks.checkNotNullExpressionValue(string6, "getString(R.string.toast_delete)");
                Checks.showToast(requireActivity5, string6);
                ShareHelper.permissionGranted = true;
                ShareHelper.overlayAllowed = true;
                ShareHelper.playerVisible = true;
                SearchView searchView3 = videoListFragment.searchView;
                if (searchView3 != null) {
                    Boolean bool2 = searchView3.isIconified();
                    Checks.checkNotNull(bool2);
                    if (!bool2.booleanValue()) {
                        SearchView searchView4 = videoListFragment.searchView;
                        if (searchView4 != null) {
                            searchView4.onActionViewCollapsed();
                        }
                    }
                    // The toolbar collapses only when a search view exists.
                    AppContainer.getInstance().getBinding().toolbar.collapseActionView();
                    return;
                }
                return;
        }
    }
}
