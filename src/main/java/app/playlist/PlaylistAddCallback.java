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
        for (int i = 0; i < size; i++) {
            // Single and multiple selections are handled the same way
            boolean exists;
            switch (activity.selectedVideos.size()) {
                default: // Multiple items selected
                case 1: // Single item selected
                    // Check if video already in playlist
                    int videoId = ((MediaFile) activity.selectedVideos.get(i)).id;
                    // Processing stops at the first video already in the playlist: a toast is
                    // shown, the dialog closes and the method returns. Videos added earlier in the
                    // loop stay added; later ones are skipped.
                    exists = this.playlistStore.isVideoInPlaylist(videoId, playlistItem.id);
                    if (exists) {
                        String toastText = activity.getString(R.string.toast_playlistexit);
                        Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_playlistexit)");
                        Checks.showToast(activity, toastText);
                        Dialog dialog = activity.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        return;
                    } else {
                        Object videorw = activity.selectedVideos.get(i);
                        Checks.checkNotNullExpressionValue(videorw, "multiSelList[i]");
                        this.playlistStore.addPlaylistVideo((MediaFile) videorw, playlistItem.id);
                        ShareHelper.overlayAllowed = true;
                    }
                    break;
            }
        }
        // This test reads a shared static flag that this method sets after an add but never
        // clears. With an empty selection, the toast depends on the flag's earlier value.
        if (ShareHelper.overlayAllowed) {
            // Show success toast
            String str = activity.getString(R.string.toast_playlistadd) + "\"" + playlistItem.name + "\".";
            Checks.showToast(activity, str);
        }
        Dialog dialog = activity.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
