/*
 * Shows the device's albums as a vertical list inside a fragment that also has a search field and
 * a settings item. onCreateView binds the layout's progress bar, list and empty-state layout into
 * a ProgressListBinding. It then fills albums through the companion loadAlbums query and hands
 * that same list to an ItemAdapter. updateEmptyView has to run after albums is replaced, because
 * it reads the list to decide what to show. onResume swaps in a fresh query result only while the
 * shared ShareHelper.albumsChanged flag is set.
 */
package allmusic

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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
import androidx.core.content.ContextCompat
import app.util.Checks
import app.mediaui.ItemAdapter
import app.share.ShareHelper
import app.song.AlbumItem
import app.song.dialog.SearchListener
import androidx.viewbinding.ViewBindings

class AlbumsFragment : Fragment() {
    /**
     * Assigned only in onCreateView after all three child views are found; any access before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressListBinding
    /**
     * The list shown by adapter. onCreateView passes this exact instance to ItemAdapter, while
     * onResume replaces the reference and pushes the new list through setItems.
     */
    var albums: ArrayList<AlbumItem> = ArrayList()
    var adapter: ItemAdapter? = null
    @JvmField var searchView: SearchView? = null
    /**
     * Ordered map keyed by Int that nothing in this class fills or reads; onDestroyView empties it
     * when the view hierarchy is torn down.
     */
    val cache: MutableMap<Int, View?> = LinkedHashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.album_fragment, parent, false)
        // Bind the required child views; fail with the id of the first missing one.
        var missingId = R.id.pro
        val progressBar = ViewBindings.findChildViewById(view, R.id.pro) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.rvAlbum
            val recyclerView = ViewBindings.findChildViewById(view, R.id.rvAlbum) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.tvnodata
                val emptyLayout = ViewBindings.findChildViewById(view, R.id.tvnodata) as LinearLayout?
                if (emptyLayout != null) {
                    // The cast requires album_fragment's root to be a RelativeLayout; any other
                    // root type throws ClassCastException here.
                    val rootLayout = view as RelativeLayout
                    binding = ProgressListBinding(rootLayout, progressBar, recyclerView, emptyLayout, 7)
                    // Without this call onCreateOptionsMenu is not invoked, so the search and
                    // settings items would not appear.
                    setHasOptionsMenu(true)
                    // The media-store query runs synchronously on the main thread while the view
                    // is being created.
                    this.albums = loadAlbums(requireActivity())
                    adapter = ItemAdapter(requireActivity(), this.albums, 0)
                    val list = binding.listView
                    list.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                    binding.listView.adapter = adapter
                    // Runs after the adapter is attached so the screen matches the freshly loaded
                    // list; for example, zero albums reveals the empty-state layout.
                    updateEmptyView()
                    return binding.rootLayout
                }
            }
        }
        // getResourceName turns the int id into its package:type/name form, so the message names
        // the layout id that was not found.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    /**
     * Hides the loading bar unconditionally, then shows footerLayout only when albums has no
     * items. Callers assign the new list before calling this, as onResume does.
     */
    fun updateEmptyView() {
        binding.loadingBar.visibility = View.GONE
        if (albums.isEmpty()) {
            binding.footerLayout.visibility = View.VISIBLE
        } else {
            binding.footerLayout.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first discards items already in the menu, so inflating main_menu does not add
        // duplicates.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)
        val searchItem = menu.findItem(R.id.appSearchBar)
        // Requires appSearchBar to carry a SearchView action view; a missing item or another view
        // type throws here.
        val searchView: SearchView = searchItem?.actionView as SearchView
        this.searchView = searchView
        // The query field, the close icon and the search icon are found by the material library
        // ids of SearchView's inner views, so that the branch below can tint them.
        val editText = searchView.findViewById<View>(com.google.android.material.R.id.search_src_text) as EditText
        val closeButton = this.searchView?.findViewById<View>(com.google.android.material.R.id.search_close_btn) as ImageView
        val searchButton = this.searchView?.findViewById<View>(com.google.android.material.R.id.search_button) as ImageView
        searchButton.setImageResource(R.drawable.icw_search)

        val settingsItem = menu.findItem(R.id.menu_setting)
        // A stored Theme value of 4 gives black icons and text; null or any other value gives
        // white. The hint text is gray in both cases.
        val theme = Checks.getInt(requireContext(), 0, "Theme")
        if (theme != null && theme == 4) {
            val colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.setColorFilter(colorFilter)
            searchItem.icon?.setColorFilter(colorFilter)
            closeButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            searchButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.black))
            editText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            editText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))
        } else {
            val colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.setColorFilter(colorFilter)
            searchItem.icon?.setColorFilter(colorFilter)
            closeButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            searchButton.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.white))
            editText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            editText.setHintTextColor(ContextCompat.getColor(requireActivity(), R.color.textgray))
        }
        // Query text changes go to a SearchListener that is handed this fragment.
        this.searchView?.setOnQueryTextListener(
            SearchListener(
                this, 2
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_setting) {
            val intent = Intent(requireActivity(), SettingActivity::class.java)
            // Started from the activity rather than the fragment, so the result with request code
            // 101 arrives in the activity's onActivityResult.
            requireActivity().startActivityForResult(intent, 101)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // The albums are reloaded only while ShareHelper.albumsChanged is set. The flag is cleared
        // afterwards so later resumes skip the query.
        if (ShareHelper.albumsChanged) {
            val list = loadAlbums(requireActivity())
            albums = list
            adapter?.setItems(list)
            updateEmptyView()
            ShareHelper.albumsChanged = false
        }
        super.onResume()
    }

    companion object {
        /** Reads all albums from the media store, sorted by album name. */
        @JvmStatic
        fun loadAlbums(activity: FragmentActivity): ArrayList<AlbumItem> {
            // Two analytics events are sent on every load, including each reload triggered from
            // onResume.
            MyApp.firebaseAnalytics.logEvent("Song_LoadAlbums", Bundle())
            YandexMetrica.reportEvent("Song_LoadAlbums")
            val albumList = ArrayList<AlbumItem>()
            // The query has no selection or arguments, so every album row on external storage is
            // returned.
            val uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
            )
            val cursor = activity.contentResolver.query(
                uri,
                projection,
                null,
                null,
                MediaStore.Audio.Albums.ALBUM
            )
            // moveToFirst returns false for an empty result, which leaves albumList empty;
            // updateEmptyView then shows the empty-state layout.
            if (cursor!!.moveToFirst()) {
                do {
                    val album = AlbumItem()
                    // Each column is found by name, and every name used here is in projection.
                    album.id =
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Albums._ID))
                    album.name =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM))
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST))
                    album.songCount =
                        cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS))
                    albumList.add(album)
                } while (cursor.moveToNext())
            }
            cursor.close()
            return albumList
        }
    }
}
