/*
 * Shows the songs of one artist, album or folder, picked by the "AClick" intent extra, and lets
 * the user play, select or act on them. onCreate builds the view binding, reads the extra and
 * calls loadSongs. loadSongs queries MediaStore into a new `songs` list before the
 * MediaListAdapter is created with that list and this activity as its ItemActionListener. Later
 * reloads in onResume, and removals in onActivityResult, change `songs` and then push it to the
 * adapter with setItems. ShareHelper's static flags carry change notices between this screen and
 * others: onResume reads songListChanged, and a confirmed delete sets four other flags.
 */
package com.vallelia.allformat.mainview.song.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.binding.InfoMusicItemBinding
import app.binding.MusicMenuBinding
import app.binding.ScreenLayoutBinding
import androidx.core.content.ContextCompat
import app.core.PlaybackLauncher
import app.binding.DialogBinding
import app.adapter.PlaylistPickerBinding
import app.language.AdEventListener
import app.language.BaseThemeActivity
import app.language.DialogUtils
import app.mediaui.ItemActionListener
import app.song.model.Song
import app.nativead.NativeAdLoadCallback
import app.permission.PermissionUtils
import app.player.MusicPlayerState
import app.query.SongQueryBuilder
import app.share.ShareHelper
import app.song.dialog.SearchListener
import app.song.dialog.SongListClickListener
import app.song.dialog.SongWiseMenuClickListener
import app.util.Checks
import androidx.viewbinding.ViewBindings
import adapter.MediaListAdapter
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import com.yandex.metrica.YandexMetrica
import java.util.ArrayList

/**
 * The activity passes itself to the adapter as the ItemActionListener, so row taps, selection and
 * menu requests come back into the three overrides below.
 */
class SongWiseListActivity : BaseThemeActivity(), ItemActionListener {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Replaced on each showSongMenu call, so it always holds the views of the most recently built
     * menu dialog.
     */
    private var optionsBinding: MusicMenuBinding? = null
    @JvmField var optionsDialog: Dialog? = null

    var songItemBinding: InfoMusicItemBinding? = null
    /**
     * Assigned in onCreate before loadSongs runs; refreshEmptyState and loadSongs read it, so
     * calling either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenLayoutBinding
    /**
     * Created once in onCreate; because loadSongs assigns a new list to songs instead of filling
     * the old one, every reload must be followed by setItems, as onResume does.
     */
    @JvmField var adapter: MediaListAdapter? = null
    /**
     * Compared case-sensitively: "artist" and "album" pick those branches, and any other value,
     * including a missing extra (null), falls to the folder branch.
     */
    private var clickType: String? = null
    /**
     * Replaced as a whole by each loadSongs call that finds an id or runs the folder query;
     * onActivityResult removes single entries from it.
     */
    @JvmField var songs: ArrayList<Song> = ArrayList()
    @JvmField var createPlaylistBinding: DialogBinding? = null
    @JvmField var playlistDialog: Dialog? = null
    var playlistPicker: PlaylistPickerBinding? = null
    /**
     * Removed from songs and then cleared when request 1002 returns RESULT_OK; while it is null,
     * remove matches no loaded song and the list stays the same.
     */
    var selectedSong: Song? = null
    /**
     * Null until onCreateOptionsMenu runs; the `isIconified == false` checks then read as false,
     * so a missing search view counts as collapsed.
     */
    @JvmField var searchView: SearchView? = null

