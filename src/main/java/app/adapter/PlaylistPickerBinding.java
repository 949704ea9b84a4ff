/*
 * Inflates dialog_playlist_picker in one call and keeps its root, the playlist RecyclerView and
 * the create row, so dialog code gets all three together.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

/**
 * The playlist picker (dialog_playlist_picker): the "create playlist" row above the playlists.
 */
public final class PlaylistPickerBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final LinearLayout createPlaylistLayout;

    public PlaylistPickerBinding(LinearLayout rootView, RecyclerView recyclerView, LinearLayout createPlaylistLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.createPlaylistLayout = createPlaylistLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlaylistPickerBinding inflate(LayoutInflater inflater) {
        // There is no parent and the view is not attached, so the caller must put the root into
        // the dialog itself; without a parent, layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.dialog_playlist_picker, null, false);
        // The cast requires the layout's top element to be a LinearLayout. An id missing from the
        // layout leaves that field null, and a view of another type throws ClassCastException
        // here.
        return new PlaylistPickerBinding((LinearLayout) view, view.findViewById(R.id.rv_playlists),
                view.findViewById(R.id.ll_create_playlist));
    }
}
