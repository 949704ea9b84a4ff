package app.playlist;

import android.app.Dialog;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.SelectVideoActivity;

import app.share.MediaFile;
import app.share.PlaylistItem;
import app.share.ShareHelper;
import app.ui.adapter.ItemSelectListener;
import app.util.Checks;
import videodb.VideoDatabase;

/**
 * Adds the videos selected in SelectVideoActivity to the chosen playlist, then closes the dialog.
 */
public final class PlaylistAddCallback implements ItemSelectListener {
    public final SelectVideoActivity activity;
    public final VideoDatabase playlistStore;

    // Constructor
    public PlaylistAddCallback(SelectVideoActivity activity, VideoDatabase playlistStore) {
        this.activity = activity;
        this.playlistStore = playlistStore;
    }

    @Override
    public final void onItemSelected(PlaylistItem playlistItem) {
        SelectVideoActivity activity = this.activity;
        int size = activity.selectedVideos.size();
        boolean added = false;
        for (int i = 0; i < size; i++) {
            // Single and multiple selections are handled the same way
            boolean exists;
            switch (activity.selectedVideos.size()) {
                default: // Multiple items selected
                case 1: // Single item selected
                    // Check if video already in playlist
                    int videoId = activity.selectedVideos.get(i).id;
                    // A video already in the playlist gets the exists toast and is skipped; the
                    // other selected videos are still added.
                    exists = this.playlistStore.isVideoInPlaylist(videoId, playlistItem.id);
                    if (exists) {
                        String toastText = activity.getString(R.string.toast_playlistexit);
                        Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_playlistexit)");
                        Checks.showToast(activity, toastText);
                        Dialog dialog = activity.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        continue;
                    } else {
                        MediaFile video = activity.selectedVideos.get(i);
                        Checks.checkNotNullExpressionValue(video, "multiSelList[i]");
                        this.playlistStore.addPlaylistVideo(video, playlistItem.id);
                        ShareHelper.videoPlaylistsChanged = true;
                        added = true;
                    }
                    break;
            }
        }
        // The success toast shows when at least one video was added.
        if (added) {
            // Show success toast
            String message = activity.getString(R.string.toast_playlistadd) + "\"" + playlistItem.name + "\".";
            Checks.showToast(activity, message);
        }
        Dialog dialog = activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
