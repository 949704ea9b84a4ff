/*
 * Reacts to a ViewPager page change on one of five screens, chosen by kind, and casts target to
 * that screen's type. Kind 0 passes the page to MainActivity. Kinds 1 and 2 swap the toolbar icons
 * of the music and video fragments and reset any open search in the child page. Kind 3 updates the
 * title and path in DwImageAct, and any other kind updates the WpImageActivity viewer. The search
 * resets use the shared MainActivity.instance, whose searchMenuItem they collapse, and then pass
 * the parent fragment to Checks.invalidateSearch.
 */
package app.language;

import android.os.Environment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.mainview.whatsapp.DwImageAct;
import com.vallelia.allformat.mainview.whatsapp.WpImageActivity;

import java.io.File;

import allmusic.AlbumsFragment;
import allmusic.AllMusicFragment;
import app.database.DatabaseHolder;
import app.folder.FolderFragment;
import app.folder.VideoListFragment;
import app.music.ui.MusicFragment;
import app.playlist.MainVideoFragment;
import app.util.Checks;

public final class PageSelectedListener implements ViewPager.OnPageChangeListener {

    /**
     * Selects the branch in onPageSelected; target must be of the type that branch casts to.
     */
    public final int kind;
    /**
     * Object lets any of the five screen types be passed in. A kind that doesn't match the
     * target's type throws ClassCastException on the first page change.
     */
    public final Object target;

    public PageSelectedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Scroll progress and scroll-state events are ignored; only the final page selection is acted
     * on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {

        // Any kind above 3, or a negative kind, falls to the WpImageActivity branch.
        switch (kind) {
            case 0:
                // position is passed to selectTab unchanged.
                MainActivity activity = (MainActivity) target;
                activity.selectTab(position);
                break;
            case 1:
                updateMusicTabs((MusicFragment) target, position);
                break;
            case 2:
                updateVideoTabs((MainVideoFragment) target, position);
                break;
            case 3:
                showDownloadedImage((DwImageAct) target, position);
                break;
            default:
                showStatusImage((WpImageActivity) target, position);
                break;
        }
    }

