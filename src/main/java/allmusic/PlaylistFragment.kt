/*
 * Shows the device's MediaStore audio playlists in a list. onCreateView binds the three required
 * child views by hand, queries every playlist and its member songs on the calling thread, and
 * hands the result to a MediaListAdapter with a PlaylistFragmentHolder callback. refreshPlaylists
 * reruns the same query and pushes the new items to the adapter. onResume calls it only when the
 * shared ShareHelper.playlistsChanged flag is set, then clears the flag. The options menu replaces
 * any existing items with its own and opens SettingActivity.
 */
package allmusic

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.yandex.metrica.YandexMetrica

import adapter.MediaListAdapter
import app.share.ShareHelper
import databinding.MplaylistFragmentBinding
import app.binding.DialogBinding
import helper.AdapterHelper
import app.song.model.PlaylistInfo
import app.song.model.Song
import androidx.viewbinding.ViewBindings

class PlaylistFragment : Fragment() {

    /**
     * playlists is what the adapter shows; playlistResults is rebuilt on each load and returned,
     * so after a load both refer to the same list.
     */
    var playlists = ArrayList<PlaylistInfo>()
    var playlistResults = ArrayList<PlaylistInfo>()


    /**
     * Member filter applied to each playlist's member query: only rows flagged as music with a
     * non-empty title are kept.
     */
    val selection = "${MediaStore.Audio.Media.IS_MUSIC}=1 AND ${MediaStore.Audio.Media.TITLE} != ''"
    /**
     * loadPlaylists reads these columns by position (0 id, 1 title, 2 artist, 3 album, 4 duration,
     * 6 data), so reordering this array changes which value lands in which Song field.
     */
    val projection = arrayOf(
        MediaStore.Audio.Playlists.Members.AUDIO_ID,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Playlists.Members.PLAY_ORDER,
        MediaStore.Audio.Media.DATA
    )


    var dialogBinding: DialogBinding? = null
    /**
     * Assigned only in onCreateView once every required view is found; calling updateEmptyState or
     * loadPlaylists before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MplaylistFragmentBinding
    var adapter: MediaListAdapter? = null
    @JvmField var optionsBinding: app.dialog.DialogBinding? = null
    @JvmField var dialog: Dialog? = null
    var infoBinding: AdapterHelper? = null

    /**
     * Reads playlists, not playlistResults, so it must run after playlists has been reassigned
     * from a load.
     */
    fun updateEmptyState() {
        binding.progressBar.visibility = View.GONE// Hide progress bar after loading
        if (playlists.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    /**
     * Outer cursor walks playlists newest id first; for each one a second query collects its
     * filtered members. A null or empty outer cursor returns an empty list. Both analytics events
     * are sent before querying.
     */
    fun loadPlaylists(context: FragmentActivity): ArrayList<PlaylistInfo> {



        MyApp.firebaseAnalytics.logEvent("Song_LoadPlaylist", Bundle())

            YandexMetrica.reportEvent("Song_LoadPlaylist");

        // Made visible here and hidden again only by updateEmptyState.
        binding.progressBar.visibility = View.VISIBLE
        playlistResults = ArrayList()
        val contentResolver = context.contentResolver
        val playlistUri = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI
        // This local projection shadows the class field, which is why the member query below names
        // this.projection explicitly.
        val projection = arrayOf(MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME)
        val sortOrder = "${MediaStore.Audio.Playlists._ID} DESC"

        contentResolver.query(playlistUri, projection, null, null, sortOrder)?.use { cursor ->

            if (cursor.moveToFirst()) {

                do {
                    // Indexes follow the local projection: 0 is _ID, 1 is NAME.
                    val playlistId = cursor.getLong(0)
                    val name = cursor.getString(1)


                    val playlist = PlaylistInfo()
                    playlist.id=playlistId
                    playlist.name=name



                    val playlistSongs = ArrayList<Song>()
                    // Member rows of this playlist on the external volume.
                    val playlistContentUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId)
                    contentResolver.query(playlistContentUri, this.projection, selection, null, null)?.use { songCursor ->


                        if (songCursor.moveToFirst()) {


                            do {
                                val song = Song()
                                song.id= songCursor.getLong(0)
                                song.title = songCursor.getString(1)
                                song.artist=songCursor.getString(2)
                                song.album= songCursor.getString(3)
                                song.duration= songCursor.getLong(4)
                                song.path= songCursor.getString(6)
                                // Builds the item URI from the audio id; for example, id 42 gives
                                // the external audio content URI followed by /42.
                                song.uri= Uri.parse("${MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}/${songCursor.getLong(0)}").toString()
                                playlistSongs.add(song)
                            } while (songCursor.moveToNext())
                        }
                    }
                    playlist.songs=playlistSongs
                    // Counts only members that passed the music and title filter, so it can be
                    // lower than the playlist's raw member count.
                    playlist.songCount=playlistSongs.size
                    playlistResults.add(playlist)
                } while (cursor.moveToNext())
            }
        }


        return playlistResults
    }

    /**
     * Before onCreateView the adapter is null, so only the list is replaced; binding must already
     * exist, because loadPlaylists and updateEmptyState both use it.
     */
    fun refreshPlaylists() {
        playlists = loadPlaylists(requireActivity())
        adapter?.setItems(playlists)
        updateEmptyState()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first stops menu items already in the menu from showing alongside this
        // fragment's menu.
        menu.clear()
        inflater.inflate(R.menu.main_menu2, menu)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.mplaylist_fragment, container, false)

        // Id reported if a required child view is missing
        var missingId = R.id.pro
        // Each successful lookup moves missingId to the next required id, so the exception names
        // the first view that is absent.
        val progressBar = ViewBindings.findChildViewById(view, R.id.pro) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.rvmPlaylist
            val recyclerView = ViewBindings.findChildViewById(view, R.id.rvmPlaylist) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.tvnodata
                val emptyView = ViewBindings.findChildViewById(view, R.id.tvnodata) as TextView?
                if (emptyView != null) {
                    // The cast requires the inflated root to be a RelativeLayout; any other root
                    // throws ClassCastException.
                    binding = MplaylistFragmentBinding(view as RelativeLayout, progressBar, recyclerView, emptyView
                    )
                    setHasOptionsMenu(true)
                    // Loaded before the adapter is built so the adapter starts with data.
                    playlists = loadPlaylists(requireActivity())
                    adapter = MediaListAdapter(requireActivity(), playlists, PlaylistFragmentHolder(this@PlaylistFragment))
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
                    binding.recyclerView.adapter = adapter

                    updateEmptyState()
                    return binding.rootLayout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val INITIAL_INDEX = 0
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_setting -> {
                val intent = Intent(requireActivity(), SettingActivity::class.java)
                // Started on the activity with code 101, so the result is delivered to the
                // activity's onActivityResult rather than this fragment's.
                requireActivity().startActivityForResult(intent, 101)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    override fun onResume() {
        // The flag is cleared only after the reload, so later resumes skip the query until
        // something sets it again.
        if (ShareHelper.playlistsChanged) {
            refreshPlaylists()
            ShareHelper.playlistsChanged = false // Reset the flag
        }
        super.onResume()
    }
}
