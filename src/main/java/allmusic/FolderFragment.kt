/*
 * Lists the folders that hold audio files on the device, each with a track count, and gives the
 * options menu a themed search box and a settings entry. onCreateView binds the views first and
 * only then calls loadFolders, because loadFolders shows the progress bar through binding.
 * loadFolders queries every audio file, reduces each path to its parent folder, and calls
 * loadTracks for each new folder to count its tracks. The folders go to an ItemAdapter, and
 * updateEmptyState hides the progress bar and shows the no-data layout when nothing was found.
 * onResume repeats the load while ShareHelper.musicFoldersChanged is set.
 */
package allmusic

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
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

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.yandex.metrica.YandexMetrica

import app.binding.ProgressListBinding
import app.mediaui.ItemAdapter
import app.share.ShareHelper
import app.song.dialog.SearchListener
import androidx.core.content.ContextCompat
import app.util.Checks
import app.music.FolderItem
import app.song.model.Song
import androidx.viewbinding.ViewBindings

import java.io.File

class FolderFragment : Fragment() {
    /**
     * Created in onCreateView and refilled through setItems in onResume.
     */
    var adapter: ItemAdapter? = null
    lateinit var binding: ProgressListBinding
    @JvmField var searchView: SearchView? = null
    var folders = ArrayList<FolderItem>()
    /**
     * Each loadTracks call overwrites it, so after loadFolders it holds only the tracks of the
     * last new folder found.
     */
    var tracks = ArrayList<Song>()

