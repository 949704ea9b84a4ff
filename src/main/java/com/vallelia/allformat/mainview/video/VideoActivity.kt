/*
 * Shows one folder's videos in a RecyclerView that switches between a list and a two-column grid,
 * with search, a sort dialog, rename dialogs and a launcher for the video player. On create, the
 * pending folder's entries become videoList and ShareHelper.videoList, both pointing at the same
 * list. applySort then orders videoList in place using the stored "SortFvBy" and "SortFvFrom"
 * values and hands it to the adapter. Delete and rename results arrive in onActivityResult;
 * reloadVideoList rebuilds the list from ShareHelper.videoList. Both paths raise the ShareHelper
 * change flags. The binding and adapter must exist before updateLayoutManager and applySort run,
 * because both write into them.
 */
package com.vallelia.allformat.mainview.video

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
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
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.language.BaseThemeActivity
import app.language.DialogUtils
import app.binding.DialogAllVideoShortBinding
import app.share.MediaFile
import app.share.ShareHelper
import app.playlist.RenameClickListener
import app.playlist.RenameConfirmListener
import app.playlist.RenameRefresher
import app.playlist.ScanCompletedListener
import app.playlist.VideoMenuCallback
import app.playlist.VideoSortClickListener
import app.song.dialog.DialogDismissListener
import app.song.dialog.SearchListener
import app.ui.click.ClickDispatcher
import app.screen.ActivityVideoBinding
import app.binding.VideoDialogBinding
import app.binding.DialogBinding
import app.util.Checks
import app.analytics.Analytics
import app.sort.SortComparator
import adapter.MediaListAdapter
import com.google.gson.Gson
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.musicPlayer.service.MusicService
import org.apache.commons.io.FilenameUtils
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap

class VideoActivity : BaseThemeActivity() {
    var listMenuItem: MenuItem? = null
    var gridMenuItem: MenuItem? = null
    @JvmField var renameDialog: Dialog? = null
    @JvmField var renameDialogBinding: VideoDialogBinding? = null
    @JvmField var deleteDialog: Dialog? = null
    var deleteDialogBinding: VideoDialogBinding? = null
    @JvmField var newPlaylistBinding: DialogBinding? = null
    /**
     * The MediaStore item that the rename result updates. If it is null, result stays 0, nothing
     * is updated and no delayed refresh is posted.
     */
    @JvmField var pendingUri: Uri? = null
    /**
     * sourceFile and targetFile must hold the before and after files when a 20000 result arrives,
     * because onActivityResult dereferences both with !!. Neither is assigned anywhere in this
     * file.
     */
    @JvmField var sourceFile: File? = null
    @JvmField var targetFile: File? = null
    @JvmField var renameEditText: EditText? = null
    var sortDialogBinding: DialogAllVideoShortBinding? = null

    // Views looked up by id, cached after the first lookup
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * The list on screen. applySort reorders this object in place. After onCreate it is also
     * ShareHelper.videoList, so that shared list is reordered too until reloadVideoList replaces
     * this field with a new list.
     */
    @JvmField var videoList = ArrayList<MediaFile>()

    /**
     * Starts at 1, and sortFromOption copies it at construction, so both begin as 1. Opening the
     * sort dialog overwrites both with the stored values. applySort uses local values of the same
     * names instead.
     */
    @JvmField var sortByOption: Int?  = 1
    @JvmField var sortFromOption:Int? = sortByOption

    lateinit var binding:ActivityVideoBinding
    @JvmField var videoAdapter: MediaListAdapter? = null
    @JvmField var searchView: SearchView? = null

    companion object {
        const val DEFAULT_SORT_OPTION = 0
    }

