/*
 * Shows device videos grouped into one row per parent folder. onCreateView binds the layout by
 * hand, then does one of two things: it starts VideoLoadTask when ShareHelper.allVideos is empty,
 * or it turns the cached list into folders with groupByFolder and shows them through sortAndShow.
 * sortAndShow and resortAndRefresh read the "SortBy" and "SortFrom" preferences and reorder
 * videoItems in place, so after either one sortedItems and videoItems usually point at the same
 * list. onResume re-runs sortAndShow when ShareHelper.foldersChanged is set, and FolderVideoOpener
 * reads searchView when a folder is opened.
 */
package app.folder

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.binding.SortDialogBinding
import app.layouts.FragmentBinding
import app.loader.VideoLoadTask
import app.util.Checks
import app.song.dialog.SearchListener
import app.share.MediaFile
import app.share.ShareHelper
import app.share.VideoFolder
import app.sort.SortComparator
import androidx.viewbinding.ViewBindings
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.yandex.metrica.YandexMetrica
import adapter.MediaListAdapter
import java.io.File
import java.util.Collections

/**
 * Displays videos organised by their parent folder.
 */
class FolderFragment : Fragment() {
    /**
     * Assigned in onCreateView; sortAndShow, setupLayoutManager and the other view updates read
     * it, so none of them may run before the view is created.
     */
    lateinit var binding: FragmentBinding
    /**
     * Null until sortAndShow builds it, and each sortAndShow call replaces it with a new adapter;
     * resortAndRefresh dereferences it with !!, so it needs an earlier sortAndShow.
     */
    @JvmField var adapter: MediaListAdapter? = null
    /**
     * Set in onCreateOptionsMenu; FolderVideoOpener reads it through safe calls to clear focus and
     * hide the keyboard, so it stays null until the menu has been created.
     */
    @JvmField var searchView: SearchView? = null
    /**
     * Read only through safe calls in updateSortButtons, so while it is null every highlight and
     * label update there is skipped.
     */
    var sortDialogBinding: SortDialogBinding? = null
    val cache: MutableMap<Any, Any> = LinkedHashMap()
    /**
     * Folders in the order groupByFolder first met them, later reordered in place by the sorting
     * methods.
     */
    @JvmField var videoItems: ArrayList<VideoFolder> = ArrayList()
    /**
     * Usually the same instance as videoItems after a sort, so reversing one reverses the other.
     */
    var sortedItems: ArrayList<VideoFolder> = ArrayList()
    @JvmField var savedSortBy: Int? = 1
    @JvmField var savedSortFrom: Int? = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.folder_fragment, container, false)
        // Each of the four views must exist in folder_fragment; a missing one throws at once with
        // its resource name.
        val folderRv = ViewBindings.findChildViewById(view, R.id.folder_rv) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.folder_rv)
            )
        val pro = ViewBindings.findChildViewById(view, R.id.pro) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.pro)
            )
        val rvPro = ViewBindings.findChildViewById(view, R.id.rv_pro) as RelativeLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rv_pro)
            )
        val tvNoData = ViewBindings.findChildViewById(view, R.id.tv_NoData) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_NoData)
            )
        // The root is cast to RelativeLayout, so the layout's top element must be one or this cast
        // throws.
        binding = FragmentBinding(view as RelativeLayout, folderRv, pro, rvPro, tvNoData, 9)

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
        // Throws unless the host activity is a non-null AppCompatActivity.
        val hostActivity = activity as AppCompatActivity?
        val actionBar = hostActivity!!.supportActionBar
        // Throws if the host activity has no support action bar.
        actionBar!!.show()

        // With no cached videos the progress views are shown and loading reports to
        // VideoListCallback. Otherwise the cached list is grouped right away.
        if (ShareHelper.allVideos.isEmpty()) {
            Analytics.logEvent(MyApp.firebaseAnalytics, "Video_LoadVideo", "Video_LoadVideo")
            binding.progressLayout.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE

            // Loading runs through VideoLoadTask with a VideoListCallback holding this fragment,
            // and the progress views shown above stay visible until other code hides them;
            // sortAndShow is one place that does.
            VideoLoadTask(requireContext(), VideoListCallback(this, 0)).run()
        } else {
            // The cached videos are reused here, so no new load happens when the list was filled
            // earlier.
            videoItems = groupByFolder(ShareHelper.allVideos)
            if (videoItems.isNotEmpty()) {
                sortAndShow()
            } else {
                binding.progressLayout.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.noDataLayout.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

    /**
     * Groups media files by their parent folder.
     *
     * @param mediaFiles the full list of media files
     * @return list of VideoFolders, one per unique folder, each with its child files attached
     */
    fun groupByFolder(mediaFiles: ArrayList<MediaFile?>): ArrayList<VideoFolder> {
        MyApp.firebaseAnalytics.logEvent("Video_LoadFolder", Bundle())
        YandexMetrica.reportEvent("Video_LoadFolder")

        val items = ArrayList<VideoFolder>()
        var isFirstUnnamed = true

        if (mediaFiles.isNotEmpty()) {
            for (i in mediaFiles.indices) {
                val mediaFile = mediaFiles[i]
                // A null entry throws here, and so does a path with no parent folder at the next
                // steps. Example: /s/Movies/a.mp4 gives folderPath /s/Movies and label Movies.
                val filePath = mediaFile!!.path

                val file = File(filePath)
                val folderPath = file.parent!!
                val folder = file.parentFile
                // File.lastModified gives milliseconds since the epoch, or 0 when the folder
                // cannot be read, and the value is stored as a decimal string.
                val description = folder.lastModified().toString()
                val label = folder.name
                // An item counts as a match when its folderPath equals this folder path, so
                // /s/Movies and /s/Movies2 stay two folders.
                val isDuplicate = items.any { it.folderPath == folderPath }

                if (!isDuplicate) {
                    // Folders are appended when first seen, so the list keeps their order of first
                    // appearance in mediaFiles; the scan above makes the work grow with files
                    // times folders.
                    items.add(VideoFolder(label!!, folderPath, description))
                    if (label == "0") isFirstUnnamed = false
                } else if (label == "0") {
                    if (isFirstUnnamed) {
                        items.add(VideoFolder(label, folderPath, description))
                        isFirstUnnamed = false
                    }
                }

                // Attaches the file to every item whose folderPath equals its folder path exactly.
                // Example: /s/Movies/a.mp4, /s/Movies/b.mp4 and /s/DCIM/c.mp4 give two items,
                // Movies with 2 entries and DCIM with 1.
                for (item in items) {
                    if (item.folderPath == folderPath) {
                        item.entries.add(mediaFiles[i])
                    }
                }
            }
        }
        return items
    }

    /**
     * Highlights the active sort option in the popup.
     *
     * @param sortBy primary sort mode (by name, by date, by size)
     * @param sortFrom secondary sort direction (ascending / descending)
     */
    fun updateSortButtons(sortBy: Int?, sortFrom: Int?) {
        // Any value other than 0, null included, first clears all three checks. The values 1, 2
        // and 3 then check name, date or size and set the two labels, and any other value leaves
        // none checked and the labels unchanged. Example: sortBy 2 checks dateCheck and shows
        // n_to_o and o_to_n.
        if (sortBy != 0) {
            this.sortDialogBinding?.dateCheck?.isActivated = false
            this.sortDialogBinding?.nameCheck?.isActivated = false
            this.sortDialogBinding?.sizeCheck?.isActivated = false
            when (sortBy) {
                1 -> {
                    this.sortDialogBinding?.nameCheck?.isActivated = true
                    this.sortDialogBinding?.firstText?.text =
                        resources.getText(R.string.a_z)
                    this.sortDialogBinding?.secondText?.text =
                        resources.getText(R.string.z_a)
                }

                2 -> {
                    this.sortDialogBinding?.dateCheck?.isActivated = true
                    this.sortDialogBinding?.firstText?.text =
                        resources.getText(R.string.n_to_o)
                    this.sortDialogBinding?.secondText?.text =
                        resources.getText(R.string.o_to_n)
                }

                3 -> {
                    this.sortDialogBinding?.sizeCheck?.isActivated = true
                    this.sortDialogBinding?.firstText?.text =
                        resources.getText(R.string.l_to_s)
                    this.sortDialogBinding?.secondText?.text =
                        resources.getText(R.string.s_to_l)
                }
            }
        }
        // The direction follows the same pattern: 0 leaves both checks alone, 1 activates
        // descCheck, 2 activates ascCheck, and any other non-zero value, null included, clears
        // both.
        if (sortFrom != 0) {
            this.sortDialogBinding?.descCheck?.isActivated = false
            this.sortDialogBinding?.ascCheck?.isActivated = false
            when (sortFrom) {
                1 -> this.sortDialogBinding?.descCheck?.isActivated = true
                2 -> this.sortDialogBinding?.ascCheck?.isActivated = true
            }
        }
    }

    /**
     * Rebuilds the whole list view: it sorts videoItems by the saved preferences, makes a new
     * adapter and layout manager, and sets the progress and no-data views to match the result.
     */
    fun sortAndShow() {
        // Assigned before sorting, so sortedItems aliases videoItems and sees every in-place
        // change below.
        sortedItems = videoItems

        if (videoItems.isEmpty()) {
            binding.progressLayout.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.noDataLayout.visibility = View.VISIBLE
        } else {
            // Only SortBy 1 to 3 change the order, and any other value keeps the groupByFolder
            // order; in each case SortFrom 1 takes the unreversed branch.
            val sortBy = Checks.getInt(requireActivity(), 2, "SortBy")
            val sortFrom = Checks.getInt(requireActivity(), 1, "SortFrom")
            if (sortBy == 1) {
                // sort by name
                if (sortFrom != 1) {
                    videoItems.sortWith(SortComparator(12))
                    videoItems.reverse()
                } else {
                    videoItems.sortWith(SortComparator(12))
                }
            } else if (sortBy == 2) {
                // sort by date
                if (sortFrom != 1) {
                    videoItems.sortWith(SortComparator(11))
                } else {
                    videoItems.sortWith(SortComparator(10))
                }
            } else if (sortBy == 3) {
                // sort by number of videos in the folder
                if (sortFrom != 1) {
                    // sortFoldersByCount puts the folders with the most videos first, and
                    // reversing puts the fewest first. Example: counts 2, 5, 1 become 5, 2, 1, or
                    // 1, 2, 5 when SortFrom is not 1.
                    videoItems = sortFoldersByCount()
                    videoItems.reverse()
                } else {
                    videoItems = sortFoldersByCount()
                }
            }

            binding.progressLayout.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }

        // A fresh adapter is built on every call and wired to FolderVideoOpener, so a tapped
        // folder opens VideoActivity through this fragment.
        adapter = MediaListAdapter(
            requireActivity(),
            FolderVideoOpener(this)
        )
        setupLayoutManager()
        binding.recyclerView.adapter = adapter

        adapter?.updateItems(videoItems)

        // Shows the no-data view only for an empty list; the progress bar is hidden in every case.
        if (videoItems.isEmpty()) {
            binding.noDataLayout.visibility = View.VISIBLE
        } else {
            binding.noDataLayout.visibility = View.GONE
        }
        binding.progressBar.visibility = View.GONE
    }

    fun setupLayoutManager() {
        // Any value but true from the IsGrid preference gives a vertical list; true gives a
        // 3-column grid whose span sizes come from GridSpanSizeLookup.
        if (Checks.getPreference(requireActivity(), "IsGrid") == true) {
            val gridLayoutManager = GridLayoutManager(requireActivity(), 3)
            gridLayoutManager.spanSizeLookup = GridSpanSizeLookup(
                gridLayoutManager, this, 0
            )
            binding.recyclerView.layoutManager = gridLayoutManager
        } else {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Bubble sort by number of entries, largest first. It swaps only when the left folder has
     * strictly fewer entries, so folders with equal counts keep their order. It reorders
     * videoItems itself and returns that same list. Example: counts 2, 5, 1 become 5, 2, 1 after
     * the first pass, and the second pass makes no swap. With zero or one folder the loops do
     * nothing.
     */
    fun sortFoldersByCount(): ArrayList<VideoFolder> {
        val n = videoItems.size
        for (i in 0..<n - 1) for (j in 0..<n - 1 - i) if (videoItems[j].entries.size < videoItems[j + 1].entries.size) Collections.swap(
            videoItems,
            j,
            j + 1
        )

        return videoItems
    }

    /**
     * Reorders by the current preferences and passes the result to the existing adapter; it leaves
     * the layout manager and the progress and no-data views as they are.
     */
    fun resortAndRefresh() {
        // Replaced in each recognised SortBy branch; when SortBy is outside 1 to 3 it stays this
        // new empty list and the adapter receives no folders.
        sortedItems = ArrayList()

        val sortBy = Checks.getInt(requireActivity(), 2, "SortBy")
        val sortFrom = Checks.getInt(requireActivity(), 1, "SortFrom")
        if (sortBy == 1) {
            if (sortFrom != 1) {
                videoItems.sortWith(
                    SortComparator(12)
                )
                videoItems.reverse()
                sortedItems = videoItems
            } else {
                videoItems
                    .sortWith(
                        SortComparator(12)
                    )
                sortedItems = videoItems
            }
        } else if (sortBy == 2) {
            if (sortFrom != 1) {
                videoItems
                    .sortWith(
                        SortComparator(11)
                    )
                sortedItems = videoItems
            } else {
                videoItems
                    .sortWith(
                        SortComparator(10)
                    )
                sortedItems = videoItems
            }
        } else if (sortBy == 3) {
            if (sortFrom != 1) {
                sortedItems = sortFoldersByCount()
                // sortFoldersByCount returns videoItems itself, so this also reverses videoItems.
                sortedItems.reverse()
            } else {
                sortedItems = sortFoldersByCount()
            }
        }

        adapter!!.updateItems(sortedItems)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears the items already in the menu, so inflating main_menu does not add them twice.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)

        val searchItem = menu.findItem(R.id.appSearchBar)
        // Throws if the search item or its action view is missing or is not a SearchView; the
        // casts below likewise need the SearchView's inner views to exist.
        searchView = (searchItem?.actionView as SearchView)

        val editText =
            searchView!!.findViewById<View>(com.google.android.material.R.id.search_src_text) as EditText

        val closeButton =
            searchView?.findViewById<View>(com.google.android.material.R.id.search_close_btn) as ImageView
        val searchIcon =
            searchView?.findViewById<View>(com.google.android.material.R.id.search_button) as ImageView
        searchIcon.setImageResource(R.drawable.icw_search)

        val settingsItem = menu.findItem(R.id.menu_setting)
        // Theme 4 tints the settings icon, the search icons and the query text black; every other
        // value tints them white, and the hint is textgray either way.
        val theme = Checks.getInt(requireContext(), 0, "Theme")
        if (theme != 4) {
            val filter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.colorFilter = filter
            searchItem.icon?.colorFilter = filter
            searchIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            closeButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            editText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            editText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))
        } else {
            val filter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.colorFilter = filter
            searchItem.icon?.colorFilter = filter
            searchIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            closeButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            editText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            editText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))
        }

        // Changes to the query text go to SearchListener, which is given this fragment.
        searchView?.setOnQueryTextListener(SearchListener(this, 7))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_setting) {
            // The activity starts SettingActivity, so the result for request code 101 goes to the
            // host activity's onActivityResult and not to this fragment.
            requireActivity().startActivityForResult(
                Intent(requireActivity(), SettingActivity::class.java),
                101
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onResume() {
        super.onResume()
        if (ShareHelper.foldersChanged) {
            // The flag is cleared before posting, so each change triggers one rebuild.
            ShareHelper.foldersChanged = false

            // The no-argument Handler uses the looper of the calling thread, here the main thread,
            // and runs sortAndShow about 10 ms later.
            Handler().postDelayed({
                this@FolderFragment.sortAndShow()
            }, 10)
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
