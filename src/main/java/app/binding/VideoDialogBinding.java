/*
 * A private constructor leaves the two static factories as the only way to build one. Both inflate
 * detached, so the caller puts root into the dialog it shows.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import com.vallelia.allformat.R;

/**
 * Views of the two dialogs a video row opens. From inflateVideoOptions (dialog_video_options):
 * selectRow play, playlistRow add to playlist, deleteRow delete, contentView share, actionRow
 * rename. From inflatePlaylistDialog (dialog_playlist_picker): contentView the playlist list and
 * actionRow the new-playlist row; the other rows are null there.
 */
public final class VideoDialogBinding {
    public final View root;
    public final View selectRow;
    public final View playlistRow;
    public final View deleteRow;
    public final View contentView;
    public final View actionRow;

    private VideoDialogBinding(View root, View selectRow, View playlistRow, View deleteRow, View contentView, View actionRow) {
        this.root = root;
        this.selectRow = selectRow;
        this.playlistRow = playlistRow;
        this.deleteRow = deleteRow;
        this.contentView = contentView;
        this.actionRow = actionRow;
    }

    public static VideoDialogBinding inflateVideoOptions(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_video_options, null, false);
        // Every row is found by id; a layout missing one leaves that field null instead of failing
        // here.
        return new VideoDialogBinding(root, root.findViewById(R.id.ll_play), root.findViewById(R.id.ll_addplaylist),
                root.findViewById(R.id.ll_delete), root.findViewById(R.id.ll_share), root.findViewById(R.id.ll_rename));
    }

    public static VideoDialogBinding inflatePlaylistDialog(LayoutInflater inflater) {
        // This inflates the same layout as PlaylistPickerBinding.inflate, so the two bindings hold
        // the same views in differently named fields.
        View root = inflater.inflate(R.layout.dialog_playlist_picker, null, false);
        // The three rows are null here, so code reading selectRow, playlistRow or deleteRow must
        // know which factory made the binding, or it gets a NullPointerException.
        return new VideoDialogBinding(root, null, null, null, root.findViewById(R.id.rv_playlists), root.findViewById(R.id.ll_create_playlist));
    }
}
