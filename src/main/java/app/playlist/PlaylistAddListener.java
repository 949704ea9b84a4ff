/*
 * Handles a tap on an existing playlist in a picker: it adds the held video to that playlist
 * unless it is already there, shows a toast either way, then closes the picker. The mode picks the
 * owner type: 0 casts owner to VideoActivity, any other value to VideoListFragment. Only a real
 * insert raises the shared ShareHelper.videoPlaylistsChanged flag. Mode and owner must match, or
 * the cast throws ClassCastException.
 */
package app.playlist;

import android.app.Dialog;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.VideoActivity;

import app.folder.VideoListFragment;
import app.share.MediaFile;
import app.share.PlaylistItem;
import app.share.ShareHelper;
import app.ui.adapter.ItemSelectListener;
import videodb.VideoDatabase;

public final class PlaylistAddListener implements ItemSelectListener {
    /**
     * 0 means owner is a VideoActivity; any other value means owner is a VideoListFragment.
     */
    public final int mode;
    public final VideoDatabase database;
    public final MediaFile videoItem;
    public final Object owner;

    public PlaylistAddListener(VideoDatabase videoDatabase, MediaFile mediaFile, Object owner, int mode) {
        this.mode = mode;
        this.database = videoDatabase;
        this.videoItem = mediaFile;
        this.owner = owner;
    }

    @Override // app.ui.adapter.ItemSelectListener
    public final void onItemSelected(PlaylistItem playlistItem) {
        int currentMode = this.mode;
        Object ownerObject = this.owner;
        VideoDatabase videoDatabase = this.database;
        MediaFile mediaFile = this.videoItem;
        switch (currentMode) {
            case 0:
                // Membership is checked by video id and playlist id, so a duplicate is never
                // inserted again; the user only gets the already-present toast.
                if (videoDatabase.isVideoInPlaylist(mediaFile.id, playlistItem.id)) {
                    VideoActivity videoActivity = (VideoActivity) ownerObject;
                    String message = videoActivity.getString(R.string.toast_playlistexit);
                    app.util.Checks.checkNotNullExpressionValue(message, "getString(R.string.toast_playlistexit)");
                    app.util.Checks.showToast(videoActivity, message);
                } else {
                    videoDatabase.addPlaylistVideo(mediaFile, playlistItem.id);
                    // The flag is set only on this path, after an insert, never when the video was
                    // already in the playlist.
                    ShareHelper.videoPlaylistsChanged = true;
                    VideoActivity videoActivity = (VideoActivity) ownerObject;
                    // The message is the add text followed by the playlist name in double quotes
                    // and a period, so a playlist named Trips ends the toast with "Trips".
                    app.util.Checks.showToast(videoActivity, videoActivity.getString(R.string.toast_playlistadd) + "\"" + playlistItem.name + "\".");
                }
                // In the activity the picker is held in deleteDialog; it is dismissed whether or
                // not the video was added, and a null field is skipped.
                Dialog activityDialog = ((VideoActivity) ownerObject).deleteDialog;
                if (activityDialog != null) {
                    activityDialog.dismiss();
                    return;
                }
                return;
            default:
                if (videoDatabase.isVideoInPlaylist(mediaFile.id, playlistItem.id)) {
                    VideoListFragment videoListFragment = (VideoListFragment) ownerObject;
                    // requireActivity throws IllegalStateException if the fragment is not
                    // attached, so the toast needs an attached fragment.
                    androidx.fragment.app.FragmentActivity activity = videoListFragment.requireActivity();
                    app.util.Checks.checkNotNullExpressionValue(activity, "requireActivity()");
                    String message = videoListFragment.getString(R.string.toast_playlistexit);
                    app.util.Checks.checkNotNullExpressionValue(message, "getString(R.string.toast_playlistexit)");
                    app.util.Checks.showToast(activity, message);
                } else {
                    videoDatabase.addPlaylistVideo(mediaFile, playlistItem.id);
                    ShareHelper.videoPlaylistsChanged = true;
                    VideoListFragment videoListFragment = (VideoListFragment) ownerObject;
                    androidx.fragment.app.FragmentActivity activity = videoListFragment.requireActivity();
                    app.util.Checks.checkNotNullExpressionValue(activity, "requireActivity()");
                    app.util.Checks.showToast(activity, videoListFragment.getString(R.string.toast_playlistadd) + "\"" + playlistItem.name + "\".");
                }
                // In the fragment the picker is held in playlistPickerDialog, and again a null field is
                // skipped.
                Dialog fragmentDialog = ((VideoListFragment) ownerObject).playlistPickerDialog;
                if (fragmentDialog != null) {
                    fragmentDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
