/*
 * Shows the videos of one playlist, read from a local video database using the playlist id passed
 * in the launching intent, in a RecyclerView laid out as a list or a two-column grid according to
 * a saved preference. onCreate loads the list and hands it to a MediaListAdapter with a menu
 * callback, and it requests a native ad only when the playlist has items. The options menu tints
 * its icons for the current theme and switches the layout. Playing a video stores the whole list
 * as JSON in shared preferences before the player starts. A 1001 result with RESULT_OK removes
 * selectedVideo from the playlist, reloads the list and sets the shared changed flags.
 */
package com.vallelia.allformat.mainview.video

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.language.AdEventListener
import app.language.BaseThemeActivity
import app.nativead.NativeAdLoadCallback
import app.playlist.VideoMenuCallback
import app.share.MediaFile
import app.share.ShareHelper
import app.song.dialog.SearchListener
import adapter.MediaListAdapter
import videodb.VideoDatabase
import app.screen.ActivityVideoBinding
import androidx.core.content.ContextCompat
import app.util.Checks
import app.analytics.Analytics
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.musicPlayer.service.MusicService

class PLVideoActivity : BaseThemeActivity() {
    /**
     * Video that onActivityResult removes from the playlist and from ShareHelper.allVideos;
     * nothing in this class assigns it, so it stays null unless it is set from outside.
     */
    @JvmField
    var selectedVideo: MediaFile? = null
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the menu exists; onBackPressed and
     * onActivityResult check for that.
     */
    @JvmField var searchView: SearchView? = null
    /**
     * Exactly one of these two items is visible at a time, and it offers a switch to the layout
     * not currently in use.
     */
    var listMenuItem: MenuItem? = null
    var gridMenuItem: MenuItem? = null
    @JvmField
    var dialog: Dialog? = null