    /**
     * Only the start index goes in the intent. The whole list is serialized with Gson into private
     * preferences under "MyObject". commit() writes synchronously, so the JSON is stored before
     * the player is launched.
     */
    fun openPlayer(list: ArrayList<MediaFile>, position: Int) {
        MusicService.fromVideo = false
        val json = Gson().toJson(list)
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("post", position)
        val sharedPreferences = getSharedPreferences("yourPrefsKey", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("MyObject", json)
        editor.commit()
        ShareHelper.startActivityInPip(this, intent)
    }

    /**
     * Order matters here: the binding is inflated before the toolbar and views are used, and the
     * adapter is created before updateLayoutManager attaches it and before applySort refreshes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarLyt)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        Google_InterAds.googleinter_show(this,"VList_onCreate")

        binding.tvFloderName.text = getString(R.string.cont_videofolder)
        binding.tvEmpty.text = getString(R.string.cont_novideo)

        val pendingFolder = ShareHelper.pendingFolder
        // With no pending folder, videoList stays the empty list from its initializer, and the
        // no-data layout and hidden banner below follow from that.
        if (pendingFolder != null) {
            title = pendingFolder.name
            videoList = ShareHelper.pendingFolder.entries
            // This shares the same list object, not a copy. reloadVideoList later filters from it.
            ShareHelper.videoList = videoList
        }

        videoAdapter = MediaListAdapter(this,VideoMenuCallback(this,1))
        updateLayoutManager()
        applySort()
        if (videoList.isEmpty()) {
            binding.noDataTxtLay.visibility = View.VISIBLE
        } else {
            binding.noDataTxtLay.visibility = View.GONE
        }

        // The fltAdplayout container is hidden on every create. The banner is hidden only when
        // there are no videos.
        binding.fltAdplayout.visibility = View.GONE
        if (videoList.size < 1){
            binding.frmAdBanner.visibility = View.GONE
        }

        Analytics.logEvent(MyApp.firebaseAnalytics,"VList_onCreate","VList_onCreate")

    }

    /**
     * Requires vid_main_menu to contain appSearchBar with a SearchView action view and the three
     * search sub-views. The casts below fail otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.vid_main_menu, menu)

        val searchViewItem = menu?.findItem(R.id.appSearchBar)
        searchView = searchViewItem?.actionView as SearchView
        val searchEditText = searchView!!.findViewById<View>(R.id.search_src_text) as EditText
        val closeBtn = searchView?.findViewById<View>(R.id.search_close_btn) as ImageView
        val searchBtn = searchView?.findViewById<View>(R.id.search_button) as ImageView
        searchBtn.setImageResource(R.drawable.icw_search)

        listMenuItem = menu?.findItem(R.id.menu_list)
        gridMenuItem = menu?.findItem(R.id.menu_grid)
        val sortMenuItem = menu?.findItem(R.id.menu_sort)

        // Stored theme index 4 (or the default 0 when unset) decides the colours: index 4 gets
        // black icons and text, and every other index gets white. The hint colour is textgray in
        // both branches.
        val themePosition = Checks.getInt(this@VideoActivity, 0, "Theme")
        if (themePosition != 4) {
            val color = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

            listMenuItem?.icon?.colorFilter = color
            gridMenuItem?.icon?.colorFilter = color
            sortMenuItem?.icon?.colorFilter = color
            searchViewItem.icon?.colorFilter = color
            closeBtn.setColorFilter(ContextCompat.getColor(this, R.color.white))
            searchBtn.setColorFilter(ContextCompat.getColor(this, R.color.white))
            searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.textgray))

        } else {
            val color = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)

            listMenuItem?.icon?.colorFilter = color
            gridMenuItem?.icon?.colorFilter = color
            sortMenuItem?.icon?.colorFilter = color
            searchViewItem.icon?.colorFilter = color

            searchBtn.setColorFilter(ContextCompat.getColor(this, R.color.black))
            closeBtn.setColorFilter(ContextCompat.getColor(this, R.color.black))
            searchEditText.setTextColor(ContextCompat.getColor(this, R.color.black))
            searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.textgray))
        }

        // The visible item is always the opposite of the current layout. When the grid is on, only
        // the list item shows, so the user can switch back.
        if (Checks.getPreference(this@VideoActivity, "IsFVGrid") == true) {
            listMenuItem?.setVisible(true)
            gridMenuItem?.setVisible(false)
        } else {
            listMenuItem?.setVisible(false)
            gridMenuItem?.setVisible(true)
        }
        searchView?.setOnQueryTextListener(SearchListener(this, 6))
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handled items return true. Any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {

        android.R.id.home -> {
            onBackPressed()
            true
        }

        R.id.menu_list -> {
            listMenuItem?.setVisible(false)
            gridMenuItem?.setVisible(true)
            // The preference must be written before updateLayoutManager, which reads it back to
            // pick the layout manager.
            Checks.putBoolean(this@VideoActivity, "IsFVGrid", false)
            updateLayoutManager()
            true
        }
        R.id.menu_grid -> {
            listMenuItem?.setVisible(true)
            gridMenuItem?.setVisible(false)
            Checks.putBoolean(this@VideoActivity, "IsFVGrid", true)
            updateLayoutManager()
            true
        }
        R.id.menu_sort -> {
            // The dialog binding is rebuilt on every open and kept in a field, so
            // highlightSortOptions and the row listeners reach the current dialog.
            sortDialogBinding = DialogAllVideoShortBinding.inflate(layoutInflater)
            val alertDialog = AlertDialog.Builder(this@VideoActivity)
            alertDialog.setView(sortDialogBinding?.rootLayout)
            // The same stored values and defaults (2 for sort by, 1 for sort from) as applySort,
            // so the dialog opens showing the sort currently applied.
            sortByOption = Checks.getInt(this@VideoActivity, 2, "SortFvBy")
            sortFromOption = Checks.getInt(this@VideoActivity, 1, "SortFvFrom")
            highlightSortOptions(sortByOption, sortFromOption)
            // The rows are tagged 0 to 5 in the order name, date, size, duration, desc, asc.
            sortDialogBinding?.nameRow?.setOnClickListener(VideoSortClickListener(this@VideoActivity,0))
            sortDialogBinding?.dateRow?.setOnClickListener(VideoSortClickListener(this@VideoActivity,1))
            sortDialogBinding?.sizeRow?.setOnClickListener(VideoSortClickListener(this@VideoActivity,2))
            sortDialogBinding?.durationRow?.setOnClickListener(VideoSortClickListener(this@VideoActivity,3))
            sortDialogBinding?.descRow?.setOnClickListener(VideoSortClickListener(this@VideoActivity,4))
            sortDialogBinding?.ascRow?.setOnClickListener(VideoSortClickListener(this@VideoActivity,5))

            val dialog =alertDialog.create()
            // The transparent window background lets the dialog layout's own background show.
            DialogUtils.setWindowBackground(Color.TRANSPARENT, DialogUtils.getWindow(dialog, false))
            sortDialogBinding?.doneButton?.setOnClickListener(ClickDispatcher(this@VideoActivity,dialog,11))
            sortDialogBinding?.cancelButton?.setOnClickListener(DialogDismissListener(dialog,19))
            dialog.show()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }


    /**
     * Handles two request codes: 1001 for a delete and 20000 for a rename. Both act only on
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            reloadVideoList()
            Checks.showToast(this, getString(R.string.toast_delete))
        }
        if (requestCode == 20000 && resultCode == Activity.RESULT_OK) {
            // Point the renamed entry at the new file path and name
            for (i in 0 until videoList.size) {
                val currentFile = File(videoList[i].path)
                if (currentFile.absolutePath == sourceFile?.absolutePath) {
                    val source = sourceFile
                    val target = targetFile
                    if (source != null && target != null) {
                        videoList[i].path = videoList[i].path.replace(source.absolutePath, target.absolutePath)
                        val sourceName = FilenameUtils.removeExtension(source.name)
                        val targetName = FilenameUtils.removeExtension(target.name)
                        videoList[i].name = videoList[i].name.replace(sourceName, targetName)
                    }
                    break
                }
            }
            val uri = pendingUri
            var result = 0
            // On Q and later, the item is first marked pending. A second update then clears
            // pending and sets the new display name in one call, and result is the row count from
            // that second update. Earlier versions set only the display name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                if (uri != null) {
                    contentResolver.update(uri, values, null, null)
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFile!!.name)
                    result = contentResolver.update(uri, values, null, null)
                }
            } else {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, targetFile!!.name)
                if (uri != null) result = contentResolver.update(uri, values, null, null)
            }
            // Notifies observers registered on this uri that its content changed.
            uri?.let { contentResolver.notifyChange(it, null) }
            // The source path is scanned, not the target. Completion is reported to
            // ScanCompletedListener with code 0.
            MediaScannerConnection.scanFile(
                this,
                arrayOf(sourceFile!!.absolutePath), null,
                ScanCompletedListener(this, 0)
            )
            // These flags mark the other lists as stale. folderVideosChanged, which this screen's
            // onResume checks, is not set here.
            ShareHelper.foldersChanged = true
            ShareHelper.videoPlaylistsChanged = true
            ShareHelper.recentChanged = true
            ShareHelper.videosChanged = true
            // Closes an open search and collapses the toolbar action view after the rename.
            if (searchView != null) {
                if (!searchView!!.isIconified) {
                    searchView!!.onActionViewCollapsed()
                }
                binding.toolbarLyt.collapseActionView()
            }
            // The refresh runs 500 ms later and only when the MediaStore update changed at least
            // one row.
            if (result > 0) {
                Handler().postDelayed(RenameRefresher(this, 0), 500L)
            }
        }
    }
    /**
     * A first back press only closes an expanded search. The interstitial is shown and the
     * activity left only when the search is already iconified. The analytics event is logged in
     * both cases.
     */
    override fun onBackPressed() {
        if (!searchView!!.isIconified) {
            searchView!!.onActionViewCollapsed()
            binding.toolbarLyt.collapseActionView()
        } else {
            Google_InterAds.googleinter_show(this,"VList_onBack")
            super.onBackPressed()
        }
        Analytics.logEvent(MyApp.firebaseAnalytics,"VList_onBack","VList_onBack")

    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before reloading, so each change triggers exactly one reload.
        if (ShareHelper.folderVideosChanged) {
            ShareHelper.folderVideosChanged = false
            reloadVideoList()
        }
        Analytics.logEvent(MyApp.firebaseAnalytics,"VList_onResume","VList_onResume")

    }

    /**
     * A value of 0 leaves that group's checks untouched. For sortBy, 1 to 4 select name, date,
     * size and duration; for sortFrom, 1 marks the descRow (first label) and 2 the ascRow. Any other non-zero
     * value clears the group with nothing checked.
     */
    fun highlightSortOptions(sortByOption: Int?, sortFromOption: Int?) {
        // A null argument is not 0, so it takes the else branch, matches no case and leaves that
        // group cleared. When sortBy is 0 or outside 1 to 4, the first and second labels keep
        // their previous text.
        if (sortByOption == 0) {
        }
        else {
            sortDialogBinding?.dateCheck?.setActivated(false)
            sortDialogBinding?.nameCheck?.setActivated(false)
            sortDialogBinding?.sizeCheck?.setActivated(false)
            sortDialogBinding?.durationCheck?.setActivated(false)

            if (sortByOption == 1) {
                sortDialogBinding?.nameCheck?.setActivated(true)

                sortDialogBinding?.firstText?.setText(resources.getText(R.string.a_z))
                sortDialogBinding?.secondText?.setText(resources.getText(R.string.z_a))
            }
            else if (sortByOption == 2) {
                sortDialogBinding?.dateCheck?.setActivated(true)

                sortDialogBinding?.firstText?.setText(resources.getText(R.string.n_to_o))
                sortDialogBinding?.secondText?.setText(resources.getText(R.string.o_to_n))
            }
            else if (sortByOption == 3) {
                sortDialogBinding?.sizeCheck?.setActivated(true)

                // Size and duration share the same first and second labels.
                sortDialogBinding?.firstText?.setText(resources.getText(R.string.l_to_s))
                sortDialogBinding?.secondText      ?.setText(resources.getText(R.string.s_to_l))
            }
            else if (sortByOption == 4) {
                sortDialogBinding?.durationCheck?.setActivated(true)

                sortDialogBinding?.firstText?.setText(resources.getText(R.string.l_to_s))
                sortDialogBinding?.secondText?.setText(resources.getText(R.string.s_to_l))
            }
        }

        if (sortFromOption == 0) {
        }
        else {
            sortDialogBinding?.ascCheck?.setActivated(false);
            sortDialogBinding?.descCheck?.setActivated(false);

            if (sortFromOption == 1) {
                sortDialogBinding?.descCheck?.setActivated(true);
            }
            else if (sortFromOption == 2) {
                sortDialogBinding?.ascCheck?.setActivated(true);
            }
        }
    }

    /**
     * Keeps only the ShareHelper.videoList entries whose file still exists, in that list's order.
     * Example: three shared entries with one file deleted leaves two. videoList becomes a new
     * list, so it no longer shares an object with ShareHelper.videoList.
     */
    fun reloadVideoList() {
        videoList = ArrayList()
        for (i in 0 until ShareHelper.videoList.size) {
            val videoFile = File(ShareHelper.videoList[i].path)
            if (videoFile.exists()) {
                videoList.add(ShareHelper.videoList[i])
            }
        }
        if (videoList.isEmpty()) {
            // The no-data view is looked up by id once and then served from viewCache. The cast
            // requires tvnodata to be a LinearLayout.
            var noDataView = viewCache[R.id.tvnodata]
            if (noDataView == null) {
                noDataView = findViewById(R.id.tvnodata)
                if (noDataView != null) {
                    viewCache[R.id.tvnodata] = noDataView
                }
            }
            (noDataView as LinearLayout).visibility = View.VISIBLE
         }

        if (videoList.size < 1){
            binding.frmAdBanner.visibility = View.GONE
        }else{
            binding.frmAdBanner.visibility = View.VISIBLE
        }

        // The adapter gets the filtered list as it is, and the change flags are raised as after a
        // rename.
        videoAdapter!!.refreshItems(videoList)
        ShareHelper.foldersChanged = true
        ShareHelper.videoPlaylistsChanged = true
        ShareHelper.recentChanged = true
        ShareHelper.videosChanged = true
        if (searchView != null) {
            if (!searchView!!.isIconified) {
                searchView!!.onActionViewCollapsed()
            }
            binding.toolbarLyt.collapseActionView()
        }

         }

    /**
     * Puts the current name in the dialog's field and passes that EditText straight to
     * RenameConfirmListener with the file, entry and dialog.
     */
    fun showRenameDialog(mediaFile: MediaFile) {

        val builder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_rename, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        DialogUtils.getWindow(dialog, false).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogFile = File(mediaFile.path)
        val dialogName = mediaFile.name

        val edtName = dialogView.findViewById<EditText>(R.id.edt_name)
        edtName.setText(dialogName)

        val cancelButton = dialogView.findViewById<TextView>(R.id.tv_cancel)
        cancelButton.setOnClickListener(DialogDismissListener(dialog,22))

        val applyButton = dialogView.findViewById<TextView>(R.id.tv_done)
        applyButton.setOnClickListener(
            RenameConfirmListener(
                edtName,
                this,
                dialogName,
                dialog,
                dialogFile,
                mediaFile,
                0
            )
        )
        dialog.show()
    }

    /**
     * Same dialog as showRenameDialog, but the EditText is kept in renameEditText.
     * RenameClickListener receives the activity rather than the field, so it reaches the text
     * through this activity.
     */
    fun showEditNameDialog(mediaFile: MediaFile) {
        val builder = AlertDialog.Builder(this@VideoActivity)
        val dialogView = layoutInflater.inflate(R.layout.dialog_rename, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        DialogUtils.getWindow(dialog,false).setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT))

        val dialogFile = File(mediaFile.path)
        val dialogName = mediaFile.name

        renameEditText = dialogView.findViewById<EditText>(R.id.edt_name)
        renameEditText?.setText(dialogName)

        val cancelButton = dialogView.findViewById<TextView>(R.id.tv_cancel)
        cancelButton.setOnClickListener(DialogDismissListener(dialog,21))

        val applyButton = dialogView.findViewById<TextView>(R.id.tv_done)
        applyButton.setOnClickListener(RenameClickListener(this@VideoActivity,dialogName,dialog,dialogFile,mediaFile,0))
        dialog.show()
    }

