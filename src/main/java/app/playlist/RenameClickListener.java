/*
 * Handles the confirm button of a rename dialog for one video, for either a VideoActivity owner
 * (type 0) or a VideoListFragment owner (any other type), and reads the new name from the owner's
 * renameEditText. The typed name is checked, turned into a name ending in ".mp4" and placed in the
 * old file's folder. The file is then renamed on disk, the old and new File are stored on the
 * owner, and the item's content URI is stored as the owner's pendingUri. On API 30 and later, a
 * media-store write request for that URI is then launched from the owner, so its result comes back
 * through the owner's own result handling. Both branches run the same steps and differ only in the
 * owner's field names and in taking the context from requireActivity().
 */
package app.playlist;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.VideoActivity;

import app.folder.VideoListFragment;
import app.share.MediaFile;
import androidx.appcompat.app.AlertDialog;
import app.text.StringUtils;
import app.util.Checks;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import android.content.IntentSender;

/**
 * Holds everything one click needs, captured when the dialog is built; type picks the branch and
 * decides which class owner is cast to, so a mismatched pair fails with a ClassCastException at
 * the cast.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Cast on each click, to VideoActivity for type 0 and to VideoListFragment otherwise.
     */
    public final Object owner;
    /**
     * The current name, compared with the raw typed text, not the cleaned one, to catch an
     * unchanged name.
     */
    public final String fileName;
    public final AlertDialog dialog;
    public final File filePath;
    /**
     * Its resolution string is parsed as the item's content URI, both for pendingUri and for the
     * write request.
     */
    public final MediaFile videoItem;

    public RenameClickListener(Object owner, String fileName, AlertDialog dialog, File filePath, MediaFile videoItem, int type) {
        this.type = type;
        this.owner = owner;
        this.fileName = fileName;
        this.dialog = dialog;
        this.filePath = filePath;
        this.videoItem = videoItem;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects the activity branch; every other value, not just 1, falls to default.
        switch (this.type) {
            case 0: {
                VideoActivity videoActivity = (VideoActivity) this.owner;
                String fileName = this.fileName;
                AlertDialog alertDialog = this.dialog;
                File file = this.filePath;
                MediaFile mediaFile = this.videoItem;
                Checks.checkNotNullParameter(videoActivity, "this$0");
                Checks.checkNotNullParameter(fileName, "$fileName");
                Checks.checkNotNullParameter(alertDialog, "$dd");
                Checks.checkNotNullParameter(file, "$filePath");
                Checks.checkNotNullParameter(mediaFile, "$videoItem");
                EditText editText = videoActivity.renameEditText;
                // Empty text, text with a space, a bare ".mp4", or text that trims to nothing all
                // fall through to the "enter name" toast at the end, and that path leaves the
                // dialog open.
                if (!(String.valueOf(editText != null ? editText.getText() : null).length() == 0)) {
                    editText = videoActivity.renameEditText;
                    if (!StringUtils.containsString(String.valueOf(editText != null ? editText.getText() : null), " ", false)) {
                        editText = videoActivity.renameEditText;
                        if (!Checks.areEqual(String.valueOf(editText != null ? editText.getText() : null), ".mp4")) {
                            editText = videoActivity.renameEditText;
                            String text = String.valueOf(editText != null ? editText.getText() : null);
                            // Trim characters <= ' ' from both ends
                            int length = text.length() - 1;
                            int i = 0;
                            boolean startFound = false;
                            while (i <= length) {
                                boolean isBlank;
                                // Until the first visible character is found, the loop walks i
                                // forward; after that it walks length back from the end, so
                                // "\t\tab\n" stops at i = 2, length = 3 and keeps "ab".
                                char charAt = text.charAt(!startFound ? i : length);
                                if (Checks.compareChars(charAt, 32) <= 0) {
                                    isBlank = true;
                                } else {
                                    isBlank = false;
                                }
                                if (!startFound) {
                                    if (!isBlank) {
                                        startFound = true;
                                    } else {
                                        i++;
                                    }
                                } else if (!isBlank) {
                                    break;
                                } else {
                                    length--;
                                }
                            }
                            // Only whether the trimmed text is non-empty is used; the steps below
                            // read the untrimmed text again from the EditText.
                            if (text.subSequence(i, length + 1).toString().length() > 0) {
                                editText = videoActivity.renameEditText;
                                // An exact match with the current name counts as "already exists":
                                // it toasts and closes the dialog without touching the file.
                                // Typing "clip" for "clip.mp4" passes this test, becomes
                                // "clip.mp4" below, and is stopped instead by the newFile.exists()
                                // check, with the dialog left open.
                                if (Checks.areEqual(fileName, String.valueOf(editText != null ? editText.getText() : null))) {
                                    String toastText = videoActivity.getString(R.string.toast_fileexit);
                                    Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_fileexit)");
                                    Checks.showToast(videoActivity, toastText);
                                    alertDialog.dismiss();
                                    return;
                                }
                                // Each listed character before a typed ".mp4" is replaced by "_", so
                                // "#clip" becomes "_clip" and "my.clip.mp4" becomes "my_clip.mp4".
                                Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                                editText = videoActivity.renameEditText;
                                String newName = String.valueOf(editText != null ? editText.getText() : null);
                                // The typed extension is set aside before cleaning; for a plain
                                // "clip.mp4" the dot of ".mp4" is what makes find() hit, and the
                                // cut-off text "clip" comes back unchanged with ".mp4" added
                                // again.
                                String typedExt = StringUtils.endsWithString(newName, ".mp4", false) ? ".mp4" : "";
                                if (pattern.matcher(newName).find()) {
                                    String rest = newName.substring(0, newName.length() - typedExt.length());
                                    Checks.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                                    newName = pattern.matcher(rest).replaceAll("_").concat(typedExt);
                                }
                                // A name without the extension gets it here, so "trip" becomes
                                // "trip.mp4".
                                if (!StringUtils.endsWithString(newName, ".mp4", false)) {
                                    newName = newName.concat(".mp4");
                                }
                                String absolutePath = file.getAbsolutePath();
                                Checks.checkNotNullExpressionValue(absolutePath, "filePath.absolutePath");
                                String name = file.getName();
                                Checks.checkNotNullExpressionValue(name, "filePath.name");
                                // The parent folder comes from cutting the old name off the end of the
                                // absolute path, so "/v/clip.mp4" gives folder "/v/" and then
                                // "/v/trip.mp4".
                                File newFile = new File(absolutePath.substring(0, absolutePath.length() - name.length()), newName);
                                file.toString();
                                file.exists();
                                newFile.toString();
                                // Another video already holding the new name is kept: nothing is renamed.
                                if (newFile.exists()) {
                                    // Unlike the unchanged-name case, this path keeps the dialog
                                    // open, so another name can be typed.
                                    Checks.showToast(videoActivity, videoActivity.getString(R.string.toast_fileexit));
                                    return;
                                }
                                // When the source file is missing, no rename is tried, yet the
                                // owner's fields and the write request below still go ahead.
                                if (file.exists()) {
                                    file.renameTo(newFile);
                                }
                                newFile.exists();
                                // RenameRefresher's list update reads these two fields to find the
                                // entry with the old path and rewrite it to the new one.
                                videoActivity.sourceFile = file;
                                videoActivity.targetFile = newFile;
                                Objects.toString(file);
                                Objects.toString(videoActivity.targetFile);
                                // The same resolution string is parsed twice: once into pendingUri
                                // on the owner and once into the one-element list that
                                // createWriteRequest takes.
                                videoActivity.pendingUri = Uri.parse(mediaFile.resolution);
                                ArrayList<Uri> uris = new ArrayList<>();
                                uris.add(Uri.parse(mediaFile.resolution));
                                try {
                                    // createWriteRequest exists only from API 30, so on older
                                    // devices no request is sent and the rename on disk stands
                                    // alone; 20000 is the request code delivered back with the
                                    // result.
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        videoActivity.startIntentSenderForResult(MediaStore.createWriteRequest(videoActivity.getContentResolver(), uris).getIntentSender(), 20000, null, 0, 0, 0, null);
                                    }
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                return;
                            }
                        }
                    }
                }
                // Reached by every failed input check above; the dialog stays open for another
                // try.
                String toastText = videoActivity.getString(R.string.toast_entername);
                Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_entername)");
                Checks.showToast(videoActivity, toastText);
                return;
            }
            default: {
                // Fragment owner: the same steps as the activity branch, with toasts and the
                // content resolver going through requireActivity(), which throws if the fragment
                // is no longer attached.
                VideoListFragment videoListFragment = (VideoListFragment) this.owner;
                String fileName = this.fileName;
                AlertDialog alertDialog = this.dialog;
                File file = this.filePath;
                MediaFile mediaFile = this.videoItem;
                Checks.checkNotNullParameter(videoListFragment, "this$0");
                Checks.checkNotNullParameter(fileName, "$fileName");
                Checks.checkNotNullParameter(alertDialog, "$dd");
                Checks.checkNotNullParameter(file, "$filePath");
                Checks.checkNotNullParameter(mediaFile, "$videoItem");
                EditText editText = videoListFragment.renameEditText;
                if (!(String.valueOf(editText != null ? editText.getText() : null).length() == 0)) {
                    editText = videoListFragment.renameEditText;
                    if (!StringUtils.containsString(String.valueOf(editText != null ? editText.getText() : null), " ", false)) {
                        editText = videoListFragment.renameEditText;
                        if (!Checks.areEqual(String.valueOf(editText != null ? editText.getText() : null), ".mp4")) {
                            editText = videoListFragment.renameEditText;
                            String text = String.valueOf(editText != null ? editText.getText() : null);
                            // Trim characters <= ' ' from both ends
                            int length = text.length() - 1;
                            int i = 0;
                            boolean startFound = false;
                            while (i <= length) {
                                boolean isBlank;
                                char charAt = text.charAt(!startFound ? i : length);
                                if (Checks.compareChars(charAt, 32) <= 0) {
                                    isBlank = true;
                                } else {
                                    isBlank = false;
                                }
                                if (!startFound) {
                                    if (!isBlank) {
                                        startFound = true;
                                    } else {
                                        i++;
                                    }
                                } else if (!isBlank) {
                                    break;
                                } else {
                                    length--;
                                }
                            }
                            if (text.subSequence(i, length + 1).toString().length() > 0) {
                                editText = videoListFragment.renameEditText;
                                // The raw typed text is compared, so only an exact repeat of the
                                // current name is caught here.
                                if (Checks.areEqual(fileName, String.valueOf(editText != null ? editText.getText() : null))) {
                                    FragmentActivity fragmentActivity = videoListFragment.requireActivity();
                                    Checks.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                                    String toastText = videoListFragment.getString(R.string.toast_fileexit);
                                    Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_fileexit)");
                                    Checks.showToast(fragmentActivity, toastText);
                                    alertDialog.dismiss();
                                    return;
                                }
                                // The same cleaning as in the activity branch: "my.clip" becomes
                                // "my_clip" and then "my_clip.mp4".
                                Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                                editText = videoListFragment.renameEditText;
                                String newName = String.valueOf(editText != null ? editText.getText() : null);
                                String typedExt = StringUtils.endsWithString(newName, ".mp4", false) ? ".mp4" : "";
                                if (pattern.matcher(newName).find()) {
                                    String rest = newName.substring(0, newName.length() - typedExt.length());
                                    Checks.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                                    newName = pattern.matcher(rest).replaceAll("_").concat(typedExt);
                                }
                                if (!StringUtils.endsWithString(newName, ".mp4", false)) {
                                    newName = newName.concat(".mp4");
                                }
                                String absolutePath = file.getAbsolutePath();
                                Checks.checkNotNullExpressionValue(absolutePath, "filePath.absolutePath");
                                String name = file.getName();
                                Checks.checkNotNullExpressionValue(name, "filePath.name");
                                File newFile = new File(absolutePath.substring(0, absolutePath.length() - name.length()), newName);
                                file.toString();
                                file.exists();
                                newFile.toString();
                                // A taken name keeps the dialog open and leaves both files as they
                                // are.
                                if (newFile.exists()) {
                                    Checks.showToast(videoListFragment.requireActivity(), videoListFragment.getString(R.string.toast_fileexit));
                                    return;
                                }
                                if (file.exists()) {
                                    file.renameTo(newFile);
                                }
                                newFile.exists();
                                // oldFile and newFile play the part that sourceFile and targetFile
                                // play on the activity.
                                videoListFragment.oldFile = file;
                                videoListFragment.newFile = newFile;
                                Objects.toString(file);
                                Objects.toString(videoListFragment.newFile);
                                videoListFragment.pendingUri = Uri.parse(mediaFile.resolution);
                                ArrayList<Uri> uris = new ArrayList<>();
                                uris.add(Uri.parse(mediaFile.resolution));
                                try {
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        // The fragment launches the request itself, so the result
                                        // with code 20000 comes back to the fragment's result
                                        // handling.
                                        videoListFragment.startIntentSenderForResult(MediaStore.createWriteRequest(videoListFragment.requireActivity().getContentResolver(), uris).getIntentSender(), 20000, null, 0, 0, 0, null);
                                    }
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                                alertDialog.dismiss();
                                return;
                            }
                        }
                    }
                }
                // Shown for any failed input check, with the dialog left open.
                FragmentActivity fragmentActivity = videoListFragment.requireActivity();
                Checks.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                String toastText = videoListFragment.getString(R.string.toast_entername);
                Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_entername)");
                Checks.showToast(fragmentActivity, toastText);
                return;
            }
        }
    }
}
