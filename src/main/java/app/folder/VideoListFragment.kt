/*
 * Shows every video as a list or two-column grid, sorts it by stored preferences, and handles
 * rename and delete results for those videos. When the view is created it reuses
 * ShareHelper.allVideos, or else starts VideoLoadTask, whose callback receives this fragment.
 * setupAdapter then builds the adapter, chooses the layout manager and applies the sort, which
 * pushes the items into the adapter. Rename dialogs and the results handled in onActivityResult
 * share state through fields: pendingUri, oldFile and newFile must be set before a request 20000
 * result arrives. Both result paths set ShareHelper's changed flags and collapse the search view.
 */
package app.folder

import adapter.MediaListAdapter
import app.analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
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
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import app.container.AppContainer
import app.share.MediaFile
import app.share.ShareHelper
import app.binding.DialogAllVideoShortBinding
import app.binding.ProgressListBinding
import app.binding.DialogBinding
import app.binding.VideoDialogBinding
import app.playlist.RenameClickListener
import app.playlist.RenameConfirmListener
import app.playlist.ScanCompletedListener
import app.loader.VideoLoadTask
import org.apache.commons.io.FilenameUtils
import app.util.Checks
import app.song.dialog.SearchListener
import app.language.DialogUtils
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap

class VideoListFragment : Fragment() {

    /**
     * Assigned in onCreateView only after all three child views are found, so any use before
     * onCreateView returns throws.
     */
    lateinit var videoListBinding: ProgressListBinding
    @JvmField var adapter: MediaListAdapter? = null
    @JvmField var searchView: SearchView? = null
    var dialog: Dialog? = null
    var optionsBinding: VideoDialogBinding? = null
    /**
     * Null bindings turn the updates in updateSortOptionsUi into no-ops, because every access goes
     * through a safe call.
     */
    var playlistPickerBinding: VideoDialogBinding? = null
    @JvmField var playlistPickerDialog: Dialog? = null
    @JvmField var newPlaylistBinding: DialogBinding? = null
    /**
     * Content URI whose display name is updated when a request 20000 result comes back; if it is
     * null, no MediaStore update is made and res stays 0.
     */
    @JvmField var pendingUri: Uri? = null
    /**
     * Path before and after a rename, both read by the request 20000 branch of onActivityResult;
     * oldFile is dereferenced with !! there even when no list item matched.
     */
    @JvmField var oldFile: File? = null
    @JvmField var newFile: File? = null
    /**
     * Set only by showRenameDialogWithField, so code that reads it sees the field from the most
     * recently opened dialog of that kind.
     */
    @JvmField var renameEditText: EditText? = null
    @JvmField var sortType: Int? = 1
    @JvmField var sortDirection: Int? = 1
    var sortOptionsBinding: DialogAllVideoShortBinding?= null
    var shareMenu: VideoDialogBinding? = null

    /**
     * Caches views looked up by id, so onDestroyView clears it to drop references into a hierarchy
     * that no longer exists.
     */
    val viewCache = LinkedHashMap<Int, View>()
    companion object {

        const val DEFAULT_VALUE = 0
    }