    /**
     * Chooses a two-column grid when "IsFVGrid" is true and a vertical list otherwise. The adapter
     * is reattached each time the layout manager is replaced.
     */
    fun updateLayoutManager() {
        val layoutManager =
            if (Checks.getPreference(this@VideoActivity, "IsFVGrid") == true)
                GridLayoutManager(this, 2)
            else LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)

        binding.videoRv.layoutManager = layoutManager
        binding.videoRv.adapter = videoAdapter
    }

    /**
     * Bubble sort in place on videoList: the same list is returned, not a copy. Equal durations
     * keep their order. With 0 or 1 items, the ranges are empty and nothing moves. Example:
     * durations [3, 5, 1] become [5, 3, 1].
     */
    fun sortByDurationDescending(): ArrayList<MediaFile> {
        val sortedList = videoList
        val n = sortedList.size
        for (i in 0 until n - 1) {
            for (j in 0 until n - 1 - i) {
                if (sortedList[j].duration < sortedList[j + 1].duration) {
                    Collections.swap(sortedList, j, j + 1)
                }
            }
        }
        return sortedList
    }

    /**
     * Same in-place bubble sort as sortByDurationDescending, but by size, and it returns videoList
     * itself. Example: sizes [10, 30, 20] become [30, 10, 20] after the first pass's two swaps and
     * stay [30, 20, 10] after the second.
     */
    fun sortBySizeDescending(): ArrayList<MediaFile> {
        val sortedList = videoList
        val n = sortedList.size
        for (i in 0 until n - 1) {
            for (j in 0 until n - 1 - i) {
                if (sortedList[j].size < sortedList[j + 1].size) {
                    Collections.swap(sortedList, j, j + 1)
                }
            }
        }
        return sortedList
    }

    /**
     * With nothing stored, the defaults 2 and 1 sort by date using SortComparator(7). Every
     * sortFrom other than 1, such as 2 or 0, takes the else branch.
     */
    fun applySort() {
        var sortedVideos = ArrayList<MediaFile>()
        val sortByOption = Checks.getInt(this@VideoActivity, 2, "SortFvBy")
        val sortFromOption = Checks.getInt(this@VideoActivity, 1, "SortFvFrom")

        // Any stored sortBy outside 1 to 4 leaves sortedVideos as a new empty list, so the
        // adapter is refreshed with no items.
        when {
            sortByOption == 1 -> {
                if (sortFromOption == 1){
                    // sortedVideos aliases videoList here, so sortWith and reverse reorder
                    // videoList itself and any list sharing it.
                    sortedVideos = videoList
                    sortedVideos.sortWith(SortComparator(9))
                }
                else{
                    //  descending order
                    sortedVideos = videoList
                    sortedVideos.sortWith(SortComparator(9))
                    Collections.reverse(sortedVideos)
                }
            }
            sortByOption == 2 -> {
                // For date, sortFrom chooses between two comparators (7 or 8) instead of reversing
                // one order.
                if (sortFromOption == 1){
                    sortedVideos = videoList
                    sortedVideos.sortWith(SortComparator(7))
                }
                else{
                    sortedVideos = videoList
                    sortedVideos.sortWith(SortComparator(8))
                }
            }
            sortByOption == 3 -> {
                if (sortFromOption == 1){
                    // sortFrom 1 keeps the largest first, matching the dialog's first size label.
                    // The else branch reverses it to smallest first.
                    sortedVideos = sortBySizeDescending()
                }
                else{
                    sortedVideos = sortBySizeDescending()
                    Collections.reverse(sortedVideos);
                }
            }
            sortByOption == 4 -> {
                if (sortFromOption == 1){
                    // Option 4 orders by duration, longest first, and reversed for from 2.
                    sortedVideos = sortByDurationDescending()
                }
                else{
                    sortedVideos = sortByDurationDescending()
                    Collections.reverse(sortedVideos);
                }
            }
        }
        // Refreshes with the reordered list, which is videoList itself for options 1 to 4.
        videoAdapter?.refreshItems(sortedVideos)
    }
}
