/*
 * Reacts to a playlist row click in one of two ways, fixed by the constructor used. The song route
 * writes the playlist's id, name and song list into shared static fields, then starts
 * PlayListSongActivity from the adapter's activity. The options route reaches the PlaylistFragment
 * behind the adapter's listener. It builds a fresh Dialog and DialogBinding, stores both on that
 * fragment, and styles the window. It then fills in the title and attaches rename and delete
 * handlers that receive the fragment and playlist. The listener holds only the adapter and
 * playlist it was built with.
 */
package app.mediaui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity;

import adapter.MediaListAdapter;
import allmusic.PlaylistFragment;
import allmusic.PlaylistFragmentHolder;
import app.dialog.DialogBinding;
import app.language.DialogUtils;
import app.song.model.PlaylistInfo;
import app.permission.PermissionUtils;
import app.share.ShareHelper;
import app.ui.click.ClickDispatcher;
import app.util.Checks;

/**
 * Click on a playlist: mode 0 opens its songs, mode 1 shows its options dialog.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final MediaListAdapter host;
    public final PlaylistInfo playlist;
    public final int mode;


    /**
     * The two constructors differ only in parameter order, and that order alone sets the mode, so
     * swapping the arguments changes behaviour.
     */
    public PlaylistClickListener(PlaylistInfo playlist, MediaListAdapter host) {
        this.mode = 0;
        this.playlist = playlist;
        this.host = host;
    }

    public PlaylistClickListener(MediaListAdapter mediaListAdapter, PlaylistInfo playlist) {
        this.mode = 1;
        this.host = mediaListAdapter;
        this.playlist = playlist;
    }

    @Override
    public final void onClick( View view) {
        int mode = this.mode;
        MediaListAdapter mediaListAdapter = this.host;
        PlaylistInfo playlist = this.playlist;
        switch (mode) {
            case 0:
                Checks.checkNotNull(playlist, "$muPlaylist");
                Checks.checkNotNull(mediaListAdapter, "this$0");
                // The id goes into selectedPlaylistId and the name into playlistKey. These static
                // fields and playlistSongs are set before the activity starts.
                PermissionUtils.selectedPlaylistId = playlist.id;
                PermissionUtils.playlistKey = playlist.name;
                // This is a plain reference assignment, so later changes to the playlist's song
                // list are visible through ShareHelper.playlistSongs.
                ShareHelper.playlistSongs = playlist.songs;
                Activity activity = mediaListAdapter.activity;
                // The Intent carries only dataname with the value Playlist; the playlist itself
                // travels through the statics set above.
                activity.startActivity(new Intent(activity, PlayListSongActivity.class).putExtra("dataname", "Playlist"));
                return;
            default:
                Checks.checkNotNull(mediaListAdapter, "this$0");
                Checks.checkNotNull(playlist, "$muPlaylist");
                PlaylistFragmentHolder fragmentHolder = (PlaylistFragmentHolder) mediaListAdapter.listener;
                // Without a PlaylistFragmentHolder the click does nothing. The cast throws if the
                // listener is of another type.
                if (fragmentHolder != null) {
                    // The song count is captured here and shown by the details handler.
                    int songCount = playlist.songCount;
                    PlaylistFragment playlistFragment = fragmentHolder.fragment;
                    // requireActivity throws if the fragment is not attached, so the dialog can
                    // only be built while it is.
                    FragmentActivity requireActivity = playlistFragment.requireActivity();
                    // A new Dialog replaces whatever the fragment held before, so every click
                    // builds the dialog afresh.
                    playlistFragment.dialog = new Dialog(requireActivity, R.style.Custom_dialog);
                    DialogBinding binding = DialogBinding.inflate(playlistFragment.getLayoutInflater());
                    // The binding is stored before the dialog is configured. Each later step
                    // re-reads dialog and optionsBinding from the fragment and skips when they are
                    // null.
                    playlistFragment.optionsBinding = binding;
                    Dialog dialog = playlistFragment.dialog;
                    if (dialog != null) {
                        dialog.setContentView(binding.getRoot());
                    }
                    Dialog dialog2 = playlistFragment.dialog;
                    if (dialog2 != null) {
                        Window window = dialog2.getWindow();
                        if (window != null) {
                            // The window background is made transparent, so only the dialog
                            // layout's own drawing shows.
                            DialogUtils.setWindowBackground(Color.TRANSPARENT, window);
                        }
                    }
                    Dialog dialog3 = playlistFragment.dialog;
                    if (dialog3 != null) {
                        Window window2 = dialog3.getWindow();
                        if (window2 != null) {
                            window2.setGravity(Gravity.CENTER);
                        }
                    }
                    Dialog dialog4 = playlistFragment.dialog;
                    if (dialog4 != null) {
                        Window window3 = dialog4.getWindow();
                        if (window3 != null) {
                            // Full width and height wrapped to the content, centred by the gravity
                            // set above.
                            window3.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    Dialog dialog5 = playlistFragment.dialog;
                    if (dialog5 != null) {
                        // Touches outside the dialog do not dismiss it.
                        dialog5.setCanceledOnTouchOutside(false);
                    }
                    DialogBinding shownBinding = playlistFragment.optionsBinding;
                    if (shownBinding != null) {
                        shownBinding.title.setText(playlist.name);
                        // Rename receives the fragment and playlist through the dispatcher with
                        // code 8. Delete receives a ClickHandler with the song count captured
                        // above and code 1.
                        shownBinding.renameOption.setOnClickListener(new ClickDispatcher(playlistFragment, playlist, 8));
                        shownBinding.deleteOption.setOnClickListener(new ClickHandler(playlistFragment, playlist, songCount,1 ));
                        // The dialog is shown only after all handlers are attached, and only when
                        // both the binding and the dialog are set.
                        Dialog dialog6 = playlistFragment.dialog;
                        if (dialog6 != null)
                            dialog6.show();
                    }
                }
                return;
        }
    }
}