    /**
     * Needs binding to be assigned first. Any exception stops the scan and returns the folders
     * gathered so far; for example, a row whose _data is null ends the loop at that row. The
     * progress bar is left visible, and callers hide it through updateEmptyState.
     */
    fun loadFolders(activity: FragmentActivity): ArrayList<FolderItem> {
        MyApp.firebaseAnalytics.logEvent("Song_LoadFolder", Bundle())
        YandexMetrica.reportEvent("Song_LoadFolder")
        binding.loadingBar.visibility = View.VISIBLE
        val folderList = ArrayList<FolderItem>()
        try {
            val cursor = activity.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Audio.Media.TITLE + " ASC"
            )
            val pathList: MutableList<String?> = ArrayList()
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        val folder = FolderItem()
                        var data = cursor.getString(cursor.getColumnIndex("_data")) as String
                        // The file path becomes its absolute parent directory, so
                        // "/storage/emulated/0/Music/a.mp3" gives "/storage/emulated/0/Music".
                        data = File(File(data).absolutePath).parent
                        folder.path = data
                        // The display name keeps only the text after the last "/" ("Music"),
                        // while the full parent stays in path.
                        data = data.substring(data.lastIndexOf("/") + 1)
                        folder.name = data
                        // pathList drops repeats, so each folder is listed once and loadTracks
                        // runs once per distinct folder, not once per file.
                        if (!pathList.contains(folder.path)) {
                            pathList.add(folder.path)
                            loadTracks(activity,folder.path!!)
                            // Because loadTracks also matches subfolders, the count includes
                            // tracks below this folder. If /Music holds 3 files and /Music/Rock
                            // holds 2, /Music shows 5.
                            folder.songCount = tracks.size
                            folderList.add(folder)
                        }
                    } while (cursor.moveToNext())
                    cursor.close()
                }
            }

        } catch (e: Exception) {
        }
        return folderList
    }

    /**
     * Ends the loading state that loadFolders started. It reads folders, so it must run after
     * folders is reassigned.
     */
    private fun updateEmptyState() {
        binding.loadingBar.visibility = View.GONE
        if (folders.isEmpty()) {
            binding.footerLayout.visibility = View.VISIBLE
        } else {
            binding.footerLayout.visibility = View.GONE
        }
    }

    /**
     * Replaces the tracks field with the matches, ordered by title descending, and returns that
     * same list. The LIKE pattern matches any path containing folderPath and "/", so a folder's
     * tracks include those in its subfolders: "/Music" also matches "/Music/Rock/x.mp3", but not
     * "/Music Videos/x.mp3". A null cursor
     * throws here, and loadFolders catches it.
     */
    fun loadTracks(context: Context, folderPath:String): ArrayList<Song> {
        tracks = ArrayList()
        val projection = arrayOf(
            "_id",
            "title",
            "artist",
            "artist_id",
            "album",
            "album_id",
            "track",
            "duration",
            "_data",
            "_size",
            "date_modified"
        )

        // Sorted by title descending, unlike the title-ascending scan in loadFolders.
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            "_data like ?",
            arrayOf("%$folderPath/%"),
            "title DESC"
        )
        cursor.let {

            if (cursor!!.moveToFirst()) {
                do {
                    val song = Song()
                    song.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                    song.title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                    song.album = cursor.getString(cursor.getColumnIndexOrThrow("album"))
                    song.artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"))
                    song.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                    song.albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))
                    cursor.getLong(cursor.getColumnIndexOrThrow("artist_id"))
                    song.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
                    song.size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"))
                    // The modification date is kept as the column's text.
                    song.dateModified =
                        cursor.getString(cursor.getColumnIndexOrThrow("date_modified"))
                    // The song uri is the audio collection uri with the row id appended, so id 42
                    // gives the collection uri followed by "/42".
                    song.uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + cursor.getString(
                        cursor.getColumnIndexOrThrow("_id")
                    )).toString()

                    tracks.add(song)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        return tracks
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears whatever the menu already holds before inflating main_menu, so only its items are
        // shown.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)

        val searchItem: MenuItem? = menu.findItem(R.id.appSearchBar)
        // The cast is to a non-null SearchView, so a missing search item or action view throws
        // here. Once this line succeeds, the null check below passes.
        searchView = searchItem?.actionView as SearchView
        var searchText: EditText? = null
        var closeButton: ImageView? = null
        var searchButton: ImageView? = null
        if (searchView != null) {
            // Looks up the inner text field and buttons by the Material library's SearchView ids
            // so they can be tinted below.
            searchText =
                searchView!!.findViewById<View>(com.google.android.material.R.id.search_src_text) as EditText
            closeButton =
                searchView!!.findViewById<View>(com.google.android.material.R.id.search_close_btn) as ImageView// Gather important UI components for the searchView
            searchButton = searchView!!.findViewById<View>(com.google.android.material.R.id.search_button) as ImageView
        }
        // Replaces the default search icon before it is tinted.
        searchButton!!.setImageResource(R.drawable.icw_search)
        val settingsItem = menu.findItem(R.id.menu_setting)

        // The stored "Theme" value picks the tint. Exactly 4 gives black icons and text, and any
        // other value, including null, gives white. The hint is textgray in both cases.
        val themeMode = Checks.getInt(requireContext(),0,"Theme")
        if (themeMode!=null && themeMode == 4) {


            val colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            val settingsIcon: Drawable? = settingsItem.icon
            settingsIcon?.colorFilter = colorFilter
            searchButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            closeButton!!.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            searchText!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            searchText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))

        } else {




            val colorFilter =
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            val settingsIcon: Drawable? = settingsItem.icon
            settingsIcon?.colorFilter = colorFilter

            // Only the white branch tints the search menu item's own icon; the black branch leaves
            // it as it is.
            if (searchItem != null) {
            val searchIcon = searchItem.icon
                searchIcon?.colorFilter = colorFilter
            }
            closeButton!!.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            searchButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            searchText!!.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            searchText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))

        }
        searchView?.setOnQueryTextListener(SearchListener(this,4))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.mfolder_fragment, container, false)
        // Bind the required child views, failing with the id of the first one that is missing
        val loadingBar = ViewBindings.findChildViewById(rootView, R.id.pro) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.pro)
            )
        val listView = ViewBindings.findChildViewById(rootView, R.id.rvfldlist) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.rvfldlist)
            )
        val footerLayout = ViewBindings.findChildViewById(rootView, R.id.tvnodata) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.tvnodata)
            )

        binding = ProgressListBinding(rootView as RelativeLayout, loadingBar, listView, footerLayout, 1)
        setHasOptionsMenu(true)
        // Runs the folder scan and every per-folder track query synchronously before the view is
        // returned.
        folders = loadFolders(requireActivity())

        var linearLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.listView.layoutManager = linearLayoutManager

        // also stores the same ItemAdapter in the adapter field and on the RecyclerView, so
        // setItems in onResume changes what is shown.
        adapter = ItemAdapter(requireActivity(), folders, 1).also { folderAdapter ->
            binding.listView.adapter = folderAdapter
        }


        updateEmptyState()
        return binding.rootLayout
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_setting) {
            val intent = Intent(requireActivity(), SettingActivity::class.java)
            // Started from the activity, so the result with request code 101 goes to the
            // activity's onActivityResult.
            requireActivity().startActivityForResult(intent, 101)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // Reloads only while ShareHelper.musicFoldersChanged is set, then clears it, so each time the flag is
        // set causes one reload.
        if (ShareHelper.musicFoldersChanged) {
            folders = loadFolders(requireActivity())
            // adapter is null until onCreateView has run, and the safe call then skips the update.
            adapter?.setItems(folders)
            updateEmptyState()

            ShareHelper.musicFoldersChanged = false
        }
        super.onResume()
    }


}
