/*
 * The player screen polls instead of listening. While resumed, progressTask runs updateUi every
 * 500 ms to mirror MusicService's MediaPlayer and MusicPlayerState. Buttons send broadcast actions
 * to the service, starting it first if needed, while shuffle and repeat flip preference flags.
 * Dragging the seek bar pauses progress updates until release. The queue is a copy of
 * GlobalApp.songs, copied again whenever the current song id changes.
 */
package com.vallelia.allformat.musicPlayer

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.PlayerControlsBinding
import app.container.AppContainer
import app.language.BaseThemeActivity
import app.mediaui.ItemAdapter
import app.song.model.Song
import com.vallelia.allformat.R
import com.vallelia.allformat.musicPlayer.service.MusicService
import global.GlobalApp
import app.player.MusicPlayerState

/**
 * The player screen: the current song of GlobalApp.songs with its position, play/pause, previous,
 * next, shuffle and repeat, and the queue, which a tap on a row plays from.
 */
class MusicPlayerActivity : BaseThemeActivity() {
    companion object {
        /**
         * Set in onCreate to the newest instance and never cleared here; reading it before any
         * onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var musicPlayerActivity: MusicPlayerActivity
    }

    private lateinit var binding: PlayerControlsBinding
    var songs: ArrayList<Song> = ArrayList()
    var adapter: ItemAdapter? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starting at -1 makes the first updateUi draw the title and queue, unless currentSongId is
     * also -1.
     */
    private var shownSongId = -1L
    /**
     * True while a finger is on the seek bar, so the poll doesn't pull the thumb back under it.
     */
    private var seeking = false

    // Redraws position, play/pause and, after a song change, the song and queue twice a second.
    private val progressTask = object : Runnable {
        override fun run() {
            updateUi()
            handler.postDelayed(this, 500L)
        }
    }

    fun getBinding(): PlayerControlsBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_player)
        binding = PlayerControlsBinding(
            findViewById(R.id.player_root), findViewById(R.id.iv_play), findViewById(R.id.iv_next),
            findViewById(R.id.iv_shuffle), findViewById(R.id.iv_repeat), findViewById(R.id.iv_previous),
            findViewById(R.id.ll_controls), findViewById(R.id.ll_queue), findViewById(R.id.seekbar),
            findViewById(R.id.rv_queue), findViewById(R.id.tv_title), findViewById(R.id.tv_artist),
            findViewById(R.id.tv_current_time), findViewById(R.id.tv_total_time),
            findViewById(R.id.tv_queue), findViewById(R.id.tv_album)
        )
        musicPlayerActivity = this
        // Must run before the isActivated reads below and before toggle, which all use the
        // preferences.
        if (MusicPlayerState.preferences == null) MusicPlayerState.initPreferences(this)

        songs = ArrayList(GlobalApp.songs)
        adapter = ItemAdapter(this, songs)
        binding.playlistView.layoutManager = LinearLayoutManager(this)
        binding.playlistView.adapter = adapter

        binding.playButton.setOnClickListener { sendControl("musicplayer.action.BROADCAST_PLAYPAUSE") }
        binding.nextButton.setOnClickListener { sendControl("musicplayer.action.BROADCAST_NEXT") }
        binding.previousButton.setOnClickListener { sendControl("musicplayer.action.BROADCAST_PREV") }
        binding.shuffleButton.setOnClickListener { toggle("is_shuffle") }
        binding.repeatButton.setOnClickListener { toggle("is_repeat") }
        binding.queueButton.setOnClickListener {
            binding.queueLayout.visibility =
                if (binding.queueLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        (binding.progressSeekBar as SeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // The seek bar's max is the duration in milliseconds, so its progress goes
                // straight to seekTo; nothing is sought while the player is unprepared.
                if (MusicService.instance?.isPrepared == true) MusicService.mediaPlayer?.seekTo(seekBar.progress)
            }
        })
        binding.shuffleButton.isActivated = MusicPlayerState.preferences.getBoolean("is_shuffle", false)
        binding.repeatButton.isActivated = MusicPlayerState.preferences.getBoolean("is_repeat", false)
    }

    override fun onResume() {
        super.onResume()
        // Posted on resume and removed on pause, so the poll runs only while the screen is
        // visible; post gives an immediate first update.
        handler.post(progressTask)
    }

    override fun onPause() {
        handler.removeCallbacks(progressTask)
        super.onPause()
    }

    // Starts the service first when it is not running (its start plays the current song); any other
    // control follows once it exists.
    private fun sendControl(action: String) {
        if (MusicService.instance == null) {
            startService(Intent(this, MusicService::class.java))
            // For example, Next with no service running starts it and sends BROADCAST_NEXT 200 ms
            // later.
            if (action != "musicplayer.action.BROADCAST_PLAYPAUSE") handler.postDelayed({ sendBroadcast(Intent(action)) }, 200L)
        } else {
            sendBroadcast(Intent(action))
        }
    }

    private fun toggle(key: String) {
        // apply() writes to disk in the background but updates the in-memory value at once, so the
        // reads right after already see the new flag.
        val on = !MusicPlayerState.preferences.getBoolean(key, false)
        MusicPlayerState.preferences.edit().putBoolean(key, on).apply()
        binding.shuffleButton.isActivated = MusicPlayerState.preferences.getBoolean("is_shuffle", false)
        binding.repeatButton.isActivated = MusicPlayerState.preferences.getBoolean("is_repeat", false)
    }

    fun updateUi() {
        val player = MusicService.mediaPlayer
        if (player != null && MusicService.instance?.isPrepared == true) {
            val seekBar = binding.progressSeekBar as SeekBar
            // Both max and progress are in milliseconds; the labels divide by 1000, so a 185000 ms
            // track shows formatSeconds of 185.
            seekBar.max = player.duration
            if (!seeking) seekBar.progress = player.currentPosition
            (binding.currentTimeText as TextView).text = AppContainer.formatSeconds(this, player.currentPosition / 1000L)
            (binding.totalTimeText as TextView).text = AppContainer.formatSeconds(this, player.duration / 1000L)
        }
        // The play/pause icon is refreshed even when the player isn't prepared.
        binding.playButton.setImageResource(if (MusicService.isPlaying()) R.drawable.ic_pause else R.drawable.ic_play)
        // The queue is rebuilt only on an id change, so the list isn't reset every 500 ms.
        if (MusicPlayerState.currentSongId != shownSongId) {
            shownSongId = MusicPlayerState.currentSongId
            songs = ArrayList(GlobalApp.songs)
            adapter?.setItems(songs)
            // If the new id isn't in the list, the old title stays; shownSongId is already
            // updated, so this isn't retried until the id changes again.
            val song = songs.firstOrNull { it.id == shownSongId } ?: return
            binding.titleText.text = song.title
            (binding.artistText as TextView).text = song.artist
            (binding.albumText as TextView).text = song.album
        }
    }
}
