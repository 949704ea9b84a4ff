/*
 * Exercises music playback from end to end under Robolectric. Before each test, the static state
 * shared by MusicService, MusicPlayerState, GlobalApp and PlaybackLauncher is reset. A fake media
 * store is then filled with three songs that the shadow MediaPlayer knows to last one, two and
 * three minutes. Tests drive the app through activity clicks, notification actions and broadcasts.
 * Starting playback only records a service start on the shadow application, so startedService
 * builds and starts MusicService from that intent before isPlaying or titles are checked. The main
 * looper moves only when idle advances it, and the shadow players' clocks move with it.
 */
package com.vallelia.allformat.playback

import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.core.PlaybackLauncher
import app.media.MediaUtils
import app.permission.PermissionUtils
import app.player.MusicPlayerState
import app.share.MediaFile
import app.song.model.Song
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.MainActivity
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity
import com.vallelia.allformat.musicPlayer.receiver.AlarmReceiver
import com.vallelia.allformat.musicPlayer.receiver.NotificationBroadcast
import com.vallelia.allformat.musicPlayer.service.MusicService
import global.GlobalApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testutil.FakeMediaStore
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** Music playback through MusicService, with Robolectric's MediaPlayer playing the songs of the fake media store. */
@RunWith(RobolectricTestRunner::class)
class MusicPlaybackTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Kept in store order: songs[i] is the song whose shadow duration is (i + 1) minutes, so Alpha
     * lasts 60 s, Bravo 120 s and Charlie 180 s.
     */
    private val songs = ArrayList<Song>()
    /**
     * Held so that a test can add more rows, such as videos, to the same installed store.
     */
    private lateinit var store: FakeMediaStore

    @Before
    fun songs() {
        // These statics outlive a single test, so each is put back to its starting value;
        // otherwise a service, player, playlist or index from an earlier test would leak into this
        // one.
        MusicService.instance = null; MusicService.mediaPlayer = null; MusicService.fromVideo = false
        MusicPlayerState.instance = null; MusicPlayerState.preferences = null; MusicPlayerState.currentSongId = -1
        GlobalApp.songs = ArrayList(); GlobalApp.footerDismissed = false; PlaybackLauncher.currentIndex = 0
        MediaUtils.musicFragment = null
        // The store is installed before any song is added, because addSong writes into the
        // instance it returns.
        store = FakeMediaStore.install()
        for ((i, name) in listOf("Alpha", "Bravo", "Charlie").withIndex()) {
            // All three songs share album 7, which the album-list test selects and whose art file
            // the mini-player test writes.
            val id = FakeMediaStore.addSong(store, "/sdcard/Music/$name.mp3", name, "Artist $name", "Album", 7, 9, 60_000L * (i + 1), 1000L - i)
            // The uri is built from the store's id, so it is the same string that media registers
            // on the next line, and the shadow player finds that info when the app plays this
            // song.
            songs.add(Song().also { it.id = id; it.title = name; it.artist = "Artist $name"; it.uri = "content://media/external/audio/media/$id" })
            media(songs[i].uri, 60_000 * (i + 1))
        }
    }

    /**
     * The second MediaInfo argument is the preparation delay; 0 lets prepare finish at once, so
     * playback begins within the same idle.
     */
    private fun media(uri: String, duration: Int) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(uri)), ShadowMediaPlayer.MediaInfo(duration, 0))

    /**
     * With 0 this runs only tasks already due; a larger ms also advances the clock, so delayed
     * posts and a song's completion can fire.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The device's list of running services names MusicService, as it does once the service has started. */
    private fun running() = shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(
        listOf(ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, MusicService::class.java) }))

    /** Creates and starts the service the app asked for. */
    private fun startedService(): MusicService {
        // The oldest recorded start is taken, and its component is checked, so a start aimed at
        // another service fails here.
        val start = shadowOf(app).nextStartedService
        assertEquals(MusicService::class.java.name, start.component!!.className)
        // Runs before the service is built, so anything that asks ActivityManager during creation
        // already sees it as running.
        running()
        // Flags 0 and startId 1 deliver the recorded intent, extras included, as a normal first
        // start would.
        return Robolectric.buildService(MusicService::class.java, start).create().startCommand(0, 1).get()
    }

    private fun play(index: Int): MusicService {
        PlaybackLauncher.play(app, songs, index)
        return startedService()
    }

    /**
     * Reads the title from the global playlist at the launcher's index, which is the pair the
     * service and the screens share.
     */
    private fun current() = GlobalApp.songs[PlaybackLauncher.currentIndex].title

    private fun rows(rv: RecyclerView): RecyclerView {
        // No real layout pass happens here; measuring and laying out at 480x800 makes the adapter
        // bind rows, so findViewHolderForAdapterPosition can return them.
        rv.measure(0, 0); rv.layout(0, 0, 480, 800)
        return rv
    }

    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun tapOnSongPlaysItAndOpensPlayer() {
        PermissionUtils.albumId = 7
        // The list is opened in album mode for album 7, which holds all three songs.
        val list = Robolectric.buildActivity(SongWiseListActivity::class.java, Intent().putExtra("AClick", "album")).setup().get()
        // Row 1 is Bravo, so the whole album becomes the playlist with index 1.
        rows(list.findViewById(R.id.rvArtistSong)).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        startedService()
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), GlobalApp.songs.map { it.title })
        assertEquals(1, PlaybackLauncher.currentIndex)
        assertTrue(MusicService.isPlaying())
        // Built from the intent the list activity started, so the player sees the same extras the
        // app sent.
        val player = Robolectric.buildActivity(MusicPlayerActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        assertEquals("Bravo", text(player, R.id.tv_title))
        assertEquals("Artist Bravo", text(player, R.id.tv_artist))
    }

    @Test
    fun playerControlsPlayPauseNextPreviousSeekAndEnd() {
        play(0)
        val player = Robolectric.buildActivity(MusicPlayerActivity::class.java).setup().get()
        idle()
        player.findViewById<View>(R.id.iv_play).performClick(); idle()
        assertFalse(MusicService.isPlaying())
        player.findViewById<View>(R.id.iv_play).performClick(); idle()
        assertTrue(MusicService.isPlaying())
        // The 600 ms wait lets delayed work after a track change run before the title is read.
        player.findViewById<View>(R.id.iv_next).performClick(); idle(600)
        assertEquals("Bravo", text(player, R.id.tv_title))
        player.findViewById<View>(R.id.iv_previous).performClick(); idle(600)
        assertEquals("Alpha", text(player, R.id.tv_title))
        val bar = player.findViewById<SeekBar>(R.id.seekbar)
        bar.progress = 30_000
        // Starting and then stopping tracking imitates a drag that ends at 30 000 ms, and the seek
        // is checked only after the stop.
        shadowOf(bar).onSeekBarChangeListener.run { onStartTrackingTouch(bar); onStopTrackingTouch(bar) }
        idle()
        assertEquals(30_000, MusicService.mediaPlayer!!.currentPosition)
        // From 30 s, Alpha's 60 s end comes 30 s later; 31 s passes it, so completion moves on to
        // Bravo and keeps playing.
        idle(31_000)
        assertEquals("Bravo", text(player, R.id.tv_title))
        assertTrue(MusicService.isPlaying())
    }

    @Test
    fun shuffleAndRepeatFollowTheirButtonsAndPrefs() {
        play(0)
        val player = Robolectric.buildActivity(MusicPlayerActivity::class.java).setup().get()
        player.findViewById<View>(R.id.iv_repeat).performClick()
        assertTrue(MusicPlayerState.preferences.getBoolean("is_repeat", false))
        // 61 s is past Alpha's 60 s length; with repeat on, the same index plays again.
        idle(61_000)
        assertEquals("Alpha", current())
        assertTrue(MusicService.isPlaying())
        // This second click turns repeat off again before shuffle is tested.
        player.findViewById<View>(R.id.iv_repeat).performClick()
        player.findViewById<View>(R.id.iv_shuffle).performClick()
        assertTrue(MusicPlayerState.preferences.getBoolean("is_shuffle", false))
        // Records the index after each of 20 taps on next.
        val seen = (1..20).map { player.findViewById<View>(R.id.iv_next).performClick(); idle(); PlaybackLauncher.currentIndex }
        // In list order every step is (a + 1) % 3, for example 2 to 0; a single other step shows
        // that shuffle picked the next song.
        assertTrue(seen.zipWithNext().any { (a, b) -> b != (a + 1) % 3 })
    }

    @Test
    fun nextAndPreviousWrapAroundTheList() {
        // Starting at the last index, 2, next wraps to 0 and previous from 0 wraps back to 2.
        val service = play(2)
        service.playNext()
        assertEquals("Alpha", current())
        service.playPrevious()
        assertEquals("Charlie", current())
    }

    @Test
    fun unreadableSongPlaysNothingAndNextMovesOn() {
        // Setting Bravo's data source will throw this IOException, so playing index 1 fails to
        // start.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(songs[1].uri)), java.io.IOException("gone"))
        val service = play(1)
        assertFalse(MusicService.isPlaying())
        service.playNext()
        assertEquals("Charlie", current())
        assertTrue(MusicService.isPlaying())
    }

    @Test
    fun playInPlayerWithNoServiceStartsItOnTheCurrentSong() {
        // No service exists yet; the playlist and index are set directly, as if left over from
        // earlier playback.
        GlobalApp.songs = songs; PlaybackLauncher.currentIndex = 2
        val player = Robolectric.buildActivity(MusicPlayerActivity::class.java).setup().get()
        player.findViewById<View>(R.id.iv_play).performClick()
        startedService()
        idle(600)
        assertTrue(MusicService.isPlaying())
        assertEquals("Charlie", text(player, R.id.tv_title))
    }

    @Test
    fun tapInQueuePlaysThatSong() {
        play(0)
        val player = Robolectric.buildActivity(MusicPlayerActivity::class.java).setup().get()
        player.findViewById<View>(R.id.tv_queue).performClick()
        idle()
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.ll_queue).visibility)
        // Queue row 2 is Charlie, and the tap goes through a fresh service start.
        rows(player.findViewById(R.id.rv_queue)).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        startedService()
        idle(600)
        assertEquals("Charlie", current())
        assertTrue(MusicService.isPlaying())
        assertEquals("Charlie", text(player, R.id.tv_title))
    }

    @Test
    fun miniPlayerShowsSongTogglesAndCloses() {
        // Both providers are set up by hand, so ProcessLifecycleOwner and Picasso are ready before
        // MainActivity uses them.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        // album 7's art: a picture twice as wide as high
        File(Environment.getExternalStorageDirectory(), "albumart").mkdirs()
        // The file is named after album 7, the album all three songs share.
        FileOutputStream(File(Environment.getExternalStorageDirectory(), "albumart/7")).use {
            Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_song).performClick()
        idle()
        rows(main.findViewById(R.id.allmusic_rv)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        startedService()
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btmPlayer).visibility)
        assertEquals("Alpha", text(main, R.id.txt_song_name_footer_layout))
        val art = main.findViewById<ImageView>(R.id.img_album_footer_layout)
        // Picasso decodes off the main thread, so this alternates 20 ms of looper time with 10 ms
        // of real sleep, at most 200 times, until a bitmap arrives.
        repeat(200) { if (art.drawable !is BitmapDrawable) { idle(20); Thread.sleep(10) } }
        // the art, fitted into the view: twice as wide as high (the thumbnail is a shape, no bitmap)
        assertEquals(2, (art.drawable as BitmapDrawable).bitmap.let { it.width / it.height })
        main.findViewById<View>(R.id.img_play_song_footer_layout).performClick()
        idle(200)
        assertFalse(MusicService.isPlaying())
        main.findViewById<View>(R.id.img_play_song_footer_layout).performClick()
        idle(200)
        assertTrue(MusicService.isPlaying())
        main.findViewById<View>(R.id.img_footer_close).performClick()
        idle()
        assertFalse(MusicService.isPlaying())
        assertEquals(View.GONE, main.findViewById<View>(R.id.btmPlayer).visibility)
        // Closing the mini player also stops the service, and that stop is recorded on the shadow
        // application.
        assertEquals(MusicService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // a new song brings the closed mini player back
        rows(main.findViewById(R.id.allmusic_rv)).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        startedService()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btmPlayer).visibility)
        assertEquals("Bravo", text(main, R.id.txt_song_name_footer_layout))
    }

    @Test
    fun notificationShowsSongAndItsActionsControlPlayback() {
        val service = play(0)
        val nm = app.getSystemService(NotificationManager::class.java)
        // Fetches the notification the service posted under id 1008; the !! fails the test if it
        // is missing.
        fun notification() = shadowOf(nm).getNotification(1008)!!
        fun tap(label: String) {
            // Actions are found by their title; sending the PendingIntent queues the receiver, and
            // idle lets it run.
            notification().actions.first { it.title == label }.actionIntent.send(); idle()
        }
        // These keys are the standard Notification title and text extras.
        assertEquals("Alpha", notification().extras.getString("android.title"))
        assertEquals("Artist Alpha", notification().extras.getString("android.text"))
        tap("Pause"); assertFalse(MusicService.isPlaying())
        tap("Play"); assertTrue(MusicService.isPlaying())
        tap("Next"); assertEquals("Bravo", notification().extras.getString("android.title"))
        tap("Previous"); assertEquals("Alpha", current())
        // A headset-hook key press arriving while the song plays pauses it.
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, NotificationBroadcast::class.java)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        idle()
        assertFalse(MusicService.isPlaying())
        tap("Close")
        // True once the service has called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun notificationActionWithNoServiceStartsItAndMediaStopEndsIt() {
        // With no service running, the play action asks for MusicService to be started.
        app.sendBroadcast(Intent(app, NotificationBroadcast::class.java).setAction("com.MUSIC.play")); idle()
        assertEquals(MusicService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Both flags are set to true and committed synchronously, so the check below can see
        // whether MEDIA_STOP clears them.
        MusicPlayerState.preferences.edit().putBoolean("is_shuffle", true).putBoolean("is_repeat", true).commit()
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, NotificationBroadcast::class.java)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP)))
        idle()
        // The defaults are true, so a key that was removed rather than set to false also passes.
        assertFalse(MusicPlayerState.preferences.getBoolean("is_shuffle", true) || MusicPlayerState.preferences.getBoolean("is_repeat", true))
        assertEquals(MusicService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun sleepTimerAlarmInAColdProcessSendsNothing() {
        // The sleep timer is on, but no service or player exists in this process.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sleeptimer", "true").commit()
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java)); idle()
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "com.music.time_up" })
    }

    @Test
    fun sleepTimerStopsPlaybackOnlyWhenOn() {
        val service = play(0)
        // The first alarm arrives while the sleep-timer preference is unset, so playback
        // continues.
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java)); idle()
        assertTrue(MusicService.isPlaying())
        MusicPlayerState.preferences.edit().putString("sleeptimer", "true").commit()
        app.sendBroadcast(Intent(app, AlarmReceiver::class.java)); idle()
        assertFalse(MusicService.isPlaying())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun playInBackgroundContinuesTheVideoListAsAudio() {
        // Two 90 s videos are added to the store and also registered with the shadow player,
        // because the service will play them as audio.
        val videos = ArrayList((0..1).map { i ->
            val path = "/sdcard/Movies/clip$i.mp4"
            val id = FakeMediaStore.addVideo(store, path, 1000, 90_000, 100)
            MediaFile(id.toInt(), "clip$i", path, 100, "Movies", 1000, "content://media/external/video/media/$id", 90_000, null, null)
                .also { media(it.uri, 90_000) }
        })
        // The video player reads its list as Gson JSON from this preference file and key.
        app.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit().putString("MyObject", Gson().toJson(videos)).commit()
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        // Opens the list at index 1, so after the handoff clip1 is the song playing.
        val video = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent().putExtra("post", 1)).setup().get()
        idle()
        video.findViewById<View>(R.id.ic_background).performClick()
        idle()
        startedService()
        assertTrue(video.isFinishing)
        assertEquals(listOf("clip0", "clip1"), GlobalApp.songs.map { it.title })
        assertEquals("clip1", current())
        assertTrue(MusicService.isPlaying())
    }
}
