/*
 * Updates a VideoActivity's video list after one of its files has been renamed. Type 0 only tells
 * the activity's adapter to redraw. Any other type finds the list entry whose path is the
 * activity's sourceFile and rewrites its path, name and content URI for targetFile. It then hands
 * the whole list back to the adapter, shows the rename toast, raises the four ShareHelper change
 * flags, and collapses an open search view and the toolbar's action view. It relies on sourceFile
 * and targetFile being set on the activity before it runs, as RenameConfirmListener does before
 * posting it.
 */
package app.playlist;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.widget.SearchView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.mainview.video.VideoActivity;

import adapter.MediaListAdapter;
import app.share.MediaFile;
import app.share.ShareHelper;
import app.screen.ActivityVideoBinding;
import app.text.StringUtils;
import app.util.Checks;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public final class RenameRefresher implements Runnable {
    public final int type;
    public final VideoActivity activity;

    public RenameRefresher(VideoActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchView searchView;
        // 0 only redraws; every other value runs the full rename update.
        switch (this.type) {
            case 0:
                VideoActivity videoActivity = this.activity;
                Checks.checkNotNullParameter(videoActivity, "this$0");
                androidx.recyclerview.widget.RecyclerView.Adapter listAdapter = videoActivity.videoAdapter;
                Checks.checkNotNull(listAdapter);
                listAdapter.notifyDataSetChanged();
                return;
            default:
                VideoActivity videoActivity2 = this.activity;
                Checks.checkNotNullParameter(videoActivity2, "this$0");
                int size = videoActivity2.videoList.size();
                // Entries are matched on the full path, and the break stops after the first
                // match, so at most one entry is changed.
                for (int i = 0; i < size; i++) {
                    // Both sides go through getAbsolutePath, so a stored relative path still
                    // matches its absolute sourceFile.
                    String name = new File(videoActivity2.videoList.get(i).path).getAbsolutePath();
                    File sourceFile = videoActivity2.sourceFile;
                    Checks.checkNotNull(sourceFile);
                    if (Checks.areEqual(name, sourceFile.getAbsolutePath())) {
                        MediaFile mediaFile = videoActivity2.videoList.get(i);
                        String path = videoActivity2.videoList.get(i).path;
                        File fromFile = videoActivity2.sourceFile;
                        Checks.checkNotNull(fromFile);
                        String absolutePath = fromFile.getAbsolutePath();
                        Checks.checkNotNullExpressionValue(absolutePath, "from!!.absolutePath");
                        File toFile = videoActivity2.targetFile;
                        Checks.checkNotNull(toFile);
                        String absolutePath2 = toFile.getAbsolutePath();
                        Checks.checkNotNullExpressionValue(absolutePath2, "to!!.absolutePath");
                        // The path is rewritten by putting the new absolute path in place of the
                        // old one, so "/v/clip.mp4" becomes "/v/trip.mp4".
                        String renamed = StringUtils.replace(path, absolutePath, absolutePath2);
                        mediaFile.getClass();
                        mediaFile.path = renamed;
                        fromFile = videoActivity2.sourceFile;
                        Checks.checkNotNull(fromFile);
                        // Names are updated with extension-free base names, so for "/v/clip.mp4"
                        // to "/v/trip.mp4" the text "clip" in the entry's name is replaced with
                        // "trip".
                        String fromBaseName = FilenameUtils.removeExtension(fromFile.getName());
                        Checks.checkNotNullExpressionValue(fromBaseName, "removeExtension(from!!.name)");
                        toFile = videoActivity2.targetFile;
                        Checks.checkNotNull(toFile);
                        String toBaseName = FilenameUtils.removeExtension(toFile.getName());
                        Checks.checkNotNullExpressionValue(toBaseName, "removeExtension(to!!.name)");
                        mediaFile = videoActivity2.videoList.get(i);
                        renamed = StringUtils.replace(videoActivity2.videoList.get(i).name, fromBaseName, toBaseName);
                        mediaFile.getClass();
                        mediaFile.name = renamed;
                        MediaFile mediaFile2 = videoActivity2.videoList.get(i);
                        toFile = videoActivity2.targetFile;
                        Checks.checkNotNull(toFile);
                        absolutePath = toFile.getAbsolutePath();
                        // Look up the content URI of the renamed file in the media store
                        Cursor cursor = videoActivity2.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                        Uri uri;
                        if (cursor != null && cursor.moveToFirst()) {
                            // The _id is appended to the video collection URI, so an _id of 42
                            // gives that URI ending in "/42"; with no row, String.valueOf turns
                            // the null uri into the string "null".
                            Uri contentUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + cursor.getInt(cursor.getColumnIndex("_id")));
                            cursor.close();
                            uri = contentUri;
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            uri = null;
                        }
                        mediaFile2.resolution = String.valueOf(uri);
                        break;
                    }
                }
                // This runs even when no entry matched, so the refresh, the toast and the flags
                // happen regardless.
                MediaListAdapter mediaListAdapter = videoActivity2.videoAdapter;
                Checks.checkNotNull(mediaListAdapter);
                mediaListAdapter.refreshItems(videoActivity2.videoList);
                String toastText = videoActivity2.getString(R.string.toast_rename);
                Checks.checkNotNullExpressionValue(toastText, "getString(R.string.toast_rename)");
                Checks.showToast(videoActivity2, toastText);
                // All four flags are raised on every run of this branch.
                ShareHelper.foldersChanged = true;
                ShareHelper.videoPlaylistsChanged = true;
                ShareHelper.recentChanged = true;
                ShareHelper.videosChanged = true;
                SearchView searchView3 = videoActivity2.searchView;
                if (searchView3 != null) {
                    // Only an expanded, non-iconified search view is collapsed.
                    Boolean iconified = searchView3.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified.booleanValue() && (searchView = videoActivity2.searchView) != null) {
                        searchView.onActionViewCollapsed();
                    }
                    ActivityVideoBinding videoActivityBinding = videoActivity2.binding;
                    // The binding is read only when a search view exists; when it is unset,
                    // throwUninitializedProperty is called with "vdbinding", and the throw null
                    // ends the method if that call returns.
                    if (videoActivityBinding != null) {
                        videoActivityBinding.toolbarLyt.collapseActionView();
                    } else {
                        Checks.throwUninitializedProperty("vdbinding");
                        throw null;
                    }
                }
                return;
        }
    }
}
