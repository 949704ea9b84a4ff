/*
 * Refreshes a FolderFragment after a video list reload. It stores the list in
 * ShareHelper.allVideos, regroups it by folder, re-sorts it, pushes the groups into the existing
 * adapter, and then hides the progress views. The adapter must already exist: it is checked and
 * updated in place, never built here. Unlike a first load, allVideos takes the result directly
 * with no reset, and ShareHelper.videoList is left unchanged.
 */
package app.folder;

import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import adapter.MediaListAdapter;
import app.share.ResultListener;
import app.share.ShareHelper;
import app.layouts.FragmentBinding;

public final class VideoListLoadCallback implements ResultListener {
    public final FolderFragment fragment;
    /**
     * When true, the list smooth-scrolls back to position 0 after the refresh. The only
     * constructor sets it to false.
     */
    public final boolean scrollToTop;

    public VideoListLoadCallback(FolderFragment folderFragment) {
        this.fragment = folderFragment;
        this.scrollToTop = false;
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        // The result is grouped and shown, and emptyLayout shows only when the grouping is empty.
        ShareHelper.allVideos = arrayList;
        FolderFragment folderFragment = this.fragment;
        folderFragment.videoItems = folderFragment.groupByFolder(arrayList);
        // resortAndRefresh runs before the adapter is updated, and videoItems is read again
        // afterwards, so the adapter receives the list as it stands after the re-sort.
        folderFragment.resortAndRefresh();
        MediaListAdapter mediaListAdapter = folderFragment.adapter;
        app.util.Checks.checkNotNull(mediaListAdapter);
        mediaListAdapter.updateItems(folderFragment.videoItems);
        FragmentBinding fragmentBinding = folderFragment.binding;
        // Each nested level reads binding again and ends in throwUninitializedProperty when it is
        // null, so the progress views are hidden only while a binding is present.
        if (fragmentBinding != null) {
            fragmentBinding.progressLayout.setVisibility(View.GONE);
            FragmentBinding fragmentBinding2 = folderFragment.binding;
            if (fragmentBinding2 != null) {
                fragmentBinding2.progressBar.setVisibility(View.GONE);
                FragmentBinding fragmentBinding3 = folderFragment.binding;
                if (fragmentBinding3 != null) {
                    // Example: three grouped folders set noDataLayout to GONE and zero set it to
                    // VISIBLE, so an empty state shown earlier is cleared once data comes back.
                    fragmentBinding3.noDataLayout.setVisibility(folderFragment.videoItems.isEmpty() ? View.VISIBLE : View.GONE);
                    if (this.scrollToTop) {
                        FragmentBinding fragmentBinding4 = folderFragment.binding;
                        if (fragmentBinding4 != null) {
                            fragmentBinding4.recyclerView.smoothScrollToPosition(0);
                            return;
                        } else {
                            app.util.Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                    }
                    return;
                }
                app.util.Checks.throwUninitializedProperty("binding");
                throw null;
            }
            app.util.Checks.throwUninitializedProperty("binding");
            throw null;
        }
        app.util.Checks.throwUninitializedProperty("binding");
        throw null;
    }

    @Override
    public final void onError(NullPointerException error) {
        Objects.toString(error);
    }
}
