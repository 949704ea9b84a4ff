package app.folder;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

import adapter.MediaListAdapter;
import app.AppContainer;
import app.share.MediaFile;
import app.share.ShareHelper;

/**
 * type 0 reloads the list and type 1 redraws the adapter. Any other type applies the rename from
 * oldFile to newFile to the matching item.
 */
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
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                o9.m_2.q(videoListFragment, "this$0");
                videoListFragment.loadAllVideos();
                return;
            }
            case 1: {
                VideoListFragment videoListFragment = this.fragment;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                o9.m_2.q(videoListFragment, "this$0");
                MediaListAdapter mediaListAdapter = videoListFragment.adapter;
                o9.m_2.n(mediaListAdapter);
                mediaListAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                VideoListFragment fragment = this.fragment;
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                o9.m_2.q(fragment, "this$0");
                // oldFile and newFile must be set before this runs; they are dereferenced for each
                // item checked.
                int size = fragment.videoItems.size();
                // Update the first item whose file name matches the renamed file.
                for (int index = 0; index < size; index++) {
                    // Only the bare file name is compared. The first item with that name, in any
                    // folder, is the one updated; later matches are left alone.
                    String name = new File(((MediaFile) fragment.videoItems.get(index)).path).getName();
                    File file = fragment.oldFile;
                    o9.m_2.n(file);
                    if (!o9.m_2.c(name, file.getName())) {
                        continue;
                    }
                    MediaFile mediaFile = (MediaFile) fragment.videoItems.get(index);
                    String oldPath = ((MediaFile) fragment.videoItems.get(index)).path;
                    File file1 = fragment.oldFile;
                    o9.m_2.n(file1);
                    String absolutePath = file1.getAbsolutePath();
                    o9.m_2.p(absolutePath, "from!!.absolutePath");
                    File file2 = fragment.newFile;
                    o9.m_2.n(file2);
                    String absolutePath2 = file2.getAbsolutePath();
                    o9.m_2.p(absolutePath2, "to!!.absolutePath");
                    mediaFile.path = oldPath.replace(absolutePath, absolutePath2);
                    File file3 = fragment.oldFile;
                    o9.m_2.n(file3);
                    // The display name is rebuilt from the base names without extensions, while
                    // the path uses the full absolute paths.
                    String fromBaseName = FilenameUtils.removeExtension(file3.getName());
                    o9.m_2.p(fromBaseName, "removeExtension(from!!.name)");
                    File file4 = fragment.newFile;
                    o9.m_2.n(file4);
                    String toBaseName = FilenameUtils.removeExtension(file4.getName());
                    o9.m_2.p(toBaseName, "removeExtension(to!!.name)");
                    MediaFile renamedFile = (MediaFile) fragment.videoItems.get(index);
                    renamedFile.name = ((MediaFile) fragment.videoItems.get(index)).name.replace(fromBaseName, toBaseName);
                    MediaFile mediaFile2 = (MediaFile) fragment.videoItems.get(index);
                    File file5 = fragment.newFile;
                    o9.m_2.n(file5);
                    String absolutePath3 = file5.getAbsolutePath();
                    // This looks up the new path in the _data column of the video collection to
                    // get the row id for the item's uri.
                    Cursor cursor = fragment.requireActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath3}, null);
                    Uri uri;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        cursor.close();
                        uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        // When no row matches, String.valueOf turns the null Uri into the
                        // four-character string "null", not a null field.
                        uri = null;
                    }
                    mediaFile2.uri = String.valueOf(uri);
                    break;
                }
                // The adapter refresh and rename toast happen even when no item matched.
                MediaListAdapter mediaListAdapter2 = fragment.adapter;
                o9.m_2.n(mediaListAdapter2);
                mediaListAdapter2.refreshItems(fragment.videoItems);
                FragmentActivity requireActivity = fragment.requireActivity();
                o9.m_2.p(requireActivity, "requireActivity()");
                String string = fragment.getString(R.string.toast_rename);
                o9.m_2.p(string, "getString(R.string.toast_rename)");
                o9.m_2.k0(requireActivity, string);
                // All three flags are set to true after every rename.
                ShareHelper.permissionGranted = true;
                ShareHelper.overlayAllowed = true;
                ShareHelper.playerVisible = true;
                // Search handling runs only when searchView exists. It finishes by collapsing the
                // main activity's search item.
                SearchView searchView = fragment.searchView;
                if (searchView != null) {
                    Boolean bool = searchView.isIconified();
                    o9.m_2.n(bool);
                    if (!bool) {
                        SearchView searchView2 = fragment.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                    }
                    String searchText = MainActivity.searchText;
                    AppContainer.getInstance().getMainActivity().searchItem.collapseActionView();
                }
                return;
            }
        }
    }
}