    /**
     * In several places this is the same ArrayList object as ShareHelper.allVideos and
     * ShareHelper.videoList, so sorting or reversing it in place also reorders those shared lists.
     */
    @JvmField var videoItems = ArrayList<MediaFile>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each lookup below happens only after the previous one succeeds, and missingId is moved
        // forward first, so the exception names the first absent view.
        val view: View = inflater.inflate(R.layout.video_fragment, container, false)
        // Bind the required child views; the id of the first missing one is reported
        var missingId = R.id.pro
        val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pro)
        if (loadingBar != null) {
            missingId = R.id.rvvlist
            val rvvlist = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvvlist)
            if (rvvlist != null) {
                missingId = R.id.tvnodata
                val tvnodata = ViewBindings.findChildViewById<LinearLayout>(view, R.id.tvnodata)
                if (tvnodata != null) {
                    videoListBinding = ProgressListBinding(view as RelativeLayout, loadingBar, rvvlist, tvnodata, 1)

                    setHasOptionsMenu(true)
                    // The host must be an AppCompatActivity with a support action bar; otherwise
                    // the !! below throws.
                    val appCompatActivity = activity as AppCompatActivity?
                    val supportActionBar = appCompatActivity!!.supportActionBar!!
                    supportActionBar.show()
                    // An empty shared cache is the only case that triggers a fresh load; a
                    // non-empty cache is reused without rescanning.
                    if (ShareHelper.allVideos.isEmpty()) {
                        loadAllVideos()
                    } else {
                        // The cached list is assigned by reference rather than copied, so later
                        // sorts here act on the shared cache.
                        val allVideoItems = ShareHelper.allVideos
                        videoItems = allVideoItems
                        ShareHelper.videoList = allVideoItems
                        setupAdapter()
                    }
                    return videoListBinding.rootLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
     fun loadAllVideos() {
        Analytics.logEvent(MyApp.firebaseAnalytics, "Video_LoadAllVideo", "Video_LoadAllVideo")
        // The bar stays visible until setupAdapter hides it, which happens after the load
        // finishes.
        videoListBinding.loadingBar.visibility = View.VISIBLE
         VideoLoadTask(requireActivity(),VideoListCallback(this, 1)).run()
    }

    fun playVideos(list: ArrayList<MediaFile>, position: Int) {
        MusicService.fromVideo = false
        val gson = Gson()
        // The whole list travels to the player as JSON in SharedPreferences rather than in the
        // intent, and only the start position goes in the extras.
        val json = gson.toJson(list)
        val intent = Intent(
            requireActivity(), VideoPlayerActivity::class.java
        )
            intent.putExtra(
                "post",
                position
            )
            val sharedPreferences = requireActivity()
                .getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(
                "MyObject",
                json
            )
            // commit() writes synchronously, so the JSON is stored before the player activity is
            // started on the next line.
            editor.commit()
        ShareHelper.startActivityInPip(requireActivity(), intent)

    }
    fun showRenameDialog(item: MediaFile) {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_rename, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        // The dialog is built first, so the window can be styled before show() is called.
        val window = DialogUtils.getWindow(dialog, false)
        // Transparent, so only the inflated layout's own background shows.
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(colorDrawable)


        val file= File(item.path)
        // The item's name as stored, used as the initial text and passed to the confirm listener
        // as the old name for comparison.
        var nameWithoutExt =  item.name

        val nameEditText = dialogView.findViewById<EditText>(R.id.edt_name)
        nameEditText.setText(nameWithoutExt)

        val cancelButton: TextView = dialogView.findViewById(R.id.tv_cancel)
        cancelButton.setOnClickListener(DialogDismissListener(dialog, 1))
        val applyButton: TextView = dialogView.findViewById(R.id.tv_done)
        // The EditText is handed to the listener directly, unlike showRenameDialogWithField, which
        // keeps it in renameEditText.
        applyButton.setOnClickListener(RenameConfirmListener(nameEditText, this@VideoListFragment, nameWithoutExt, dialog, file, item, 1))
        dialog.show()
    }
    /**
     * A sort or order of 0 leaves that group of checks unchanged. Any other value first clears the
     * group and then activates the matching check, so a value outside the listed cases leaves the
     * whole group cleared. Example: sort 3, order 2 activates sizeCheck and ascCheck and sets the
     * large/small labels.
     */
    fun updateSortOptionsUi(sort: Int?, order: Int?) {
        val binding = sortOptionsBinding

        if (sort != 0) {
            binding?.dateCheck?.isActivated = false
            binding?.nameCheck?.isActivated = false
            binding?.sizeCheck?.isActivated = false
            binding?.durationCheck?.isActivated = false

            when (sort) {
                1 -> {
                    binding?.nameCheck?.isActivated = true
                    // Each sort type sets the wording of the two direction labels to match its
                    // key.
                    variableText(binding)
                }
                2 -> {
                    binding?.dateCheck?.isActivated = true
                    dateText(binding)

                }
                3 -> {
                    binding?.sizeCheck?.isActivated = true
                    sizeText(binding)

                }
                4 -> {
                    binding?.durationCheck?.isActivated = true
                    durationText(binding)
                }
            }
        }
        if (order != 0) {
            binding?.descCheck?.isActivated=false
            binding?.ascCheck?.isActivated=false

            when(order){
                1 -> {
                    binding?.descCheck?.isActivated = true

                }
                2 -> {
                    binding?.ascCheck?.isActivated = true
                }
            }
        }
    }
    fun variableText(binding: DialogAllVideoShortBinding?){
        binding?.firstText?.text  = getText(R.string.a_z)
        binding?.secondText?.text  = getText(R.string.z_a)
    }
    fun dateText(binding: DialogAllVideoShortBinding?){
        binding?.firstText?.text  = getText(R.string.n_to_o)
        binding?.secondText?.text = getText(R.string.o_to_n)
    }
    fun sizeText(binding: DialogAllVideoShortBinding?){
        binding?.firstText?.text  = getText(R.string.l_to_s)
        binding?.secondText?.text = getText(R.string.s_to_l)
    }
    /**
     * Duration uses the same large-to-small label pair as size.
     */
    fun durationText(binding: DialogAllVideoShortBinding?){
        binding?.firstText?.text  = getText(R.string.l_to_s)
        binding?.secondText?.text = getText(R.string.s_to_l)
    }
    /**
     * Same dialog as showRenameDialog, but the EditText is stored in renameEditText for
     * RenameClickListener, which does not receive it as an argument.
     */
    fun showRenameDialogWithField(item: MediaFile) {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_rename, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val window = DialogUtils.getWindow(dialog, false)
        val colorDrawable = ColorDrawable(Color.TRANSPARENT)
        window.setBackgroundDrawable(colorDrawable)


        val file= File(item.path)
        val nameWithoutExt =  item.name

        renameEditText = dialogView.findViewById(R.id.edt_name)
        renameEditText?.setText(nameWithoutExt)

        val cancelButton: TextView = dialogView.findViewById(R.id.tv_cancel)
        cancelButton.setOnClickListener(DialogDismissListener(dialog, 2))
        val applyButton: TextView = dialogView.findViewById(R.id.tv_done)
        applyButton.setOnClickListener(RenameClickListener(this@VideoListFragment, nameWithoutExt, dialog, file, item, 1))
        dialog.show()
    }

    /**
     * Order matters here: the adapter must exist before setupLayoutManager attaches it, and
     * applySortOrder fills it with items afterwards.
     */
    fun setupAdapter() {

        adapter = MediaListAdapter(requireActivity(), VideoItemMenuHelper(this))

        setupLayoutManager()
        applySortOrder()
        // The footer is the empty-state view and is shown only when there are no videos.
        if (videoItems.isEmpty()) {
            videoListBinding.footerLayout.visibility = View.VISIBLE
        } else {
            videoListBinding.footerLayout.visibility = View.GONE
        }
        videoListBinding.loadingBar.visibility = View.GONE
    }

    fun setupLayoutManager() {

        // Only an explicit true preference selects the grid; anything else falls back to a
        // vertical list.
        if (Checks.getPreference(requireActivity(),"IsVideoGrid")==true) {
            val gridLayoutManager = GridLayoutManager(requireActivity(), 2)
            // Span sizes come from GridSpanSizeLookup, which receives this fragment and the grid
            // manager.
            val spanSizeLookup = GridSpanSizeLookup(gridLayoutManager, this, 1)
            gridLayoutManager.spanSizeLookup = spanSizeLookup
            videoListBinding.listView.layoutManager = gridLayoutManager
        } else {
            val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            videoListBinding.listView.layoutManager = layoutManager
        }
        videoListBinding.listView.adapter = adapter
    }

    /**
     * In-place bubble sort, largest duration first, returning the same list object. Example:
     * durations [3, 5, 1] become [5, 3, 1]; the first pass swaps 3 and 5, and 3 and 1 stay in
     * place.
     */
    fun sortByDurationDescending(): ArrayList<MediaFile>{
        for (i in 0 until videoItems.size - 1) {
            for (j in 0 until videoItems.size - 1 - i) {
                if (videoItems[j].duration < videoItems[j + 1].duration) {
                    Collections.swap(videoItems, j, j + 1)
                }
            }
        }
        return videoItems
    }

    /**
     * Same in-place bubble sort as sortByDurationDescending, keyed on size; with fewer than two
     * items, neither loop runs.
     */
    fun sortBySizeDescending(): ArrayList<MediaFile>{
        for (i in 0 until videoItems.size - 1) {
            for (j in 0 until videoItems.size - 1 - i) {
                if (videoItems[j].size < videoItems[j + 1].size) {
                    Collections.swap(videoItems, j, j + 1)
                }
            }
        }
        return videoItems
    }

    /**
     * Sort key defaults to 2 (date) and direction to 1. For every listed key, selectedItems ends
     * up as videoItems itself, so reverse() flips videoItems in place. Any other key passes a new
     * empty list to the adapter.
     */
    fun applySortOrder() {
        val sort = Checks.getInt(requireActivity(), 2, "SortAllBy")
        val order = Checks.getInt(requireActivity(), 1, "SortAllFrom")
        var selectedItems = ArrayList<MediaFile>()
        when (sort) {
            1 -> {
                when(order) {
                    1 -> {
                        // Name order 1 is ascending; other orders sort ascending and then reverse
                        // the list, giving descending order.
                        videoItems.sortBy { it.name }
                        selectedItems = videoItems
                    }
                    else -> {
                        videoItems.sortBy { it.name }
                        selectedItems = videoItems
                        selectedItems.reverse()
                    }
                }
            }
            2 -> {
                when(order) {
                    1-> {
                        // Date order 1 puts the newest dateModified first; the other order puts
                        // the oldest first.
                        videoItems.sortWith(compareByDescending<MediaFile> { it.dateModified })
                        selectedItems = videoItems
                    }
                    else -> {
                        videoItems.sortWith(compareBy<MediaFile> { it.dateModified })
                        selectedItems = videoItems
                    }
                }
            }
            3 -> {
                when(order) {
                    1 -> {
                        // Size and duration order 1 keeps largest first; the other order reverses
                        // it to smallest first.
                        selectedItems = sortBySizeDescending()
                    }
                    else -> {
                        selectedItems = sortBySizeDescending()
                        selectedItems.reverse()
                    }
                }
            }
            4 -> {
                when(order) {
                    1 -> {
                        selectedItems = sortByDurationDescending()
                    }
                    else -> {
                        selectedItems = sortByDurationDescending()
                        selectedItems.reverse()
                    }
                }
            }
        }
        // Safe call, so sorting before an adapter exists only reorders videoItems.
        adapter?.setItems(selectedItems)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 1001: entries whose file no longer exists are dropped, here and in the shared
        // lists.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The current list is parked in ShareHelper.videoList as the source to iterate, while
            // videoItems is replaced with a fresh list of survivors.
            ShareHelper.videoList = videoItems
            videoItems = ArrayList()
            for (vid in ShareHelper.videoList) {
                val file = File(vid.path)
                if (file.exists()) {
                    videoItems.add(vid)
                }
            }
            // The same filtered list object becomes both shared lists, so other screens see the
            // deletion.
            ShareHelper.allVideos = videoItems
            ShareHelper.videoList = videoItems
            if (videoItems.isEmpty()) {
                // Empty-state view, looked up once and then cached
                var noDataView = viewCache[R.id.tvnodata]
                if (noDataView == null) {
                    noDataView = view?.findViewById(R.id.tvnodata)
                    if (noDataView != null) {
                        viewCache[R.id.tvnodata] = noDataView
                    }
                }
                (noDataView as LinearLayout).visibility = View.VISIBLE
            }
            adapter!!.setItems(videoItems)
            // Flags for folder, playlist and recent views, which depend on the same files.
            ShareHelper.foldersChanged = true
            ShareHelper.videoPlaylistsChanged=true
            ShareHelper.recentChanged=true
            if (searchView != null) {
                // The search view is collapsed only if it is expanded, but the main activity's
                // search menu item is collapsed in either case.
                if (!searchView!!.isIconified) searchView?.onActionViewCollapsed()
                AppContainer.getInstance().getMainActivity().searchMenuItem.collapseActionView()
            }

                Checks.showToast(
                    requireActivity(), getString(R.string.toast_delete)
                )
        }
        // Result 20000: a rename approved by the user. Only the first item whose path matches
        // oldFile is updated.
        if (requestCode == 20000) {
            if (resultCode == Activity.RESULT_OK) {

                // Matching compares absolute paths, so two spellings of the same location still
                // match. The loop stops at the first match.
                for (i in videoItems.indices) {

                    val file = File(videoItems[i].path)
                    if (file.absolutePath == oldFile?.absolutePath) {
                        if (oldFile != null && newFile != null) {
                            // Example: oldFile /a/clip.mp4 and newFile /a/trip.mp4 turn path
                            // /a/clip.mp4 into /a/trip.mp4 and name clip into trip. String.replace
                            // changes every occurrence of the old base name within the name.
                            videoItems[i].path = videoItems[i].path.replace(
                                oldFile!!.absolutePath,
                                newFile!!.absolutePath
                            )


                            var nameWithoutExtOld = FilenameUtils.removeExtension(oldFile!!.name)
                            var nameWithoutExtNew = FilenameUtils.removeExtension(newFile!!.name)
                            videoItems[i].name = videoItems[i].name.replace(nameWithoutExtOld, nameWithoutExtNew)
                        }
                        break
                    }
                }


                var res=0
                val uri = pendingUri
                val values=ContentValues()

                // On Android Q and later the row is first marked IS_PENDING; the second update
                // reuses the same ContentValues, so it sets IS_PENDING back to 0 and applies the
                // new DISPLAY_NAME together. res is the row count from that second update.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Mark the entry pending, then clear the flag together with the new display name
                    values.put(MediaStore.Images.Media.IS_PENDING, 1)
                    if (uri != null) {
                        requireActivity().contentResolver.update(uri, values, null, null)
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, newFile!!.name)
                        res = requireActivity().contentResolver.update(uri, values, null, null)
                    }
                }else{
                    // Before Q a single update of the display name is made.
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, newFile!!.name)
                    if (uri != null) {
                        res = requireActivity().contentResolver.update(uri, values, null, null)
                    }
                }
                if (uri != null) {
                    // Tells observers of this URI that its content changed, whether or not the
                    // update touched a row.
                    requireActivity().contentResolver.notifyChange(uri, null)
                }

                // The old path is scanned, so the media database can react to the file being gone
                // from that location; ScanCompletedListener receives this fragment.
                MediaScannerConnection.scanFile(
                    requireActivity(),
                    arrayOf(oldFile!!.absolutePath),
                    null,
                    ScanCompletedListener(this, 1)
                )


                ShareHelper.foldersChanged = true
                ShareHelper.videoPlaylistsChanged=true
                ShareHelper.recentChanged=true
                if (searchView != null) {
                    if (!searchView!!.isIconified) searchView?.onActionViewCollapsed()
                    AppContainer.getInstance().getMainActivity().searchMenuItem.collapseActionView()
                }


                // The follow-up VideoRenameTask is posted only when MediaStore reported an updated
                // row, with a 500 ms delay. Handler() binds to the calling thread's looper.
                if (res > 0) {
                    Handler().postDelayed(
                        VideoRenameTask(
                            this@VideoListFragment,
                            1
                        ), 500L
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Items already in the menu are removed before inflating, so main_menu's items are not
        // added twice.
        menu.clear()
        val menuItem: MenuItem
        inflater.inflate(R.menu.main_menu, menu)
        menuItem = menu.findItem(R.id.appSearchBar)!!
        searchView = menuItem.actionView as SearchView
        val searchEditText = searchView!!.findViewById<EditText>(com.google.android.material.R.id.search_src_text)
        val closeButton = searchView?.findViewById<ImageView>(com.google.android.material.R.id.search_close_btn) as ImageView
        val searchIcon = searchView?.findViewById<ImageView>(com.google.android.material.R.id.search_button) as ImageView
        searchIcon.setImageResource(R.drawable.icw_search)
        val  settingsItem = menu.findItem(R.id.menu_setting)
        // Theme 4 gets black icons and text; every other theme value gets white. The hint is grey
        // in both cases.
        val theme = Checks.getInt(requireContext(), 0, "Theme")
        if (theme == 4) {
            val filter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.setColorFilter(filter)
            menuItem.icon?.setColorFilter(filter)
            searchIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            closeButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            searchEditText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            searchEditText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))
        } else {
            val filter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.setColorFilter(filter)
            menuItem.icon?.setColorFilter(filter)
            closeButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            searchIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            searchEditText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            searchEditText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))
        }
        // Query text is handled by SearchListener, which receives this fragment.
        searchView?.setOnQueryTextListener(SearchListener(this, 8))
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the task is posted, so one change triggers one refresh even
        // if onResume runs again.
        if (ShareHelper.videosChanged) {
            ShareHelper.videosChanged = false
            Handler().postDelayed(
                VideoRenameTask(this@VideoListFragment, 0),
                10L
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return if (id == R.id.menu_setting) {
            val intent = Intent(
                requireActivity(), SettingActivity::class.java
            )
            // Started through the activity rather than the fragment, so the 101 result goes to the
            // activity's onActivityResult and not to this fragment's.
            requireActivity().startActivityForResult(intent, 101)

            true
        } else super.onOptionsItemSelected(item)
    }
}
