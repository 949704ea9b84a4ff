/*
 * Inflates the main video screen, binds its required views by hand into a
 * MainvideoFragmentBinding, and shows four list fragments (folder, video, playlist, recent) as
 * tabs in a ViewPager. onCreateView must find every view and assign mainbinding before it calls
 * setupTabs, because setupTabs reads the binding throughout. setupTabs runs again from onResume
 * whenever ShareHelper.permissionRequested is set. Each run creates new child fragments and a new
 * adapter. The toolbar icons each get a SortMenuClickListener holding this fragment and an action
 * constant. The "IsGrid" preference decides which of the two layout-toggle icons is visible.
 */
package app.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.folder.FolderFragment
import app.folder.PlaylistFragment
import app.folder.RecentFragment
import app.folder.VideoListFragment
import app.language.PageSelectedListener
import app.share.ShareHelper
import binding.MainvideoFragmentBinding
import com.google.android.material.tabs.TabLayout
import com.vallelia.allformat.R
import app.pager.TabPagerAdapter
import app.util.Checks
import androidx.viewbinding.ViewBindings

class MainVideoFragment : Fragment() {

    /**
     * The four tab fragments get new instances on every setupTabs call, so a reference kept from
     * an earlier call may point to a fragment the pager no longer shows.
     */
    lateinit var folderFragment: FolderFragment
    lateinit var videoFragment: VideoListFragment
    lateinit var playlistFragment: PlaylistFragment
    lateinit var recentFragment: RecentFragment

    /**
     * This is assigned only in onCreateView, after every required view is found; reading it
     * earlier, directly or through getBinding, throws UninitializedPropertyAccessException.
     */
    lateinit var mainbinding: MainvideoFragmentBinding

    fun getBinding(): MainvideoFragmentBinding = mainbinding

    companion object {
        @JvmField
        val DEFAULT_POSITION = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.mainvideo_fragment, container, false)

