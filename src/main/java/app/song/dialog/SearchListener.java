package app.song.dialog;

import androidx.appcompat.widget.SearchView;

import com.vallelia.allformat.mainview.video.PLVideoActivity;
import com.vallelia.allformat.mainview.video.VideoActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.folder.FolderFragment;
import app.folder.VideoListFragment;
import app.share.MediaFile;
import app.share.ShareItem;

/**
 * Query filter of a toolbar SearchView. The owner keeps its full list; each change of the query
 * shows the rows whose name contains it (case-insensitive), and an empty query shows them all.
 * Kind 5 = PLVideoActivity, 6 = VideoActivity, 7 = FolderFragment, 8 = VideoListFragment.
 */
public final class SearchListener implements SearchView.OnQueryTextListener {
    public final Object owner;
    public final int kind;

    public SearchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        String query = newText == null ? "" : newText.toLowerCase(Locale.getDefault()).trim();
        switch (kind) {
            case 5: {
                PLVideoActivity activity = (PLVideoActivity) owner;
                if (activity.getAdapter() != null) {
                    activity.getAdapter().setItems(filterVideos(activity.getVideos(), query));
                }
                return true;
            }
            case 6: {
                VideoActivity activity = (VideoActivity) owner;
                if (activity.getVideoAdapter() != null) {
                    activity.getVideoAdapter().setItems(filterVideos(activity.getVideoList(), query));
                }
                return true;
            }
            case 7: {
                FolderFragment fragment = (FolderFragment) owner;
                ArrayList<ShareItem> folders = new ArrayList<>();
                for (ShareItem folder : fragment.getVideoItems()) {
                    if (folder.path != null && folder.path.toLowerCase(Locale.getDefault()).contains(query)) {
                        folders.add(folder);
                    }
                }
                if (fragment.getAdapter() != null) {
                    fragment.getAdapter().setItems(folders);
                }
                return true;
            }
            case 8: {
                VideoListFragment fragment = (VideoListFragment) owner;
                if (fragment.getAdapter() != null) {
                    fragment.getAdapter().setItems(filterVideos(fragment.getVideoItems(), query));
                }
                return true;
            }
            default:
                return false;
        }
    }

    private static ArrayList<MediaFile> filterVideos(ArrayList<MediaFile> videos, String query) {
        ArrayList<MediaFile> result = new ArrayList<>();
        for (MediaFile video : videos) {
            if (video.name != null && video.name.toLowerCase(Locale.getDefault()).contains(query)) {
                result.add(video);
            }
        }
        return result;
    }
}
