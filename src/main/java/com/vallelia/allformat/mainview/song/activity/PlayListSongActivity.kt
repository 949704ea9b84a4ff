/*
 * Shows one playlist's songs and routes each row action. onCreate copies the shared playlist into
 * songList and gives the adapter a second copy. It requests a native ad only for a non-empty list,
 * and updateUi then switches between the empty view and the ad frame. A tap goes through
 * playSongAt to handleSongAction, and a long press stores the list for SelectMusicActivity. A
 * confirmed delete, request 1002, removes selectedSong from songList and raises the shared change
 * flags.
 */
package com.vallelia.allformat.mainview.song.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MediaListAdapter
import app.binding.InfoMusicItemBinding
import app.binding.MusicMenuBinding
import app.binding.ScreenLayoutBinding
import app.core.PlaybackLauncher
import app.mediaui.ItemActionListener
import app.song.model.Song
import app.nativead.NativeAdLoadCallback
import app.permission.PermissionUtils
import app.share.ShareHelper
import app.song.dialog.SearchListener
import app.song.dialog.SongListClickListener
import app.song.dialog.SongMenuClickListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import app.language.AdEventListener
import app.language.BaseThemeActivity
import app.player.MusicPlayerState

/**
 * The songs of one playlist (ShareHelper.playlistSongs, named by PermissionUtils.playlistKey): a tap
 * plays from that row, the row menu removes from the playlist, deletes, shares or shows details.
 */
class PlayListSongActivity : BaseThemeActivity(), ItemActionListener {
    /**
     * Replaced by a new dialog each time showSongMenu runs; the earlier one is not reused.
     */
    @JvmField var optionsDialog: Dialog? = null
    /**
     * onActivityResult removes this song after a confirmed delete and then resets it to null;
     * while it is null, remove finds nothing and songList stays as it was.
     */
    var selectedSong: Song? = null
    var songItemBinding: InfoMusicItemBinding? = null
    @JvmField var searchView: SearchView? = null
    /**
     * The activity's own working copy of the playlist, so removals here leave
     * ShareHelper.playlistSongs itself untouched.
     */
    @JvmField var songList: ArrayList<Song> = ArrayList()
    @JvmField var adapter: MediaListAdapter? = null
    private lateinit var binding: ScreenLayoutBinding

