/*
 * Builds the playlist tab, where a vertical RecyclerView is filled with playlist rows that
 * PlaylistTabHolder handles. onCreateView checks that the layout has its list view, logs one load
 * event to two analytics services, reads the playlists and makes a default "My Playlist" if there
 * are none. Other screens only have to set the shared ShareHelper flag, because onResume clears it
 * and calls refreshPlaylist. The options menu swaps any inherited items for one menu resource and
 * opens SettingActivity.
 */
package app.folder

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.yandex.metrica.YandexMetrica

import adapter.MediaListAdapter
import app.binding.DialogBinding
import app.binding.PlaylistBinding
import app.share.PlaylistItem
import app.share.ShareHelper
import androidx.viewbinding.ViewBindings
import helper.AdapterHelper
import videodb.VideoDatabase

import java.util.ArrayList

/**
 * Lists the playlists stored in VideoDatabase and reloads them on resume when
 * ShareHelper.videoPlaylistsChanged has been set.
 */
class PlaylistFragment : Fragment() {


    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PlaylistBinding

    /**
     * Replaced with a fresh database result on each load rather than changed in place.
     */
    private var playlistItems = ArrayList<PlaylistItem>()
    /**
     * Null until onCreateView runs, so refreshPlaylist, which uses !!, throws if it is called
     * before the view exists.
     */
    private var adapter: MediaListAdapter? = null

    var dialogBinding: DialogBinding? = null
    var dialog: Dialog? = null
    var playlistMenuBinding: layouts.DialogBinding? = null
    var itemDialogBinding: AdapterHelper?= null

    companion object {
        /**
         * The launch goes through the hosting activity, so the result arrives in the activity's
         * onActivityResult with this code, not in this fragment.
         */
        const val REQUEST_CODE_SETTING = 101
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clearing first stops items added by the activity or earlier fragments from showing next
        // to main_menu2.
        menu.clear() // Clear any existing menu items
        inflater.inflate(R.menu.main_menu2, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.player_fragment, container, false)
        // Searches the inflated tree for rvPlaylist; a null result means the layout lacks it, and
        // the exception then names the missing resource.
        val recyclerView = ViewBindings.findChildViewById(view, R.id.rvPlaylist) as RecyclerView?
        if (recyclerView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvPlaylist))
        }
        // The cast throws ClassCastException if the root of player_fragment is not a
        // RelativeLayout.
        binding = PlaylistBinding(view as RelativeLayout, recyclerView, 3)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)

        (activity as AppCompatActivity).supportActionBar!!.show()
        // The !! throws if MyApp has not yet set up firebaseAnalytics.
        MyApp.firebaseAnalytics!!.logEvent("Video_LoadPlaylist", Bundle())
        YandexMetrica.reportEvent("Video_LoadPlaylist")

        // Each VideoDatabase(...) call here makes a new instance, and none is kept in a field.
        playlistItems = VideoDatabase(requireActivity()).playlists


        // Create a default playlist when none exists yet
        if (playlistItems.isEmpty()){
            VideoDatabase(requireActivity()).addPlaylist("My Playlist")
            // The list is queried again after the insert, so it holds the new entry as the
            // database stores it; an empty database becomes a one-item list.
            playlistItems = VideoDatabase(requireActivity()).playlists
        }
        // The adapter is built empty; the rows come from updateItems once it is attached.
        adapter = MediaListAdapter(requireActivity(), PlaylistTabHolder(this@PlaylistFragment))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        adapter?.updateItems(playlistItems)


        return binding.rootLayout
    }

    /**
     * Unlike onCreateView, this does not add a default playlist, so an empty database shows an
     * empty list.
     */
    fun refreshPlaylist() {

        playlistItems = VideoDatabase(requireActivity()).playlists
        adapter!!.updateItems(playlistItems)

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_setting) {
            requireActivity().startActivityForResult(Intent(requireActivity(), SettingActivity::class.java), REQUEST_CODE_SETTING)

            // Handle settings menu item click
            return true
        }


        // Any item other than settings goes to the base class, which does not consume it.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reload when the shared flag signals a change to the playlists
        if (ShareHelper.videoPlaylistsChanged) {
            // The flag is cleared before reloading, so later resumes skip the query until some
            // code sets it again.
            ShareHelper.videoPlaylistsChanged =false
            playlistItems = ArrayList()
            refreshPlaylist()

        }
    }

}