    /**
     * Page 0 shows only the first tab view, page 1 only the second, and any other page neither.
     */
    private static void updateMusicTabs(MusicFragment musicFragment, int position) {
        if (position == 0) {
            // ivSort and ivAdd are toggled so that exactly one of them is visible on pages 0 and
            // 1.
            musicFragment.getBinding().ivSort.setVisibility(View.VISIBLE);
            musicFragment.getBinding().ivAdd.setVisibility(View.GONE);
        } else if (position != 1) {
            // This branch covers page 2 and higher, hiding both icons; page 1 is handled by the
            // else below.
            musicFragment.getBinding().ivSort.setVisibility(View.GONE);
            musicFragment.getBinding().ivAdd.setVisibility(View.GONE);
        } else {
            musicFragment.getBinding().ivSort.setVisibility(View.GONE);
            musicFragment.getBinding().ivAdd.setVisibility(View.VISIBLE);
        }
        // The pager's current item, not position, picks which child's search is reset. Pages 0, 2
        // and 3 have one; page 1 does nothing here.
        if (musicFragment.getBinding().viewPager.getCurrentItem() == 0) {
            AllMusicFragment allMusicFragment = musicFragment.getAllMusicFragment();
            if (allMusicFragment != null) {
                androidx.appcompat.widget.SearchView searchView = allMusicFragment.searchView;
                if (searchView != null) {
                    // isIconified returns a primitive boolean, so the boxed value here is never
                    // null.
                    Boolean iconified = searchView.isIconified();
                    Checks.checkNotNull(iconified);
                    // An expanded search is closed through onActionViewCollapsed, which also
                    // clears its query text.
                    if (!iconified) {
                        androidx.appcompat.widget.SearchView searchView2 = allMusicFragment.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                    }
                    // On the music tabs, the toolbar search item collapses whenever the child's
                    // search view exists, whether or not it was iconified. MainActivity.instance must
                    // have searchMenuItem set.
                    MainActivity.instance.searchMenuItem.collapseActionView();
                }
            }
            // Runs whenever page 0 is current, even when the child fragment or its search view is
            // null.
            Checks.invalidateSearch(musicFragment);
        } else if (musicFragment.getBinding().viewPager.getCurrentItem() == 2) {
            // Page 2 uses the allmusic FolderFragment, which is a different class from the
            // app.folder.FolderFragment used by the video tabs.
            allmusic.FolderFragment folderFragment = musicFragment.getFolderFragment();
            if (folderFragment != null) {
                androidx.appcompat.widget.SearchView searchView3 = folderFragment.searchView;
                if (searchView3 != null) {
                    Boolean iconified = searchView3.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified) {
                        androidx.appcompat.widget.SearchView searchView4 = folderFragment.searchView;
                        if (searchView4 != null) {
                            searchView4.onActionViewCollapsed();
                        }
                    }
                    MainActivity.instance.searchMenuItem.collapseActionView();
                }
            }
            // invalidateSearch always receives the parent MusicFragment, never the child whose
            // search was collapsed.
            Checks.invalidateSearch(musicFragment);
        } else if (musicFragment.getBinding().viewPager.getCurrentItem() == 3) {
            // Page 3 uses the albums child. Current items 4 and above, like page 1, skip the reset
            // entirely.
            AlbumsFragment albumsFragment = musicFragment.getAlbumFragment();
            if (albumsFragment != null) {
                androidx.appcompat.widget.SearchView searchView5 = albumsFragment.searchView;
                if (searchView5 != null) {
                    Boolean iconified = searchView5.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified) {
                        androidx.appcompat.widget.SearchView searchView6 = albumsFragment.searchView;
                        if (searchView6 != null) {
                            searchView6.onActionViewCollapsed();
                        }
                    }
                    MainActivity.instance.searchMenuItem.collapseActionView();
                }
            }
            Checks.invalidateSearch(musicFragment);
        }
    }

    /**
     * Sets the video toolbar icons for the selected position, then resets the search of the page
     * the pager reports as current. Pages 0 and 1 show sort and one layout toggle, page 2 shows
     * only add, and page 3 shows only clear.
     */
    private static void updateVideoTabs(MainVideoFragment mainVideoFragment, int position) {
        if (position == 0) {
            mainVideoFragment.getBinding().ivSort.setVisibility(View.VISIBLE);
            mainVideoFragment.getBinding().ivAdd.setVisibility(View.GONE);
            mainVideoFragment.getBinding().ivClear.setVisibility(View.GONE);
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this branch needs an attached fragment.
            FragmentActivity requireActivity = mainVideoFragment.requireActivity();
            Checks.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            // Page 0 reads "IsGrid" and page 1 reads "IsVideoGrid", so each page keeps its own
            // layout choice. Only exactly TRUE shows ivLayoutList; anything else shows ivLayoutGrid.
            if (Checks.areEqual(Checks.getPreference(requireActivity, "IsGrid"), Boolean.TRUE)) {
                mainVideoFragment.getBinding().ivLayoutList.setVisibility(View.VISIBLE);
                mainVideoFragment.getBinding().ivLayoutGrid.setVisibility(View.GONE);
            } else {
                mainVideoFragment.getBinding().ivLayoutList.setVisibility(View.GONE);
                mainVideoFragment.getBinding().ivLayoutGrid.setVisibility(View.VISIBLE);
            }
        } else if (position != 1) {
            if (position != 2) {
                // Positions 4 and above match nothing here, so the icons set for the previous page
                // stay as they were.
                if (position == 3) {
                    mainVideoFragment.getBinding().ivSort.setVisibility(View.GONE);
                    mainVideoFragment.getBinding().ivLayoutGrid.setVisibility(View.GONE);
                    mainVideoFragment.getBinding().ivLayoutList.setVisibility(View.GONE);
                    mainVideoFragment.getBinding().ivAdd.setVisibility(View.GONE);
                    // Page 3 hides both layout toggles, while pages 0 and 1 always show exactly
                    // one of them.
                    mainVideoFragment.getBinding().ivClear.setVisibility(View.VISIBLE);
                }
            } else {
                mainVideoFragment.getBinding().ivSort.setVisibility(View.GONE);
                mainVideoFragment.getBinding().ivLayoutGrid.setVisibility(View.GONE);
                mainVideoFragment.getBinding().ivLayoutList.setVisibility(View.GONE);
                mainVideoFragment.getBinding().ivClear.setVisibility(View.GONE);
                mainVideoFragment.getBinding().ivAdd.setVisibility(View.VISIBLE);
            }
        } else {
            // Shows the same icon set as page 0; only the preference key differs.
            mainVideoFragment.getBinding().ivSort.setVisibility(View.VISIBLE);
            mainVideoFragment.getBinding().ivAdd.setVisibility(View.GONE);
            mainVideoFragment.getBinding().ivClear.setVisibility(View.GONE);
            FragmentActivity requireActivity2 = mainVideoFragment.requireActivity();
            Checks.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            if (Checks.areEqual(Checks.getPreference(requireActivity2, "IsVideoGrid"), Boolean.TRUE)) {
                mainVideoFragment.getBinding().ivLayoutList.setVisibility(View.VISIBLE);
                mainVideoFragment.getBinding().ivLayoutGrid.setVisibility(View.GONE);
            } else {
                mainVideoFragment.getBinding().ivLayoutList.setVisibility(View.GONE);
                mainVideoFragment.getBinding().ivLayoutGrid.setVisibility(View.VISIBLE);
            }
        }
        // Unlike the music tabs, the toolbar search item collapses here only when the search
        // view was not iconified.
        if (mainVideoFragment.getBinding().viewPager.getCurrentItem() == 0) {
            // Page 0 resets the app.folder.FolderFragment held in the parent's folderFragment
            // field. A null field or a null search view skips straight to invalidateSearch.
            FolderFragment folderFragment = mainVideoFragment.folderFragment;
            if (folderFragment != null) {
                androidx.appcompat.widget.SearchView searchView = folderFragment.searchView;
                if (searchView != null) {
                    Boolean iconified = searchView.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified) {
                        androidx.appcompat.widget.SearchView searchView2 = folderFragment.searchView;
                        if (searchView2 != null) {
                            searchView2.onActionViewCollapsed();
                        }
                        MainActivity.instance.searchMenuItem.collapseActionView();
                    }
                }
            }
            Checks.invalidateSearch(mainVideoFragment);
        } else if (mainVideoFragment.getBinding().viewPager.getCurrentItem() == 1) {
            // Pages 2 and 3 have no child search here, so only current items 0 and 1 reach
            // invalidateSearch.
            VideoListFragment videoListFragment = mainVideoFragment.videoFragment;
            if (videoListFragment != null) {
                androidx.appcompat.widget.SearchView searchView3 = videoListFragment.searchView;
                if (searchView3 != null) {
                    Boolean iconified = searchView3.isIconified();
                    Checks.checkNotNull(iconified);
                    if (!iconified) {
                        androidx.appcompat.widget.SearchView searchView4 = videoListFragment.searchView;
                        if (searchView4 != null) {
                            // On page 1, setIconified(true) runs before onActionViewCollapsed(). The
                            // folder page calls only onActionViewCollapsed().
                            searchView4.setIconified(true);
                        }
                        androidx.appcompat.widget.SearchView searchView5 = videoListFragment.searchView;
                        if (searchView5 != null) {
                            searchView5.onActionViewCollapsed();
                        }
                        MainActivity.instance.searchMenuItem.collapseActionView();
                    }
                }
            }
            Checks.invalidateSearch(mainVideoFragment);
        }
    }

    /**
     * position indexes the static DwImageAct.mediaItems and must be in range, or get throws
     * IndexOutOfBoundsException. The title and imagePath follow the selected page.
     */
    private static void showDownloadedImage(DwImageAct dwImageAct, int position) {
        dwImageAct.titleView.setText(DwImageAct.mediaItems.get(position).name);
        // The title and imagePath come from the same list entry, so they always describe one item.
        dwImageAct.imagePath = DwImageAct.mediaItems.get(position).path;
    }

    /**
     * position indexes the static WpImageActivity.items and must be in range. The title, path, name
     * and uri follow the page.
     */
    private static void showStatusImage(WpImageActivity wpImageActivity, int position) {
        wpImageActivity.titleView.setText(WpImageActivity.items.get(position).name);
        wpImageActivity.mediaPath = WpImageActivity.items.get(position).path;
        wpImageActivity.fileName = WpImageActivity.items.get(position).name;
        wpImageActivity.fileUri = WpImageActivity.items.get(position).uri;
        // The download and delete buttons are refreshed only when lastIndex is 1; for any other
        // value they keep their previous visibility.
        if (WpImageActivity.lastIndex == 1) {
            // Example: for an item named a.jpg, the path is the public DCIM directory followed by
            // /, appName, / and a.jpg.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + "/" + MainActivity.appName + "/" + WpImageActivity.items.get(position).name);
            file.exists();
            // Delete is shown only when the download table holds this absolute path and the file
            // still exists. A recorded file that has since been removed from storage shows
            // download again. The DAO lookup runs synchronously inside this callback.
            if (DatabaseHolder.getInstance(wpImageActivity).database.downloadDao().exists(file.getAbsolutePath())) {
                if (file.exists()) {
                    wpImageActivity.downloadButton.setVisibility(View.GONE);
                    // The early return skips the fallback at the end of the method, which would
                    // otherwise show download again.
                    wpImageActivity.deleteButton.setVisibility(View.VISIBLE);
                    return;
                }
                wpImageActivity.downloadButton.setVisibility(View.VISIBLE);
                wpImageActivity.deleteButton.setVisibility(View.GONE);
                return;
            }
            // With no record in the download table, download is offered whether or not the file
            // exists.
            wpImageActivity.downloadButton.setVisibility(View.VISIBLE);
            wpImageActivity.deleteButton.setVisibility(View.GONE);
        }
    }
}
