/*
 * Receives a loaded video list through ResultListener and passes it to one of two fragments. Type
 * 0 treats the fragment as a FolderFragment: it stores the list in ShareHelper, groups it by
 * folder, and either sorts and shows the groups or switches the screen to its empty state. Any
 * other type treats the fragment as a VideoListFragment, stores the list and calls setupAdapter.
 * Both branches first set ShareHelper.allVideos to a new empty list, so an empty result leaves it
 * empty rather than holding an earlier list.
 */
package app.folder;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Objects;

import app.share.ResultListener;
import app.share.ShareHelper;
import app.layouts.FragmentBinding;

public final class VideoListCallback implements ResultListener {
    /**
     * 0 selects FolderFragment handling and any other value selects VideoListFragment handling.
     * The fragment passed in must match, or the cast in onResult throws ClassCastException.
     */
    public final int type;
    public final Fragment fragment;

    public VideoListCallback(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        switch (this.type) {
            case 0:
                // allVideos is reset before the emptiness check. videoList is only replaced when
                // the result has items, so after an empty result it keeps its older list.
                ShareHelper.allVideos = new ArrayList<>();
                if (!arrayList.isEmpty()) {
                    ShareHelper.allVideos = arrayList;
                    ShareHelper.videoList = arrayList;
                    FolderFragment folderFragment = (FolderFragment) this.fragment;
                    ArrayList allVideoItems = ShareHelper.allVideos;
                    app.util.Checks.checkNotNullExpressionValue(allVideoItems, "allVideoItems");
                    // The grouped list is checked for emptiness on its own. An empty grouping
                    // takes the same empty-state path as an empty result.
                    folderFragment.videoItems = folderFragment.groupByFolder(allVideoItems);
                    if (!folderFragment.videoItems.isEmpty()) {
                        folderFragment.sortAndShow();
                    } else {
                        // The empty state hides the loading layout and progress bar and shows
                        // emptyLayout.
                        FragmentBinding fragmentBinding = folderFragment.binding;
                        // binding is read again before each use. A null binding goes to
                        // throwUninitializedProperty, and the throw null after it makes sure the
                        // branch never goes on.
                        if (fragmentBinding == null) {
                            app.util.Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        fragmentBinding.progressLayout.setVisibility(View.GONE);
                        FragmentBinding fragmentBinding2 = folderFragment.binding;
                        if (fragmentBinding2 == null) {
                            app.util.Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        fragmentBinding2.progressBar.setVisibility(View.GONE);
                        FragmentBinding fragmentBinding3 = folderFragment.binding;
                        if (fragmentBinding3 == null) {
                            app.util.Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        fragmentBinding3.noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty result skips grouping and goes straight to the empty state.
                    FolderFragment folderFragment = (FolderFragment) this.fragment;
                    FragmentBinding fragmentBinding = folderFragment.binding;
                    if (fragmentBinding == null) {
                        app.util.Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    fragmentBinding.progressLayout.setVisibility(View.GONE);
                    FragmentBinding fragmentBinding2 = folderFragment.binding;
                    if (fragmentBinding2 == null) {
                        app.util.Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    fragmentBinding2.progressBar.setVisibility(View.GONE);
                    FragmentBinding fragmentBinding3 = folderFragment.binding;
                    if (fragmentBinding3 == null) {
                        app.util.Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    fragmentBinding3.noDataLayout.setVisibility(View.VISIBLE);
                }
                return;
            default:
                // The cast happens before the list is looked at, so a wrong fragment class fails
                // even for an empty result.
                VideoListFragment videoListFragment = (VideoListFragment) this.fragment;
                ShareHelper.allVideos = new ArrayList<>();
                if (!arrayList.isEmpty()) {
                    ShareHelper.allVideos = arrayList;
                    videoListFragment.videoItems = arrayList;
                    ShareHelper.videoList = arrayList;
                }
                // setupAdapter runs whether or not the result had items. On an empty result,
                // videoItems and videoList keep what they held before.
                videoListFragment.setupAdapter();
                return;
        }
    }

    @Override
    public final void onError(NullPointerException error) {
        switch (this.type) {
            case 0:
                Objects.toString(error);
                return;
            default:
                Objects.toString(error);
                return;
        }
    }
}
