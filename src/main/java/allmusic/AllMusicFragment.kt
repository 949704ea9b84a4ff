/*
 * Lists every audio file in the device's external MediaStore, newest first, in a RecyclerView, and
 * lets the toolbar search filter that list by title. onCreateView binds the layout, fills the
 * shared songs list through loadSongs and hands it to MediaListAdapter; later reloads go through
 * refreshSongs, which loadSongs feeds the same way. The adapter calls back into playSong, which
 * updates the static MusicPlayerState and MusicService before starting playback through
 * PlaybackLauncher. The ShareHelper flags tie reloads to changes made elsewhere: onResume reloads
 * when songsChanged is set, and a confirmed delete marks playlists, folders and albums as changed.
 */
package allmusic

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import com.yandex.metrica.YandexMetrica

import adapter.MediaListAdapter

import app.binding.DialogAllVideoShortBinding
import app.binding.InfoMusicItemBinding
import app.binding.MusicMenuBinding
import app.binding.ProgressListBinding

import androidx.core.content.ContextCompat
import app.container.AppContainer
import app.binding.DialogBinding
import app.adapter.PlaylistPickerBinding
import app.mediaui.PlaylistDialogOwner
import app.player.MusicPlayerState
import app.core.PlaybackLauncher
import app.share.ShareHelper
import app.song.model.Song
import app.util.Checks
import androidx.viewbinding.ViewBindings

