/*
 * Handles the confirm button of a rename dialog like RenameClickListener, but reads the name from
 * an EditText passed in and finishes without a media-store write request. After the same checks
 * and cleaning, it records the old and new File on the owner, renames the file, sets pendingUri
 * from the item's resolution, and asks the media scanner to scan both paths. After that, it posts
 * a refresh task on a Handler for the current thread, to run 500 ms later. For a VideoActivity
 * owner (type 0) that task is RenameRefresher with type 1, which finds the renamed entry, looks up
 * its new content URI and redraws the list; for a VideoListFragment owner it is VideoRenameTask
 * with type 2.
 */
package app.playlist;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.VideoActivity;

import app.folder.VideoListFragment;
import app.folder.VideoRenameTask;
import app.share.MediaFile;
import androidx.appcompat.app.AlertDialog;
import app.text.StringUtils;
import app.util.Checks;

import java.io.File;
import java.util.regex.Pattern;

public final class RenameConfirmListener implements View.OnClickListener {
    public final int type;
    /**
     * Read directly on each click, unlike RenameClickListener, which goes through the owner's
     * renameEditText field.
     */
    public final EditText editText;
    public final Object owner;
    public final String fileName;
    public final AlertDialog dialog;
    public final File filePath;
    public final MediaFile videoItem;

    public RenameConfirmListener(EditText editText, Object owner, String fileName, AlertDialog dialog, File filePath, MediaFile videoItem, int type) {
        this.type = type;
        this.editText = editText;
        this.owner = owner;
        this.fileName = fileName;
        this.dialog = dialog;
        this.filePath = filePath;
        this.videoItem = videoItem;
    }

