/*
 * Runnable that carries out one of three follow-up actions on a VideoListFragment, chosen by type.
 * 0 reloads all videos, 1 tells the adapter its data changed, and any other value applies a
 * finished rename to the in-memory list. The rename branch needs the fragment's oldFile and
 * newFile set beforehand. It rewrites the matching item's path, name and content URI, refreshes
 * the adapter, shows a toast, raises ShareHelper change flags, and collapses an open search view.
 */
package app.folder;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.vallelia.allformat.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

import adapter.MediaListAdapter;
import app.container.AppContainer;
import app.share.MediaFile;
import app.share.ShareHelper;

public final class VideoRenameTask implements Runnable {
    public final int type;
    public final VideoListFragment fragment;

    public VideoRenameTask(VideoListFragment videoListFragment, int type) {
        this.type = type;
        this.fragment = videoListFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                VideoListFragment videoListFragment = this.fragment;
                app.util.Checks.checkNotNullParameter(videoListFragment, "this$0");
                videoListFragment.loadAllVideos();
                return;
            }
            case 1: {
                VideoListFragment videoListFragment = this.fragment;
                app.util.Checks.checkNotNullParameter(videoListFragment, "this$0");
                MediaListAdapter mediaListAdapter = videoListFragment.adapter;
                // This branch needs an existing adapter. It redraws the items without changing
                // videoItems.
                app.util.Checks.checkNotNull(mediaListAdapter);
                mediaListAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                VideoListFragment fragment = this.fragment;
                app.util.Checks.checkNotNullParameter(fragment, "this$0");
                // The size is read once. The loop only edits items in place and never adds or
                // removes them, so the bound stays valid.
                int size = fragment.videoItems.size();
                // Update the first item whose path matches the renamed file.
                for (int index = 0; index < size; index++) {
                    // Both sides are turned into absolute paths before the comparison, so the
                    // stored path and oldFile match by their absolute form.
                    String itemPath = new File(((MediaFile) fragment.videoItems.get(index)).path).getAbsolutePath();
                    File file = fragment.oldFile;
                    app.util.Checks.checkNotNull(file);
                    if (!app.util.Checks.areEqual(itemPath, file.getAbsolutePath())) {
                        continue;
                    }
                    MediaFile mediaFile = (MediaFile) fragment.videoItems.get(index);
                    String oldPath = ((MediaFile) fragment.videoItems.get(index)).path;
                    File file1 = fragment.oldFile;
                    app.util.Checks.checkNotNull(file1);
                    String fromPath = file1.getAbsolutePath();
                    app.util.Checks.checkNotNullExpressionValue(fromPath, "from!!.absolutePath");
                    File file2 = fragment.newFile;
                    app.util.Checks.checkNotNull(file2);
                    String toPath = file2.getAbsolutePath();
                    app.util.Checks.checkNotNullExpressionValue(toPath, "to!!.absolutePath");
                    // String.replace swaps every occurrence of the old absolute path inside the
                    // stored path. Example: /sd/a.mp4 renamed to /sd/b.mp4 becomes /sd/b.mp4.
                    mediaFile.path = oldPath.replace(fromPath, toPath);
                    File file3 = fragment.oldFile;
                    app.util.Checks.checkNotNull(file3);
                    String fromBaseName = FilenameUtils.removeExtension(file3.getName());
                    app.util.Checks.checkNotNullExpressionValue(fromBaseName, "removeExtension(from!!.name)");
                    File file4 = fragment.newFile;
                    app.util.Checks.checkNotNull(file4);
                    String toBaseName = FilenameUtils.removeExtension(file4.getName());
                    app.util.Checks.checkNotNullExpressionValue(toBaseName, "removeExtension(to!!.name)");
                    MediaFile renamedFile = (MediaFile) fragment.videoItems.get(index);
                    // The name is rewritten by base names without their extensions, so an
                    // extension in the display name is kept. Example: name clip.mp4 with files
                    // clip.mp4 and trip.mp4 becomes trip.mp4. Every occurrence of clip in the name
                    // is replaced.
                    renamedFile.name = ((MediaFile) fragment.videoItems.get(index)).name.replace(fromBaseName, toBaseName);
                    MediaFile uriItem = (MediaFile) fragment.videoItems.get(index);
                    File file5 = fragment.newFile;
                    app.util.Checks.checkNotNull(file5);
                    String newPath = file5.getAbsolutePath();
                    // Looks up the MediaStore video row whose _data column equals the new absolute
                    // path, to get its _id. Only the first row is used.
                    Cursor cursor = fragment.requireActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{newPath}, null);
                    Uri uri;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        cursor.close();
                        // Example: _id 42 gives the external video content URI with 42 appended as
                        // the last path segment.
                        uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
                    } else {
                        if (cursor != null) {
                            // The cursor is closed on both paths before the uri is stored.
                            cursor.close();
                        }
                        uri = null;
                    }
                    uriItem.uri = String.valueOf(uri);
                    break;
                }
                // This refresh, the toast and the flags all run whether or not an item matched.
                MediaListAdapter listAdapter = fragment.adapter;
                app.util.Checks.checkNotNull(listAdapter);
                listAdapter.refreshItems(fragment.videoItems);
                FragmentActivity activity = fragment.requireActivity();
                app.util.Checks.checkNotNullExpressionValue(activity, "requireActivity()");
                String message = fragment.getString(R.string.toast_rename);
                app.util.Checks.checkNotNullExpressionValue(message, "getString(R.string.toast_rename)");
                app.util.Checks.showToast(activity, message);
                // All three flags are set, so code that reads ShareHelper can see that folders,
                // video playlists and recent items changed.
                ShareHelper.foldersChanged = true;
                ShareHelper.videoPlaylistsChanged = true;
                ShareHelper.recentChanged = true;
                SearchView searchView = fragment.searchView;
                if (searchView != null) {
                    // A search view that is not iconified is collapsed first. When a search view
                    // exists, the main activity's search menu item is collapsed whether or not the
                    // view was expanded.
                    Boolean iconified = searchView.isIconified();
                    app.util.Checks.checkNotNull(iconified);
                    if (!iconified) {
                        SearchView searchView2 = fragment.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                    }
                    AppContainer.getInstance().getMainActivity().searchMenuItem.collapseActionView();
                }
                return;
            }
        }
    }
}