    /**
     * Plays the tapped row. Position must be a valid index into items, or the lookup throws
     * IndexOutOfBoundsException.
     */
    override fun playSongAt(items: ArrayList<Song>, position: Int) {
        val song = items[position]
        playSong(song, items, position)
    }
    /**
     * The whole list is turned into JSON with Gson and stored in shared preferences under
     * "MyObject", while only the tapped index goes in the intent as "post". commit writes
     * synchronously, so the JSON is stored before startActivity runs.
     */
    override fun openSelection(items: ArrayList<Song>, position: Int) {
        val gson = Gson()
        val json: String = gson.toJson(items)
        val selectIntent =  Intent(this@SongWiseListActivity, SelectMusicActivity::class.java)
        selectIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        overridePendingTransition(0, 0)
        selectIntent .putExtra("post", position)
        val prefs = this@SongWiseListActivity.getSharedPreferences("yourPrefsKey", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("MyObject", json)
        editor.commit()
        startActivity(selectIntent)
    }

    /**
     * Builds a new dialog and binding on every call. Play next gets the full list and position
     * through SongListClickListener. The other four rows share SongWiseMenuClickListener and
     * differ only by the number passed: 0 on add-to-playlist, 1 on delete, 2 on share, 3 on info.
     */
    override fun showSongMenu(song: Song, items: ArrayList<Song>, position: Int) {
        optionsDialog = Dialog(this@SongWiseListActivity, R.style.Custom_dialog)
        optionsBinding = MusicMenuBinding.inflate(layoutInflater)
        this@SongWiseListActivity.optionsDialog?.apply {
            // The binding was inflated two lines above, so the `!!` cannot see null here.
            setContentView(optionsBinding?.rootView!!)
            window?.let { DialogUtils.setWindowBackground(Color.TRANSPARENT, it) }
            window?.setGravity(Gravity.CENTER)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // Touching outside leaves the menu open; back still cancels it, because the dialog
            // stays cancelable.
            setCanceledOnTouchOutside(false)
        }
        optionsBinding?.playNextLayout?.setOnClickListener(
            SongListClickListener(
                this@SongWiseListActivity,song, items, position, 1))
        optionsBinding?.addToPlaylistLayout?.setOnClickListener(
            SongWiseMenuClickListener(
                this@SongWiseListActivity,song, 0))
        optionsBinding?.deleteLayout?.setOnClickListener(
            SongWiseMenuClickListener(
                this@SongWiseListActivity,song, 1))
        optionsBinding?.shareLayout?.setOnClickListener(
            SongWiseMenuClickListener(
                this@SongWiseListActivity,song, 2))
        optionsBinding?.infoLayout?.setOnClickListener(
            SongWiseMenuClickListener(
                this@SongWiseListActivity,song, 3))
        optionsDialog?.show()
    }

    /**
     * Empty and non-empty states are mirrored: with 0 songs bottomBar is shown and footerFrame
     * hidden; with 1 or more songs the reverse holds. The progress bar is hidden in both cases.
     */
    fun refreshEmptyState() {
        binding.bottomBar.visibility = if (songs.isEmpty()) View.VISIBLE else View.GONE
        binding.progressBar.visibility = View.GONE
        binding.footerFrame.visibility = if (songs.size < 1) View.GONE else View.VISIBLE
    }

    /**
     * Runs its MediaStore query on the calling thread and ends in refreshEmptyState. In the artist
     * and album branches a null id skips the query, so songs keeps its earlier contents (empty on
     * the first load) while the title still changes.
     */
    private fun loadSongs() {
        if (clickType.equals("artist", false)) {
            val artistName = PermissionUtils.artistName
            // The title is set before the id check, so the artist name shows even when no query
            // runs.
            title = artistName
            val artistId = PermissionUtils.artistId
            if (artistId != null) {
                Analytics.logEvent(MyApp.firebaseAnalytics, "MSongList_LoadSongsForArtist", "MSongList_LoadSongsForArtist")
                binding.progressBar.setVisibility(View.VISIBLE)
                // The selection keeps only rows flagged as music with a non-empty title for this
                // artist id. The sort order is the plain TITLE column, which is ascending.
                val cursor = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TRACK,
                        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED
                    ),
                    SongQueryBuilder.appendId("is_music=1 AND title != '' AND artist_id=", artistId),
                    null,
                    MediaStore.Audio.Media.TITLE
                )
                val songList = ArrayList<Song>()
                // A null cursor or one with no rows leaves songList empty, and songs becomes that
                // empty list.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val song = Song()
                        song.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                        song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM))
                        song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                        song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        song.albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID))
                        song.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                        song.dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))
                        // The item URI is the external audio content URI plus "/" and the row id;
                        // for example, id 42 gives ".../audio/media/42".
                        val singleUri = Uri.parse(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" +
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        )
                        song.uri = singleUri.toString()
                        songList.add(song)
                    } while (cursor.moveToNext())
                }
                cursor?.close()
                binding.progressBar.setVisibility(View.GONE)
                // The adapter keeps its old list until setItems is called with this new one.
                songs = songList
            }
        } else if (clickType.equals("album", false)) {
            val albumName = PermissionUtils.albumName
            title = albumName
            val albumId = PermissionUtils.albumId
            if (albumId != null) {
                // This branch logs to Firebase and to YandexMetrica directly instead of through
                // the Analytics helper.
                MyApp.firebaseAnalytics.logEvent("MSongList_LoadSongsForAlbum", Bundle())
                YandexMetrica.reportEvent("MSongList_LoadSongsForAlbum")
                val cursor = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(
                        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TRACK,
                        MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED
                    ),
                    SongQueryBuilder.appendId("is_music=1 AND title != '' AND album_id=", albumId),
                    null,
                    MediaStore.Audio.Media.TITLE
                )
                val songList = ArrayList<Song>()
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val song = Song()
                        song.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                        song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM))
                        song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                        song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        // The album id comes from PermissionUtils rather than the cursor; it
                        // matches each row's own value because the query filtered on it.
                        song.albumId = albumId
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID))
                        song.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                        song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))
                        song.dateModified = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))
                        val singleUri = Uri.parse(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" +
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        )
                        song.uri = singleUri.toString()
                        songList.add(song)
                    } while (cursor.moveToNext())
                }
                cursor?.close()
                binding.progressBar.setVisibility(View.GONE)
                songs = songList
            }
        } else {
            // This branch runs on every pass with no id check, so it always replaces songs and
            // hides the progress bar.
            val folderName = PermissionUtils.folderName
            title = folderName
            val parentDirPath = PermissionUtils.folderPath
            MyApp.firebaseAnalytics.logEvent("MSongList_LoadFolderSong", Bundle())
            YandexMetrica.reportEvent("MSongList_LoadFolderSong")
            // The folder filter is a substring match on the path and "/", so files in subfolders
            // match too. For example, a path of "/storage/emulated/0/Music" also matches
            // "/storage/emulated/0/Music/Live/a.mp3", but not ".../Music Videos/a.mp3". A '%' or
            // '_' inside the path acts as a LIKE wildcard. This branch sorts by title descending,
            // unlike the other two.
            val songList = ArrayList<Song>()
            // The folder path is passed as an argument so quotes in folder names cannot break the query
            val mediaStoreCursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(
                    MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID,
                    MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.DATE_MODIFIED
                ),
                MediaStore.Audio.Media.DATA + " like ?",
                arrayOf("%" + parentDirPath + "/%"),
                MediaStore.Audio.Media.TITLE + " DESC"
            )
            if (mediaStoreCursor!!.moveToFirst()) {
                do {
                    val song = Song()
                    // The id, album id, artist id and size are read as strings and parsed with
                    // toLong, so a non-numeric value ends the load with NumberFormatException.
                    song.id = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)).toLong()
                    song.title = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                    song.album = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM))
                    song.artist = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                    song.path = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    song.albumId = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)).toLong()
                    mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID))
                        .toLong()
                    song.duration = mediaStoreCursor.getLong(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                    song.size = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)).toLong()
                    song.dateModified = mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED))
                    val singleUri = Uri.parse(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" +
                                mediaStoreCursor.getString(mediaStoreCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                    )
                    song.uri = singleUri.toString()
                    songList.add(song)
                } while (mediaStoreCursor.moveToNext())
            }
            mediaStoreCursor.close()
            songs = songList
            binding.progressBar.setVisibility(View.GONE)
        }
        // Runs after all three branches, including the ones that skipped their query, so the empty
        // or filled views always match the current songs.
        refreshEmptyState()
    }
    /**
     * Request 1002 with RESULT_OK is treated as a finished delete. The order is: show a toast, set
     * four ShareHelper change flags, collapse an open search, remove selectedSong, push the list
     * to the adapter, clear the selection, and refresh the empty state.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1002) {
            Checks.showToast(this, getString(R.string.toast_delete))
            ShareHelper.songsChanged = true
            ShareHelper.playlistsChanged = true
            ShareHelper.musicFoldersChanged = true
            ShareHelper.albumsChanged = true
            if (searchView?.isIconified == false) {
                searchView?.onActionViewCollapsed()
                binding.toolbar.collapseActionView()
            }
            songs.remove(selectedSong)
            adapter?.setItems(songs)
            selectedSong = null
            refreshEmptyState()
        }
    }
    /**
     * While search is expanded, back only collapses it. Once it is collapsed, back triggers the
     * Google_InterAds interstitial call and then finishes. The analytics event is logged in both
     * cases.
     */
    override fun onBackPressed() {
        if (searchView?.isIconified == false) {
            searchView?.onActionViewCollapsed()
            binding.toolbar.collapseActionView()
        } else {
            Google_InterAds.googleinter_show(this, "MSongList_onBack")
            super.onBackPressed()
        }
        Analytics.logEvent(MyApp.firebaseAnalytics, "MSongList_onBack", "MSongList_onBack")
    }
    /**
     * Order matters here. The binding must exist before loadSongs touches its views, clickType
     * must be read before loadSongs picks a branch, and the adapter is built only after songs is
     * filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_song)
        Google_InterAds.googleinter_show(this, "MSongList_onCreate")
        // The layout is inflated a second time, and the binding is built from this copy;
        // setContentView(root) further down replaces the first content with it.
        val view = layoutInflater.inflate(R.layout.activity_album_song, null, false)
        (ViewBindings.findChildViewById(view, R.id.add_lay) as RelativeLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.add_lay))
        (ViewBindings.findChildViewById(view, R.id.content_text) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.content_text))
        val exitAdTxt = (ViewBindings.findChildViewById(view, R.id.exit_ad_txt) as LinearLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.exit_ad_txt))
        val ff = (ViewBindings.findChildViewById(view, R.id.ff) as FrameLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ff))
        val frame = (ViewBindings.findChildViewById(view, R.id.frame) as FrameLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frame))
        val pro = (ViewBindings.findChildViewById(view, R.id.pro) as ProgressBar?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pro))
        val rvArtistSong = (ViewBindings.findChildViewById(view, R.id.rvArtistSong) as RecyclerView?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rvArtistSong))
        val toolbar = (ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val tvnodata = (ViewBindings.findChildViewById(view, R.id.tvnodata) as LinearLayout?)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvnodata))
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        val root = view as RelativeLayout
        binding = ScreenLayoutBinding(root, exitAdTxt, ff, frame, pro, rvArtistSong, toolbar, tvnodata, 0)
        setContentView(root)

        setSupportActionBar(binding.toolbar)
        clickType = intent.getStringExtra("AClick")
        loadSongs()
        // The native ad is requested only when at least one song loaded; with none, footerFrame
        // stays hidden, matching refreshEmptyState.
        if (songs.size < 1) binding.footerFrame.visibility = View.GONE
        else {
            val builder = AdLoader.Builder(this, VIDGlob.MusListAct_google_Native)
                .forNativeAd(NativeAdLoadCallback(this, binding.bodyLayout, binding.headerFrame, 3))
            val loader = builder.withAdListener(AdEventListener(5)).build()
            val extras = Bundle()
            // The content rating is passed to the AdMob adapter through a network extras bundle
            // attached to the request.
            extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating)
            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
            loader.loadAd(request)
        }
        // The adapter receives this activity twice: once as the context and once as the
        // ItemActionListener for row actions.
        adapter = MediaListAdapter(this,songs,this)
        val layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL,
                false
            )
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setAdapter(adapter)
        Analytics.logEvent(MyApp.firebaseAnalytics, "MSongList_onCreate", "MSongList_onCreate")
    }

    /**
     * The casts assume the search menu item and the SearchView's inner views exist; a missing one
     * throws. Theme value 4 gives black icons and text, any other value white, and the hint is
     * textgray in both cases.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchMenuItem = menu?.findItem(R.id.appSearchBar)
        searchView = searchMenuItem?.getActionView() as SearchView
        val searchText = searchView?.findViewById<EditText>(R.id.search_src_text) as EditText
        val closeButton = searchView?.findViewById<ImageView>(R.id.search_close_btn) as ImageView
        val searchButton = searchView?.findViewById<ImageView>(R.id.search_button) as ImageView
        searchButton.setImageResource(R.drawable.icw_search)
        val themeMode = Checks.getInt(this, 0, "Theme")
        if (themeMode == 4) {
            val colorFilter =
                PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            searchMenuItem!!.icon?.colorFilter = colorFilter
            searchButton.setColorFilter(ContextCompat.getColor(this, R.color.black))
            closeButton.setColorFilter(ContextCompat.getColor(this, R.color.black))
            searchText.setTextColor(ContextCompat.getColor(this, R.color.black))
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.textgray))
        } else {
            val colorFilter =
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            searchMenuItem!!.icon?.colorFilter = colorFilter
            closeButton.setColorFilter(ContextCompat.getColor(this, R.color.white))
            searchButton.setColorFilter(ContextCompat.getColor(this, R.color.white))
            searchText.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.textgray))
        }
        // Query text from this view goes to SearchListener, built with this activity and the
        // number 1.
        searchView?.setOnQueryTextListener(SearchListener(this,1))
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The toolbar home button goes through onBackPressed, so it also collapses an open search
     * first instead of leaving.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Reloads when ShareHelper.songListChanged is set (a delete on the select screen). The flag is cleared right after, so one setting
     * causes one reload. The reload runs before super.onResume().
     */
    override fun onResume() {
        if (ShareHelper.songListChanged) {
            loadSongs()
            adapter?.setItems(songs)
            ShareHelper.songListChanged = false
        }
        super.onResume()
        Analytics.logEvent(MyApp.firebaseAnalytics, "MSongList_onResume", "MSongList_onResume")
    }

    /**
     * paused is cleared on both paths. If the tapped song is already the current one, only the
     * player screen opens and playback is not restarted. Otherwise playback is stopped, the player
     * state is created if missing, and the media player is reset. The new id is recorded before
     * PlaybackLauncher starts the list at position, and then the player screen opens.
     */
    fun playSong(song: Song,items: ArrayList<Song>,  position: Int) {
        MusicPlayerState.paused = false
        if (MusicPlayerState.currentSongId == song.id) {
            val playerIntent = Intent(this, MusicPlayerActivity::class.java)
            playerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(playerIntent)
            return
        }
        MusicService.fromVideo = false
        MusicService.stopPlayback()
        // The state is created only on first use, so later calls reuse the same instance.
        if (MusicPlayerState.instance == null) MusicPlayerState.init(this)
        MusicService.mediaPlayer?.reset()
        // The id is set before launching, so a second tap on the same row takes the early return
        // above.
        MusicPlayerState.currentSongId = song.id
        PlaybackLauncher.play(this, items, position)
        val playerIntent = Intent(this, MusicPlayerActivity::class.java)
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(playerIntent)

    }

}