    @Override
    public final void onClick(View v) {
        // 0 means a VideoActivity owner; any other value is treated as a VideoListFragment.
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
                // Empty text, a space, a bare ".mp4", or text that trims to nothing all end at the
                // "enter name" toast below, with the dialog still open.
                if (!(this.editText.getText().toString().length() == 0)) {
                    if (!StringUtils.containsString(this.editText.getText().toString(), " ", false)) {
                        if (!Checks.areEqual(this.editText.getText().toString(), ".mp4")) {
                            String text = this.editText.getText().toString();
                            // Trim characters <= ' ' from both ends
                            int length = text.length() - 1;
                            int i = 0;
                            boolean startFound = false;
                            while (i <= length) {
                                boolean isBlank;
                                // For "\tclip", i moves to 1, then the right end "p" is visible,
                                // so the loop breaks and "clip" remains.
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
                                // Compares the raw typed text with the current name: "clip.mp4"
                                // for "clip.mp4" toasts and closes, while "clip" for "clip.mp4"
                                // only collides at the exists() check below.
                                if (Checks.areEqual(fileName, this.editText.getText().toString())) {
                                    String toastText = videoActivity.getString(R.string.toast_fileexit);
                                    Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_fileexit)");
                                    Checks.showToast(videoActivity, toastText);
                                    alertDialog.dismiss();
                                    return;
                                }
                                Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                                String newName = this.editText.getText().toString();
                                // Each listed character before a typed ".mp4" is replaced by "_", so
                                // "#clip" becomes "_clip".
                                String typedExt = StringUtils.endsWithString(newName, ".mp4", false) ? ".mp4" : "";
                                if (pattern.matcher(newName).find()) {
                                    String rest = newName.substring(0, newName.length() - typedExt.length());
                                    Checks.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                                    newName = pattern.matcher(rest).replaceAll("_").concat(typedExt);
                                }
                                // So "trip" is stored as "trip.mp4", while a typed ".mp4" is left
                                // as it is.
                                if (!StringUtils.endsWithString(newName, ".mp4", false)) {
                                    newName = newName.concat(".mp4");
                                }
                                String absolutePath = file.getAbsolutePath();
                                Checks.checkNotNullExpressionValue(absolutePath, "filePath.absolutePath");
                                String name = file.getName();
                                Checks.checkNotNullExpressionValue(name, "filePath.name");
                                // The folder comes from cutting the old name off the end of the absolute
                                // path, so "/v/clip.mp4" and "trip.mp4" give "/v/trip.mp4".
                                File newFile = new File(absolutePath.substring(0, absolutePath.length() - name.length()), newName);
                                newFile.toString();
                                // Any existing file with the new name, including the old file
                                // itself, stops here with the dialog left open.
                                if (newFile.exists()) {
                                    Checks.showToast(videoActivity, videoActivity.getString(R.string.toast_fileexit));
                                    return;
                                }
                                // Set before the rename, so that RenameRefresher can match the
                                // list entry by sourceFile's path and rewrite it to targetFile's
                                // path.
                                videoActivity.sourceFile = file;
                                videoActivity.targetFile = newFile;
                                if (file.exists()) {
                                    file.renameTo(newFile);
                                }
                                // pendingUri holds the item's URI from before the rename;
                                // RenameRefresher later replaces the item's resolution with the
                                // URI it looks up for the new path.
                                videoActivity.pendingUri = Uri.parse(mediaFile.resolution);
                                String oldPath = file.getAbsolutePath();
                                if (oldPath != null) {
                                    // Scanning the old path lets the media store update its record
                                    // for a file that is no longer there, and scanning the new
                                    // path indexes the renamed file; scanFile returns at once and
                                    // scans in the background.
                                    MediaScannerConnection.scanFile(videoActivity, new String[]{oldPath}, null, new MediaScanListener(0));
                                }
                                String newPath = newFile.getAbsolutePath();
                                if (newPath != null) {
                                    MediaScannerConnection.scanFile(videoActivity, new String[]{newPath}, null, new MediaScanListener(0));
                                }
                                // The 500 ms delay gives the scans time to finish before
                                // RenameRefresher queries the media store for the new path; if the
                                // new file is not indexed by then, the lookup finds no row and the
                                // item's resolution becomes the string "null".
                                new Handler().postDelayed(new RenameRefresher(videoActivity, 1), 500);
                                alertDialog.dismiss();
                                return;
                            }
                        }
                    }
                }
                String toastText = videoActivity.getString(R.string.toast_entername);
                Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_entername)");
                Checks.showToast(videoActivity, toastText);
                return;
            }
            default: {
                // Fragment owner: the same steps, with contexts taken from requireActivity(),
                // which throws if the fragment is detached.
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
                if (!(this.editText.getText().toString().length() == 0)) {
                    if (!StringUtils.containsString(this.editText.getText().toString(), " ", false)) {
                        if (!Checks.areEqual(this.editText.getText().toString(), ".mp4")) {
                            String text = this.editText.getText().toString();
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
                                // Only an exact repeat of the current name is caught here; the
                                // cleaned name is checked against the disk further down.
                                if (Checks.areEqual(fileName, this.editText.getText().toString())) {
                                    FragmentActivity fragmentActivity = videoListFragment.requireActivity();
                                    Checks.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                                    String toastText = videoListFragment.getString(R.string.toast_fileexit);
                                    Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_fileexit)");
                                    Checks.showToast(fragmentActivity, toastText);
                                    alertDialog.dismiss();
                                    return;
                                }
                                // The same cleaning as in the activity branch: "a.b" becomes "a_b"
                                // and then "a_b.mp4".
                                Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                                String newName = this.editText.getText().toString();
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
                                newFile.toString();
                                if (newFile.exists()) {
                                    Checks.showToast(videoListFragment.requireActivity(), videoListFragment.getString(R.string.toast_fileexit));
                                    return;
                                }
                                // The fragment's counterparts of the activity's sourceFile and
                                // targetFile, likewise set before the rename.
                                videoListFragment.oldFile = file;
                                videoListFragment.newFile = newFile;
                                if (file.exists()) {
                                    file.renameTo(newFile);
                                }
                                videoListFragment.pendingUri = Uri.parse(mediaFile.resolution);
                                String oldPath = file.getAbsolutePath();
                                FragmentActivity fragmentActivity = videoListFragment.requireActivity();
                                if (oldPath != null) {
                                    // The scan listener is built with 1 here and with 0 in the
                                    // activity branch.
                                    MediaScannerConnection.scanFile(fragmentActivity, new String[]{oldPath}, null, new MediaScanListener(1));
                                }
                                String newPath = newFile.getAbsolutePath();
                                FragmentActivity fragmentActivity2 = videoListFragment.requireActivity();
                                if (newPath != null) {
                                    MediaScannerConnection.scanFile(fragmentActivity2, new String[]{newPath}, null, new MediaScanListener(1));
                                }
                                // VideoRenameTask with type 2 is the fragment's refresh step, run
                                // after the same 500 ms wait.
                                new Handler().postDelayed(new VideoRenameTask(videoListFragment, 2), 500);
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