    companion object {
        /**
         * Fallback playlist id used when the intent carries no "pid" extra.
         */
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: ActivityVideoBinding
    @JvmField var adapter: MediaListAdapter? = null
    @JvmField
    var pendingBinding: app.views.PlaylistVideoMenuBinding? = null
    /**
     * Id of the shown playlist, set in onCreate and used again when a deletion reloads the list.
     */
    @JvmField var playlistId = 0
    @JvmField var videos = ArrayList<MediaFile>()
    /**
     * Used by onActivityResult; onCreate reads through its own local VideoDatabase instance
     * instead.
     */
    @JvmField val dbHelper = VideoDatabase(this)

    /**
     * Hands the list to the player through shared preferences under "MyObject" instead of through
     * the intent, and only the start position travels as the "post" extra.
     */
    fun playVideo(playableVideos: ArrayList<MediaFile>, index: Int) {
        // Clears the music service's fromVideo flag before handing over to the video player.
        MusicService.fromVideo = false

        val gson = Gson()
        val json = gson.toJson(playableVideos)


        val intent = Intent(this@PLVideoActivity, VideoPlayerActivity::class.java)
        intent.putExtra("post",index)

        val sharedPreferences = this.getSharedPreferences("yourPrefsKey", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("MyObject", json)
        // commit writes synchronously, so the JSON is stored before the player activity is
        // launched.
        editor.commit()
        ShareHelper.startActivityInPip(this,intent)
    }

    /**
     * The preference is compared with true, so only a stored true selects the two-column grid and
     * anything else gives a vertical list.
     */
    private fun updateLayoutManager() {
        val isGrid = Checks.getPreference(this, "IsFVGrid")

        if (isGrid == true) {
            val gridLayoutManager = GridLayoutManager(this, 2)
            binding.videoRv.layoutManager = gridLayoutManager
        } else {
            val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.videoRv.layoutManager = linearLayoutManager
        }
        // Setting the adapter again after swapping the layout manager rebinds the existing items
        // to the new layout.
        binding.videoRv.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must match; any other request code or a cancelled result leaves the
        // screen unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // Raises the changed flags on ShareHelper for the folder, video, playlist and recent
            // data, since the deleted video can appear in any of them.
            ShareHelper.foldersChanged = true
            ShareHelper.videosChanged = true
            ShareHelper.videoPlaylistsChanged = true
            ShareHelper.recentChanged = true
            // An open search is closed and the toolbar's action view collapsed before the list is
            // replaced.
            if (searchView != null) {
                if (!searchView!!.isIconified) {
                    searchView!!.onActionViewCollapsed()
                }
                binding.toolbarLyt.collapseActionView()
            }
            if (selectedVideo != null) {
                dbHelper.removeVideoFromPlaylist(selectedVideo!!.id, playlistId)
            }
            videos = ArrayList()
            // Reloading from the database after the removal makes the list match the stored
            // playlist, not just the in-memory copy.
            videos=dbHelper.getPlaylistVideos(playlistId)
            adapter?.refreshItems(videos)
            // List removal matches by equality and does nothing if the video is not in allVideos.
            ShareHelper.allVideos.remove(selectedVideo)

            // The empty-state view is only ever shown here, never hidden, because a deletion can
            // only shrink the list; the ad banner frame is hidden in the same empty case.
            if (videos.isEmpty()) {
                binding.noDataTxtLay.visibility = View.VISIBLE
            }
            if (videos.size < 1) {
                binding.frmAdBanner.visibility = View.GONE
            } else {
                binding.frmAdBanner.visibility = View.VISIBLE
            }
            Checks.showToast(this, getString(R.string.toast_delete))
        }
    }

    /**
     * Back first closes an open search without leaving; otherwise, or when no menu exists yet, an
     * interstitial is requested and the activity finishes. The analytics event is logged in every
     * case.
     */
    override fun onBackPressed() {
        if (searchView != null) {
            if (!searchView!!.isIconified) {
                searchView!!.onActionViewCollapsed()
                binding.toolbarLyt.collapseActionView()
            } else {
                Google_InterAds.googleinter_show(this, "VPlayList_onBack")
                super.onBackPressed()
            }
        } else {
            Google_InterAds.googleinter_show(this, "VPlayList_onBack")
            super.onBackPressed()
        }

        Analytics.logEvent(MyApp.firebaseAnalytics, "VPlayList_onBack", "VPlayList_onBack")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The interstitial is requested before the layout is inflated.
        Google_InterAds.googleinter_show(this, "VPlayList_onCreate")

        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbarLyt)
        if (supportActionBar != null) {
            supportActionBar!!.show()
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        binding.tvFloderName.setText(getString(R.string.cont_videoplaylist))
        binding.tvEmpty.text = getString(R.string.cont_novideoplaylist)

        // A missing "pid" yields DEFAULT_FLAG, giving playlist id 0.
        playlistId = intent.getIntExtra("pid", DEFAULT_FLAG)
        val name = intent.getStringExtra("pname")
        // The screen title comes from the "pname" extra and is null if that extra is absent.
        title = name

        val dbHelper = VideoDatabase(this)
        videos = dbHelper.getPlaylistVideos(playlistId)

        adapter = MediaListAdapter(this, VideoMenuCallback(this, 0))

        // Sets the layout manager and attaches the adapter before the items are supplied.
        updateLayoutManager()
        adapter?.refreshItems(videos)

        // Unlike onActivityResult, this branch also hides the empty-state view when the playlist
        // has videos.
        if (videos.isEmpty()) {
            binding.noDataTxtLay.visibility = View.VISIBLE
        } else {
            binding.noDataTxtLay.visibility = View.GONE
        }
        // This ad container is always hidden on this screen; only the banner frame may show.
        binding.fltAdplayout.visibility = View.GONE

        // A native ad is requested only for a non-empty playlist; an empty one hides the banner
        // frame and makes no request.
        if (videos.size < 1) {
            binding.frmAdBanner.visibility = View.GONE
        } else {
            val frameLayout = binding.frame
            val adLayout = binding.exitAdTxt
            val nativeAdUnitId = VIDGlob.VidPlAct_google_native
            val adLoader: AdLoader
            adLoader = AdLoader.Builder(this, nativeAdUnitId)
                .forNativeAd(NativeAdLoadCallback(this, adLayout, frameLayout, 5))
                .withAdListener(AdEventListener(7)).build()


            val extras = Bundle()
            // The maximum ad content rating is passed as AdMob network extras on the request.
            extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating)
            val request = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()

            adLoader.loadAd(request)
        }
        Analytics.logEvent(MyApp.firebaseAnalytics, "VPlayList_onCreate", "VPlayList_onCreate")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.vid_main_menu, menu)