        // remembers which required view was not found
        var missingId = R.id.iv_add
        // missingId is advanced just before each lookup, so a null result leaves it naming exactly
        // that view; for example, if iv_add and iv_clear exist but iv_layout_grid does not, the
        // nesting falls through with missingId equal to R.id.iv_layout_grid.
        val ivAdd = ViewBindings.findChildViewById(root, R.id.iv_add) as ImageView?
        if (ivAdd != null) {
            missingId = R.id.iv_clear
            val ivClear = ViewBindings.findChildViewById(root, R.id.iv_clear) as ImageView?
            if (ivClear != null) {
                missingId = R.id.iv_layout_grid
                val ivLayoutGrid = ViewBindings.findChildViewById(root, R.id.iv_layout_grid) as ImageView?
                if (ivLayoutGrid != null) {
                    missingId = R.id.iv_layout_list
                    val ivLayoutList = ViewBindings.findChildViewById(root, R.id.iv_layout_list) as ImageView?
                    if (ivLayoutList != null) {
                        missingId = R.id.iv_sort
                        val ivSort = ViewBindings.findChildViewById(root, R.id.iv_sort) as ImageView?
                        if (ivSort != null) {
                            missingId = R.id.ll_tab
                            val llTab = ViewBindings.findChildViewById(root, R.id.ll_tab) as LinearLayout?
                            if (llTab != null) {
                                missingId = R.id.tabs
                                val tabs = ViewBindings.findChildViewById(root, R.id.tabs) as TabLayout?
                                if (tabs != null) {
                                    missingId = R.id.viewPager
                                    val viewPager = ViewBindings.findChildViewById(root, R.id.viewPager) as ViewPager?
                                    if (viewPager != null) {
                                        // The inflated root is cast to LinearLayout, so the
                                        // layout's top element must be a LinearLayout or this
                                        // throws ClassCastException.
                                        mainbinding = MainvideoFragmentBinding(
                                            root as LinearLayout,
                                            ivAdd,
                                            ivClear,
                                            ivLayoutGrid,
                                            ivLayoutList,
                                            ivSort,
                                            llTab,
                                            tabs,
                                            viewPager)
                                        setHasOptionsMenu(true)
                                        // Tabs are built here, before the view is returned,
                                        // because setupTabs needs the binding that was just
                                        // assigned.
                                        setupTabs()

                                        return mainbinding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This runs only when one lookup returned null; getResourceName turns the numeric id into
        // its full resource name for the exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The fragments are added in the order folder, video, playlist, recent, so tab positions 0 to
     * 3 follow that order. Titles come from activity?.resources, so they are null if the fragment
     * has no activity at that moment.
     */
    fun setupTabs(){
        folderFragment = FolderFragment()
        videoFragment = VideoListFragment()
        playlistFragment = PlaylistFragment()
        recentFragment = RecentFragment()

        val listFragmentPagerAdapter = TabPagerAdapter(childFragmentManager, 2)
        listFragmentPagerAdapter.addFragment(folderFragment, activity?.resources?.getString(R.string.tab_folder))
        listFragmentPagerAdapter.addFragment(videoFragment, activity?.resources?.getString(R.string.tab_video))
        listFragmentPagerAdapter.addFragment(playlistFragment, activity?.resources?.getString(R.string.tab_playlist))
        listFragmentPagerAdapter.addFragment(recentFragment, activity?.resources?.getString(R.string.tab_recent))

        // The adapter is set before setupWithViewPager so the TabLayout can read the page count
        // and titles from it.
        mainbinding.viewPager.adapter = listFragmentPagerAdapter
        // A rebuild drops the listeners of the earlier pages first.
        mainbinding.viewPager.clearOnPageChangeListeners()
        // The listeners were cleared before this call, and setupWithViewPager registers
        // TabLayout's own page listener again, so the tabs keep tracking the pager after a
        // rebuild.
        mainbinding.tabs.setupWithViewPager(mainbinding.viewPager)
        // With four pages, any limit of 3 or more keeps every page created around any current
        // page, so switching tabs does not recreate them.
        mainbinding.viewPager.offscreenPageLimit = 4

        /* action layout  */
        mainbinding.ivSort.setOnClickListener(SortMenuClickListener(this, SortMenuClickListener.FILTER_OPTIONS))
        // The add and clear icons use the same listener class as sort and differ only in the
        // action constant they pass.
        mainbinding.ivAdd.setOnClickListener(SortMenuClickListener(this, SortMenuClickListener.PLAYLIST_OPTIONS))
        mainbinding.ivClear.setOnClickListener(SortMenuClickListener(this, SortMenuClickListener.CLEAR_RECENT))

        // show only the button that switches to the other layout
        if (Checks.getPreference(requireActivity(),"IsGrid") == true) {
            // The test passes only on exactly true, so a false or null preference falls into the
            // else branch and shows the grid button.
            mainbinding.ivLayoutList.visibility = View.VISIBLE
            mainbinding.ivLayoutGrid.visibility = View.GONE
        } else {
            mainbinding.ivLayoutList.visibility = View.GONE
            mainbinding.ivLayoutGrid.visibility = View.VISIBLE
        }
        // This is added after the clear call above, so each rebuild leaves one
        // PageSelectedListener on the pager instead of one more per rebuild.
        mainbinding.viewPager.addOnPageChangeListener(PageSelectedListener(this,2))

        mainbinding.ivLayoutList.setOnClickListener(SortMenuClickListener(this, SortMenuClickListener.LIST_VIEW))
        mainbinding.ivLayoutGrid.setOnClickListener(SortMenuClickListener(this, SortMenuClickListener.GRID_VIEW))

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // While permissionRequested is set, the tabs are rebuilt on every resume.
        if (ShareHelper.permissionRequested) {
            // A rebuild replaces the adapter and all four child fragments with new instances.
            setupTabs()
        }
    }

}