    fun getBinding(): ScreenLayoutBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_song)
        // Built by hand from findViewById, so every id listed must exist in activity_album_song; a
        // missing one fails here or at its first use.
        binding = ScreenLayoutBinding(
            findViewById(R.id.root_layout), findViewById(R.id.exit_ad_txt), findViewById(R.id.ff),
            findViewById(R.id.frame), findViewById(R.id.pro), findViewById(R.id.rvArtistSong),
            findViewById(R.id.toolbar), findViewById(R.id.tvnodata), 0
        )
        setSupportActionBar(binding.toolbar)
        title = PermissionUtils.playlistKey
        // The cast requires ShareHelper.playlistSongs to be an ArrayList<Song>; any other type
        // throws ClassCastException before the screen draws.
        songList = ArrayList(ShareHelper.playlistSongs as ArrayList<Song>)
        // The adapter keeps its own copy: DeleteSongListener refills it from songList (updateItems clears first).
        adapter = MediaListAdapter(this, ArrayList(songList), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // An ad is requested only when there are songs, which matches updateUi hiding the ad frame
        // for an empty list.
        if (songList.isNotEmpty()) {
            AdLoader.Builder(this, VIDGlob.MusListAct_google_Native)
                .forNativeAd(NativeAdLoadCallback(this, binding.bodyLayout, binding.headerFrame, 1))
                .withAdListener(AdEventListener(5)).build()
                .loadAd(AdRequest.Builder().build())
        }
        updateUi()
    }

    /** The empty view shows for an empty list, the ad frame otherwise. */
    fun updateUi() {
        binding.progressBar.visibility = View.GONE
        binding.bottomBar.visibility = if (songList.isEmpty()) View.VISIBLE else View.GONE
        binding.footerFrame.visibility = if (songList.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Plays list from position; the song already playing only reopens the player. */
    fun handleSongAction(song: Song, list: ArrayList<Song>, position: Int) {
        // Comparing ids lets a tap on the current song skip the stop, reset and restart and only
        // reopen the player. For another song the order is: stop playback, create MusicPlayerState
        // if needed, reset the shared MediaPlayer, record the new id, then start the list at
        // position. For example, tapping row 3 (id 9) while id 7 plays sets currentSongId to 9 and
        // plays the list from index 3.
        if (MusicPlayerState.currentSongId != song.id) {
            MusicService.fromVideo = false
            MusicService.stopPlayback()
            if (MusicPlayerState.instance == null) MusicPlayerState.init(this)
            MusicService.mediaPlayer?.reset()
            // The id is recorded before play starts, and MusicPlayerActivity.updateUi redraws the
            // title and queue when this id differs from the one it shows.
            MusicPlayerState.currentSongId = song.id
            PlaybackLauncher.play(this, list, position)
        }
        startActivity(Intent(this, MusicPlayerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
    }

    override fun playSongAt(items: ArrayList<Song>, position: Int) {
        // The song and the queue both come from items, so position must be a valid index into
        // items.
        handleSongAction(items[position], items, position)
    }

    override fun openSelection(items: ArrayList<Song>, position: Int) {
        // The list reaches SelectMusicActivity as JSON in SharedPreferences rather than in the
        // intent; commit() writes synchronously, so the data is stored before that activity reads
        // it in onCreate, and "post" carries the long-pressed index.
        getSharedPreferences("yourPrefsKey", MODE_PRIVATE).edit().putString("MyObject", Gson().toJson(items)).commit()
        startActivity(Intent(this, SelectMusicActivity::class.java).putExtra("post", position)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
    }

    override fun showSongMenu(song: Song, data: ArrayList<Song>, i: Int) {
        // A fresh menu and dialog are inflated on every open, so the listeners always capture this
        // call's song, data and index.
        val menu = MusicMenuBinding.inflate(layoutInflater)
        optionsDialog = Dialog(this, R.style.Custom_dialog).apply {
            setContentView(menu.rootView)
            window?.setGravity(Gravity.CENTER)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        menu.playNextLayout.setOnClickListener(SongListClickListener(this, song, data, i, 0))
        // This row is given the removal label below, and the delete, share and info rows that
        // follow take SongMenuClickListener kinds 1, 2 and 3.
        menu.addToPlaylistLayout.setOnClickListener(SongMenuClickListener(this, song, 0))
        (menu.addToPlaylistLayout.getChildAt(0) as TextView).setText(R.string.music_remove_from_playlist)
        menu.deleteLayout.setOnClickListener(SongMenuClickListener(this, song, 1))
        menu.shareLayout.setOnClickListener(SongMenuClickListener(this, song, 2))
        menu.infoLayout.setOnClickListener(SongMenuClickListener(this, song, 3))
        optionsDialog?.show()
    }

    /** 1002: the system delete request for selectedSong was confirmed. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled system dialog, leaves the list and the flags as
        // they were.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            songList.remove(selectedSong)
            adapter?.setItems(songList)
            selectedSong = null
            // Both flags are raised, because the confirmed request deleted the song itself and not
            // only its place in this playlist.
            ShareHelper.songsChanged = true
            ShareHelper.playlistsChanged = true
            updateUi()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // The cast throws if the menu or the item's action view is null, so search_menu must give
        // appSearchBar a SearchView.
        searchView = menu?.findItem(R.id.appSearchBar)?.actionView as SearchView
        searchView?.setOnQueryTextListener(SearchListener(this, 3))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The first back press only collapses an open search, and a second press leaves; a null
        // searchView compares unequal to false, so back then leaves at once.
        if (searchView?.isIconified == false) {
            searchView?.onActionViewCollapsed()
            binding.toolbar.collapseActionView()
        } else {
            super.onBackPressed()
        }
    }
}