        val searchItem = menu?.findItem(R.id.appSearchBar)
        val actionView = searchItem?.actionView
        // The search item's action view is cast to SearchView, so every later step here depends on
        // that layout item.
        searchView = actionView as SearchView

        val searchEditText = searchView!!.findViewById<EditText>(R.id.search_src_text)!!

        val closeButton = searchView!!.findViewById<ImageView>(R.id.search_close_btn)

        val searchIcon = searchView!!.findViewById<View>(R.id.search_button) as ImageView
        searchIcon.setImageResource(R.drawable.icw_search)

        listMenuItem = menu.findItem(R.id.menu_list)
        gridMenuItem = menu.findItem(R.id.menu_grid)
        val sortMenuItem = menu.findItem(R.id.menu_sort)

        // Theme position 4 gets black icons, text and search controls; every other theme gets
        // white, and the hint is gray in both cases.
        val themePosition = Checks.getInt(this, 0, "Theme")
        if (themePosition != null && themePosition == 4) {
            val colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            listMenuItem?.icon?.setColorFilter(colorFilter)
            gridMenuItem?.icon?.setColorFilter(colorFilter)
            sortMenuItem?.icon?.setColorFilter(colorFilter)
            searchItem!!.icon?.setColorFilter(colorFilter)

            searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            closeButton!!.setColorFilter(ContextCompat.getColor(this, R.color.black))
            searchEditText.setTextColor(ContextCompat.getColor(this, R.color.black))
            searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.textgray))
        } else {
            val colorFilter =
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            listMenuItem?.icon?.setColorFilter(colorFilter)
            gridMenuItem?.icon?.setColorFilter(colorFilter)
            sortMenuItem?.icon?.setColorFilter(colorFilter)
            searchItem!!.icon?.setColorFilter(colorFilter)
            searchIcon.setColorFilter(ContextCompat.getColor(this, R.color.white))
            closeButton!!.setColorFilter(ContextCompat.getColor(this, R.color.white))
            searchEditText.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchEditText.setHintTextColor(ContextCompat.getColor(this, R.color.textgray))
        }

        // Hide sort menu item
        sortMenuItem?.isVisible = false

        // Toggle view mode items based on preference
        val isGrid = Checks.getPreference(this, "IsFVGrid")
        // Shows the item that switches to the other layout, mirroring the choice
        // updateLayoutManager makes from the same preference.
        if (isGrid == true) {
            listMenuItem?.isVisible = true
            gridMenuItem?.isVisible = false
        } else {
            listMenuItem?.isVisible = false
            gridMenuItem?.isVisible = true
        }

        // Set up search listener
        searchView?.setOnQueryTextListener(SearchListener(this, 5))

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                // The Up button goes through onBackPressed, so it also closes search first and
                // requests the interstitial.
                onBackPressed()
                return true
            }

            R.id.menu_list -> {
                // Toggle to list view
                listMenuItem?.isVisible = false
                gridMenuItem?.isVisible = true
                // The preference is saved before updateLayoutManager because that method reads the
                // layout choice back from it.
                Checks.putBoolean(this, "IsFVGrid", false)
                updateLayoutManager()
                return true
            }

            R.id.menu_grid -> {
                // Toggle to grid view
                listMenuItem?.isVisible = true
                gridMenuItem?.isVisible = false
                // Same order as the list branch: store true first, then rebuild the layout.
                Checks.putBoolean(this, "IsFVGrid", true)
                updateLayoutManager()
                return true
            }


            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Resuming only logs an analytics event; the list is not reloaded here.
     */
    override fun onResume() {
        super.onResume()

        Analytics.logEvent(MyApp.firebaseAnalytics, "VPlayList_onResume", "VPlayList_onResume")

    }
}
