/*
 * Handles the confirm button of a playlist-screen dialog about one video. Mode 0 deletes the
 * video's media-store record and drops it from the playlist; any other mode only removes it from
 * the playlist. Both paths close the dialog, remove the playlist entry, reload the activity's
 * video list from the database, refresh the adapter and set the empty-state text and banner from
 * the new count. ShareHelper change flags are raised so other screens can see that data changed.
 */
package app.playlist;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.PLVideoActivity;

import app.screen.ActivityVideoBinding;
import androidx.appcompat.app.AlertDialog;
import app.share.MediaFile;
import app.share.ShareHelper;
import app.util.Checks;
import adapter.MediaListAdapter;
import videodb.VideoDatabase;

import java.io.File;
import java.util.ArrayList;

public final class VideoMenuClickListener implements View.OnClickListener {

    // Constructor parameters
    public final int mode; // 0 = delete the video file, other = remove from playlist
    /**
     * The confirmation dialog, closed first in either mode.
     */
    public final AlertDialog dialog;
    public final PLVideoActivity activity;
    public final MediaFile videoItem;

    // Constructor
    public VideoMenuClickListener(AlertDialog dialog, PLVideoActivity activity, MediaFile videoItem, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
        this.videoItem = videoItem;
    }

    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0: // Delete the video file
                Checks.checkNotNullParameter(dialog, "$dd");
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullParameter(videoItem, "$video_item");
                dialog.dismiss();
                String path = videoItem.path;
                // A null path makes the File constructor throw before anything is deleted.
                File file = new File(path);
                // The media store's _data column holds absolute paths, so the row is matched on
                // the File's absolute path.
                String[] selectionArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = activity.getContentResolver();
                Checks.checkNotNullExpressionValue(contentResolver, "this.getContentResolver()");
                // The external Files table spans every media type, so the row is matched whatever
                // type it was indexed as.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(contentUri, "_data=?", selectionArgs);
                // The same delete is repeated only when the file still exists after the first one.
                if (file.exists()) {
                    contentResolver.delete(contentUri, "_data=?", selectionArgs);
                }
                file.exists();
                // The item also leaves the shared in-memory list, and the four flags below mark
                // folders, videos, playlists and recents as changed.
                ShareHelper.allVideos.remove(videoItem);
                String toastText = activity.getString(R.string.toast_delete);
                Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_delete)");
                Checks.showToast(activity, toastText);
                ShareHelper.foldersChanged = true;
                ShareHelper.videosChanged = true;
                ShareHelper.videoPlaylistsChanged = true;
                ShareHelper.recentChanged = true;
                // An expanded search is collapsed and the toolbar's action view closed before the
                // list is reloaded below.
                SearchView searchView = activity.searchView;
                if (searchView != null) {
                    Boolean iconified = searchView.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified.booleanValue()) {
                        SearchView searchView2 = activity.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                    }
                    ActivityVideoBinding videoActivityBinding = activity.binding;
                    if (videoActivityBinding == null) {
                        // A null binding throws here, ending the click after the deletion but
                        // before the playlist is touched.
                        Checks.throwUninitializedProperty("plvdbinding");
                        throw null;
                    }
                    videoActivityBinding.toolbarLyt.collapseActionView();
                }
                // The deleted video is also removed from this playlist's rows, so the reload below
                // no longer returns it.
                int playlistId = activity.playlistId;
                VideoDatabase videoDatabase = activity.dbHelper;
                videoDatabase.removeVideoFromPlaylist(videoItem.id, playlistId);
                activity.videos = new ArrayList<MediaFile>();
                // The list is replaced by a fresh query rather than edited in place, so it matches
                // the database after the removal.
                activity.videos = videoDatabase.getPlaylistVideos(activity.playlistId);
                MediaListAdapter mediaListAdapter = activity.adapter;
                if (mediaListAdapter != null) {
                    mediaListAdapter.refreshItems(activity.videos);
                }
                // An empty list shows the no-data text; this code does not hide it again when
                // items remain.
                if (activity.videos.isEmpty()) {
                    ActivityVideoBinding videoActivityBinding = activity.binding;
                    if (videoActivityBinding == null) {
                        Checks.throwUninitializedProperty("plvdbinding");
                        throw null;
                    }
                    videoActivityBinding.noDataTxtLay.setVisibility(View.VISIBLE);
                }
                // Fewer than one video hides the banner and any other count shows it; for example,
                // removing one of two videos leaves 1 and keeps the banner visible.
                if (activity.videos.size() < 1) {
                    ActivityVideoBinding videoActivityBinding = activity.binding;
                    if (videoActivityBinding == null) {
                        Checks.throwUninitializedProperty("plvdbinding");
                        throw null;
                    }
                    videoActivityBinding.frmAdBanner.setVisibility(View.GONE);
                    return;
                } else {
                    ActivityVideoBinding videoActivityBinding = activity.binding;
                    if (videoActivityBinding == null) {
                        Checks.throwUninitializedProperty("plvdbinding");
                        throw null;
                    }
                    videoActivityBinding.frmAdBanner.setVisibility(View.VISIBLE);
                    return;
                }
            default: // Remove from Playlist
                Checks.checkNotNullParameter(dialog, "$dd");
                Checks.checkNotNullParameter(activity, "this$0");
                Checks.checkNotNullParameter(videoItem, "$video_item");
                dialog.cancel();
                VideoDatabase videoDatabase2 = activity.dbHelper;
                // With no database helper the click only closes the dialog: nothing is removed, no
                // flag is set and no toast is shown.
                if (videoDatabase2 != null) {
                    dialog.cancel();
                    ShareHelper.videoPlaylistsChanged = true;
                    int playlistId2 = activity.playlistId;
                    // Only the playlist row is removed; the file and its media-store record stay.
                    videoDatabase2.removeVideoFromPlaylist(videoItem.id, playlistId2);
                    activity.videos = new ArrayList<MediaFile>();
                    activity.videos = videoDatabase2.getPlaylistVideos(activity.playlistId);
                    activity.videos.size();
                    MediaListAdapter mediaListAdapter2 = activity.adapter;
                    if (mediaListAdapter2 != null) {
                        mediaListAdapter2.refreshItems(activity.videos);
                    }
                    // The removal toast follows the adapter refresh, and the empty-state and
                    // banner rules below match mode 0.
                    String toastText2 = activity.getString(R.string.toast_removeplaylist);
                    Checks.checkNotNullExpressionValue(toastText2, "getString(R.string.toast_removeplaylist)");
                    Checks.showToast(activity, toastText2);
                    if (activity.videos.isEmpty()) {
                        ActivityVideoBinding videoActivityBinding = activity.binding;
                        if (videoActivityBinding == null) {
                            Checks.throwUninitializedProperty("plvdbinding");
                            throw null;
                        }
                        videoActivityBinding.noDataTxtLay.setVisibility(View.VISIBLE);
                    }
                    if (activity.videos.size() < 1) {
                        ActivityVideoBinding videoActivityBinding = activity.binding;
                        if (videoActivityBinding == null) {
                            Checks.throwUninitializedProperty("plvdbinding");
                            throw null;
                        }
                        videoActivityBinding.frmAdBanner.setVisibility(View.GONE);
                        return;
                    } else {
                        ActivityVideoBinding videoActivityBinding = activity.binding;
                        if (videoActivityBinding == null) {
                            Checks.throwUninitializedProperty("plvdbinding");
                            throw null;
                        }
                        videoActivityBinding.frmAdBanner.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
        }
    }
}