import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class AllMusicFragment : Fragment(), PlaylistDialogOwner  {
    lateinit var binding: ProgressListBinding
    var adapter: MediaListAdapter?=null
    /**
     * Shared by the adapter, the search filter and both sort methods; loadSongs replaces it only
     * when its query returns a cursor.
     */
    var songs: ArrayList<Song> = arrayListOf()
    /**
     * The columns loadSongs reads; getColumnIndexOrThrow throws for any column read there that is
     * not listed here.
     */
    val projection:Array<String> = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ARTIST_ID,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.TRACK,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_MODIFIED
    )
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up one by one instead of through an inflate call on the binding class,
        // so missingId always holds the id of the lookup in progress. If allmusic_rv is found but
        // pro is not, for example, the exception names pro.
        val view = inflater.inflate(R.layout.allmusic_fragment, container, false)
        // id of the child view reported when the layout is incomplete
        var missingId = R.id.allmusic_rv
        val listView = ViewBindings.findChildViewById(view, R.id.allmusic_rv) as RecyclerView?
        if (listView != null) {
            missingId = R.id.pro
            val loadingBar = ViewBindings.findChildViewById(view, R.id.pro) as ProgressBar?
            if (loadingBar != null) {
                missingId = R.id.tv_NoData
                val footerLayout = ViewBindings.findChildViewById(view, R.id.tv_NoData) as LinearLayout?
                if (footerLayout != null) {
                    // binding must be assigned before loadSongs runs, because loadSongs hides
                    // binding.loadingBar when it finishes.
                    binding = ProgressListBinding(view as RelativeLayout, listView, loadingBar, footerLayout)
                    setHasOptionsMenu(true)
                    binding.loadingBar.setVisibility(View.VISIBLE)
                    songs = loadSongs()
                    // The empty-state layout is only shown here, never hidden, because this is the
                    // first fill; refreshSongs handles both directions.
                    if (songs.isEmpty()) {
                        binding.footerLayout.setVisibility(View.VISIBLE)
                    }
                    adapter = MediaListAdapter(requireActivity(), songs, this@AllMusicFragment)
                    binding.listView.setLayoutManager(LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false))
                    binding.listView.setAdapter(adapter)

                    return binding.rootLayout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
      super.onCreateOptionsMenu(menu, inflater)
        // Clearing first keeps items already in the menu from appearing twice alongside main_menu.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)
        val searchItem = menu.findItem(R.id.appSearchBar)
        // Stored in the field so that onActivityResult can later collapse the search box.
        searchView = searchItem?.actionView as SearchView
        val searchEditText =
            searchView?.findViewById<View>(com.google.android.material.R.id.search_src_text) as EditText
        val closeButton =
            searchView?.findViewById<View>(com.google.android.material.R.id.search_close_btn) as ImageView
        val searchIcon =
            searchView?.findViewById<View>(com.google.android.material.R.id.search_button) as ImageView // search icon
        searchIcon.setImageResource(R.drawable.icw_search)   //search icon here
        val settingsItem = menu.findItem(R.id.menu_setting)
        val themeMode = Checks.getInt(requireContext(), 0, "Theme")
        // When the stored "Theme" value is 4, the icons, close button and text are tinted black;
        // any other value tints them white. The hint stays textgray in both cases.
        if (themeMode == 4) {
            val filter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.colorFilter = filter
            searchItem?.icon?.colorFilter = filter
            searchIcon.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black
                )
            )
            closeButton.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black
                )
            )
            searchEditText.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black
                )
            )
            searchEditText.setHintTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.textgray
                )
            )
        } else {
            val newFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            settingsItem.icon?.colorFilter = newFilter
            searchItem?.icon?.colorFilter = newFilter
            searchIcon.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            closeButton.setColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            searchEditText.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            searchEditText.setHintTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.textgray
                )
            )
        }
            searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String): Boolean {
                    return false
                }

                // Filtering runs on every keystroke as a case-insensitive substring match on the
                // title. Typing "ro" keeps "Rock Song" and "Intro", for example. An empty query
                // restores the full songs list.
                override fun onQueryTextChange(s: String): Boolean {
                    if (s.isEmpty()) {
                        adapter?.setItems(songs)
                    } else {
                        val list = ArrayList<Song>()
                        for (song in songs) {
                            if (song.title!!.lowercase(Locale.getDefault())
                                    .contains(s.lowercase(Locale.getDefault()))
                            ) {
                                list.add(song)
                            }
                        }
                        adapter?.setItems(list)
                    }
                    // Returning false leaves the SearchView's default handling in place.
                    return false
                }
            })
    }



    fun loadSongs():ArrayList<Song> {
        // Returns every audio row with no selection, sorted by DATE_MODIFIED in descending order,
        // so the most recently modified files come first.
        val cursor = requireActivity().contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
        )
        // With a null cursor, songs keeps its previous contents and the loading bar is still
        // hidden below.
        if (cursor != null) {
            MyApp.firebaseAnalytics.logEvent(
                "Song_LoadAllSong",
                Bundle()
            )
            YandexMetrica.reportEvent("Song_LoadAllSong")
            val tempSongs = arrayListOf<Song>()
            while (cursor.moveToNext()) {
                val song = Song()
                song.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                // Null titles, artists, paths and dates become empty strings, so the search
                // filter's title!! does not fail for songs loaded here.
                song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))?:""
                song.album =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM))
                song.artist =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))?:""
                song.path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))?:""
                song.albumId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID))
                song.duration =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                song.size =
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                song.dateModified =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))
                        ?: ""
                // The item URI is the collection URI with the row _ID appended; an id of 42 gives
                // "<EXTERNAL_CONTENT_URI>/42".
                val trackUri = Uri.parse("${MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}/" + cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)))
                song.uri = trackUri.toString()
                tempSongs.add(song)
            }
            cursor.close()
            // The whole list is swapped in at once, after the cursor is closed.
            songs = tempSongs
        }
        binding.loadingBar.setVisibility(View.GONE)
        return songs
    }
    /**
     * MusicPlayerState.paused is cleared before the same-song check, so tapping the song that is
     * already current only clears paused and does not restart it.
     */
    override fun playSong(song: Song, songs: ArrayList<Song>, position: Int) {
        MusicPlayerState.paused = false
        if (MusicPlayerState.currentSongId == song.id) {
            return
        }
        // The old playback is stopped and the shared player reset before the new id is recorded.
        // Only then does PlaybackLauncher start the given list at position.
        MusicService.fromVideo = false
        MusicService.stopPlayback()
        if (MusicPlayerState.instance == null) {
            MusicPlayerState.init(requireActivity())
        }
        MusicService.mediaPlayer?.reset()
        MusicPlayerState.currentSongId = song.id
        PlaybackLauncher.play(requireActivity(), songs, position)
    }
    /**
     * The empty-state view is toggled both ways because the list may gain or lose songs between
     * calls. Any active search filter is replaced by the full list.
     */
    fun refreshSongs(){
        binding.loadingBar.setVisibility(View.VISIBLE)
        songs = loadSongs()
        if(songs.isEmpty()){
            binding.footerLayout.setVisibility(View.VISIBLE)
        } else {
            binding.footerLayout.setVisibility(View.GONE)
        }
        adapter?.setItems(songs)
    }

    /**
     * Defaults to 1, which updateSortIndicators treats as name order, with direction 1 treated as
     * descending.
     */
    @JvmField var sortMode: Int? = DEFAULT_SORT_MODE
    @JvmField var sortDirection: Int? = 1
    @JvmField var optionsDialog: Dialog? = null
    var playlistPicker: PlaylistPickerBinding? = null
    @JvmField var createPlaylistBinding: DialogBinding? = null
    @JvmField var playlistDialog: Dialog? = null
    /**
     * The sort dialog's binding; while it is null, every update in updateSortIndicators does
     * nothing.
     */
    var sortOptions: DialogAllVideoShortBinding? = null
    var songItemBinding: InfoMusicItemBinding? = null
    var optionsBinding: MusicMenuBinding? = null

    // mode: 1 name, 2 date, 3 size, 4 duration; direction: 1 descending, 2 ascending; 0 leaves the indicators as they are
    fun updateSortIndicators(mode: Int?, direction: Int?) {
        // Passing 0 skips the group. A null value still clears every check, but matches no branch,
        // so none is set again.
        if (mode != 0) {
            sortOptions?.dateCheck?.isActivated = false
            sortOptions?.nameCheck?.isActivated = false
            sortOptions?.sizeCheck?.isActivated = false
            sortOptions?.durationCheck?.isActivated = false

            when (mode) {
                2 -> {
                    sortOptions?.dateCheck?.isActivated = true
                    sortOptions?.firstText?.text = resources.getText(R.string.n_to_o)
                    sortOptions?.secondText?.text = resources.getText(R.string.o_to_n)
                }
                1 -> {
                    sortOptions?.nameCheck?.isActivated = true
                    sortOptions?.firstText?.text = resources.getText(R.string.a_z)
                    sortOptions?.secondText?.text = resources.getText(R.string.z_a)
                }
                3 -> {
                    sortOptions?.sizeCheck?.isActivated = true
                    sortOptions?.firstText?.text = resources.getText(R.string.l_to_s)
                    sortOptions?.secondText?.text = resources.getText(R.string.s_to_l)
                }
               // Duration uses the same l_to_s and s_to_l labels as size.
               4 -> {
                    sortOptions?.durationCheck?.isActivated = true
                    sortOptions?.firstText?.text = resources.getText(R.string.l_to_s)
                    sortOptions?.secondText?.text = resources.getText(R.string.s_to_l)
                }

            }
        }
        if (direction != 0) {
            sortOptions?.descCheck?.isActivated = false
            sortOptions?.ascCheck?.isActivated = false
            when (direction) {
               1 -> sortOptions?.descCheck?.isActivated = true
                2 -> sortOptions?.ascCheck?.isActivated = true
            }
        }
    }
    fun sortBySize(): ArrayList<Song> {
        // list is the same object as songs, not a copy, so the shared list itself is reordered and
        // returned.
        val list = songs
        val n = list.size
        // A bubble sort into descending size order. With sizes [3, 9, 5], the first pass swaps 3
        // and 9, then 3 and 5, giving [9, 5, 3]. A list of 0 or 1 songs makes the outer range
        // empty.
        for (i in 0 until n - 1) {
            for (j in 0 until n - 1 - i) {
                if (list[j].size < list[j + 1].size) {
                    Collections.swap(list, j, j + 1)
                }
            }
        }
        return list
    }

    fun sortByDuration(): ArrayList<Song> {
        // Same in-place descending bubble sort as sortBySize, keyed on duration.
        val list = songs
        val n = list.size
        for (i in 0 until n - 1) {
            for (j in 0 until n - 1 - i) {
                if (list[j].duration < list[j + 1].duration) {
                    Collections.swap(list, j, j + 1)
                }
            }
        }
        return list
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002: delete request
        if ((resultCode == Activity.RESULT_OK)
            && (requestCode == 1002)
        ){
            Checks.showToast(requireActivity(), getString(R.string.toast_delete))
            refreshSongs()
            ShareHelper.playlistsChanged = true
            ShareHelper.musicFoldersChanged = true
            ShareHelper.albumsChanged = true
            // refreshSongs has just shown the full list, so an expanded search box is collapsed to
            // keep its query from sitting over unfiltered results.
            if (searchView?.isIconified == false) {
                searchView?.onActionViewCollapsed()
                AppContainer.getInstance().getBinding().toolbar.collapseActionView()
            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       if (item.getItemId() == R.id.menu_setting) {
            val intent = Intent(requireActivity(), SettingActivity::class.java)
            // The request goes through the activity, so the result for 101 reaches the activity's
            // onActivityResult rather than this fragment's.
            requireActivity().startActivityForResult(intent, 101)
           return true
       } else {
            return super.onOptionsItemSelected(item)
       }
    }
    /**
     * Null until onCreateOptionsMenu runs, hence the safe calls in onActivityResult.
     */
    @JvmField var searchView: SearchView?=null

    companion object {
        const val DEFAULT_SORT_MODE = 1
    }


    override fun onResume() {
        // Reloads only when ShareHelper.songsChanged is set, and clears the flag so one change causes
        // one reload.
        if(ShareHelper.songsChanged){
            // The reload happens before super.onResume.
            refreshSongs()
            ShareHelper.songsChanged = false
        }
        super.onResume()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
