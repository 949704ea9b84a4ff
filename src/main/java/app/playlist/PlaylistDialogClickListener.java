/*
 * Handles the confirm click of a new-playlist dialog. It reads the typed name from the owner's
 * newPlaylistBinding and rejects input that is empty, starts with a space, or is only whitespace.
 * Otherwise it creates the playlist, looks up its id, adds the held video and dismisses the
 * dialog. Mode 0 treats owner as a VideoActivity and any other mode as a VideoListFragment; both
 * branches follow the same steps. A rejected name leaves the dialog open with an enter-name toast.
 * An existing name shows a toast and closes it.
 */
package app.playlist;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import android.widget.EditText;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.VideoActivity;

import app.folder.VideoListFragment;
import app.share.MediaFile;
import app.share.ShareHelper;
import app.binding.DialogBinding;
import videodb.VideoDatabase;

public final class PlaylistDialogClickListener implements View.OnClickListener {
    /**
     * 0 selects the VideoActivity branch and any other value the VideoListFragment branch, so
     * owner must have the matching type or the cast throws.
     */
    public final int mode;
    public final Object owner;
    public final VideoDatabase database;
    public final MediaFile videoItem;
    public final AlertDialog dialog;

    public PlaylistDialogClickListener(Object owner, VideoDatabase videoDatabase, MediaFile mediaFile, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.database = videoDatabase;
        this.videoItem = mediaFile;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentMode = this.mode;
        AlertDialog alertDialog = this.dialog;
        MediaFile mediaFile = this.videoItem;
        VideoDatabase videoDatabase = this.database;
        Object ownerObject = this.owner;
        // The two branches differ only in which owner supplies the input binding, the strings and
        // the toast context.
        switch (currentMode) {
            case 0:
                VideoActivity videoActivity = (VideoActivity) ownerObject;
                app.util.Checks.checkNotNullParameter(videoActivity, "this$0");
                app.util.Checks.checkNotNullParameter(videoDatabase, "$db");
                app.util.Checks.checkNotNullParameter(mediaFile, "$video_item");
                app.util.Checks.checkNotNullParameter(alertDialog, "$dd");
                DialogBinding activityBinding = videoActivity.newPlaylistBinding;
                EditText activityEditText;
                // When the binding or its input field is null, String.valueOf gets a null Object
                // and returns the four-character text "null", which then goes through the same
                // checks.
                String activityInput = String.valueOf((activityBinding == null || (activityEditText = activityBinding.input) == null) ? null : activityEditText.getText());
                boolean activityNameValid = true;
                // An empty name, or one whose first char is a space, skips the whole block and
                // falls through to the enter-name toast below, leaving the dialog open.
                if (!(activityInput.length() == 0) && !activityInput.startsWith(" ")) {
                    // Trims whitespace from both ends to check that something is left.
                    int end = activityInput.length() - 1;
                    boolean startFound = false;
                    int start = 0;
                    while (start <= end) {
                        // Any char at or below the space character, code 32, counts as whitespace,
                        // so tabs and other control chars are trimmed too.
                        boolean isWhitespace = app.util.Checks.compareChars(activityInput.charAt(startFound == false ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    // A leading space was already rejected, so this only catches names made of
                    // other low chars or of such chars plus spaces. For a lone tab, start moves to
                    // 1, past end 0, the subsequence is empty and the name is invalid. For "ab  ",
                    // end falls from 3 to 1 and "ab" remains.
                    if (activityInput.subSequence(start, end + 1).toString().length() <= 0) {
                        activityNameValid = false;
                    }
                    if (activityNameValid) {
                        // The untrimmed input is used from here on, with apostrophes turned into
                        // underscores, so "Bob's " is checked, stored and shown as "Bob_s ".
                        String playlistName = activityInput.replace("'", "_");
                        if (videoDatabase.playlistExists(playlistName)) {
                            String message = videoActivity.getString(R.string.toast_playlistnameexit);
                            app.util.Checks.checkNotNullExpressionValue(message, "getString(R.string.toast_playlistnameexit)");
                            app.util.Checks.showToast(videoActivity, message);
                        } else {
                            // The new id is read back by name after the insert; on -1 no video is
                            // added and no toast is shown, but the dialog is still dismissed.
                            videoDatabase.addPlaylist(playlistName);
                            int playlistId = videoDatabase.getPlaylistId(playlistName);
                            if (playlistId != -1) {
                                videoDatabase.addPlaylistVideo(mediaFile, playlistId);
                                ShareHelper.videoPlaylistsChanged = true;
                                app.util.Checks.showToast(videoActivity, videoActivity.getString(R.string.toast_playlistadd) + "\"" + playlistName + "\".");
                            }
                        }
                        // The dialog closes after a duplicate name as well as after a creation;
                        // only a rejected name keeps it open for another try.
                        alertDialog.dismiss();
                        return;
                    }
                }
                // Reached for empty input, input starting with a space, and input that trims to
                // nothing.
                String activityEnterName = videoActivity.getString(R.string.toast_entername);
                app.util.Checks.checkNotNullExpressionValue(activityEnterName, "getString(R.string.toast_entername)");
                app.util.Checks.showToast(videoActivity, activityEnterName);
                return;
            default:
                VideoListFragment videoListFragment = (VideoListFragment) ownerObject;
                app.util.Checks.checkNotNullParameter(videoListFragment, "this$0");
                app.util.Checks.checkNotNullParameter(videoDatabase, "$db");
                app.util.Checks.checkNotNullParameter(mediaFile, "$video_item");
                app.util.Checks.checkNotNullParameter(alertDialog, "$dd");
                // Same steps as the activity branch, but the binding comes from the fragment and
                // toasts use its host activity.
                DialogBinding fragmentBinding = videoListFragment.newPlaylistBinding;
                EditText fragmentEditText;
                String fragmentInput = String.valueOf((fragmentBinding == null || (fragmentEditText = fragmentBinding.input) == null) ? null : fragmentEditText.getText());
                boolean fragmentNameValid = true;
                if (!(fragmentInput.length() == 0) && !fragmentInput.startsWith(" ")) {
                    // Trims whitespace from both ends to check that something is left.
                    int end = fragmentInput.length() - 1;
                    boolean startFound = false;
                    int start = 0;
                    while (start <= end) {
                        boolean isWhitespace = app.util.Checks.compareChars(fragmentInput.charAt(startFound == false ? start : end), 32) <= 0;
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else if (!isWhitespace) {
                            break;
                        } else {
                            end--;
                        }
                    }
                    if (fragmentInput.subSequence(start, end + 1).toString().length() <= 0) {
                        fragmentNameValid = false;
                    }
                    if (fragmentNameValid) {
                        String playlistName = fragmentInput.replace("'", "_");
                        if (videoDatabase.playlistExists(playlistName)) {
                            // requireActivity throws IllegalStateException when the fragment is
                            // not attached, so every toast in this branch needs an attached
                            // fragment.
                            androidx.fragment.app.FragmentActivity activity = videoListFragment.requireActivity();
                            app.util.Checks.checkNotNullExpressionValue(activity, "requireActivity()");
                            String message = videoListFragment.getString(R.string.toast_playlistnameexit);
                            app.util.Checks.checkNotNullExpressionValue(message, "getString(R.string.toast_playlistnameexit)");
                            app.util.Checks.showToast(activity, message);
                        } else {
                            videoDatabase.addPlaylist(playlistName);
                            int playlistId = videoDatabase.getPlaylistId(playlistName);
                            if (playlistId != -1) {
                                videoDatabase.addPlaylistVideo(mediaFile, playlistId);
                                ShareHelper.videoPlaylistsChanged = true;
                                androidx.fragment.app.FragmentActivity activity = videoListFragment.requireActivity();
                                app.util.Checks.checkNotNullExpressionValue(activity, "requireActivity()");
                                app.util.Checks.showToast(activity, videoListFragment.getString(R.string.toast_playlistadd) + "\"" + playlistName + "\".");
                            }
                        }
                        alertDialog.dismiss();
                        return;
                    }
                }
                androidx.fragment.app.FragmentActivity fragmentActivity = videoListFragment.requireActivity();
                app.util.Checks.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                String fragmentEnterName = videoListFragment.getString(R.string.toast_entername);
                app.util.Checks.checkNotNullExpressionValue(fragmentEnterName, "getString(R.string.toast_entername)");
                app.util.Checks.showToast(fragmentActivity, fragmentEnterName);
                return;
        }
    }
}
