/*
 * Drives VideoPlayerActivity against a real ExoPlayer inside Robolectric. setUp writes three
 * copies of one generated clip to external storage and saves them, as Gson JSON under "MyObject",
 * as the list the activity reads; the "post" extra picks the index. ExoPlayer works on its own
 * threads while the shadow main looper moves only when told, so run and waitFor alternate steps of
 * virtual time with short real sleeps. open waits for STATE_READY and then plays one more second,
 * so each test starts about 1 s into a clip. Tests then click controls, dispatch made-up touches
 * or send intents, and check the player, views, preferences and the Recent table.
 */
package com.vallelia.allformat.player

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.container.AppContainer
import app.permission.PermissionUtils
import app.share.MediaFile
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import app.song.model.Song
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.gson.Gson
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.musicPlayer.service.MusicService
import global.GlobalApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.FakeMediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The video player on real ExoPlayer 2.14.2: each test opens VideoPlayerActivity on 30 s Matroska
 * clips the test writes (VP8 video, AAC audio, a subtitle track). Robolectric has no decoders, so
 * ExoPlayer loads the file, lists its tracks and runs its clock without rendering frames.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the default preferences again rather than holding one
     * instance.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val audio get() = app.getSystemService(AudioManager::class.java)
    private lateinit var clips: List<File>

    @Before
    fun setUp() {
        // These statics survive between tests; clearing them means each activity starts with
        // default prefs, resize mode 0 and no handoff flag.
        AppContainer.prefs = null
        AppContainer.resizeMode = 0
        MusicService.fromVideo = false
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        // All three files hold the same bytes; only their names differ, so index i is shown as
        // clip(i + 1).mkv.
        clips = (1..3).map { File(Environment.getExternalStorageDirectory(), "clip$it.mkv").apply { writeBytes(clip()) } }
        // Each item carries its file's path and real length, and a 30 000 ms duration that matches
        // the clip.
        val list = clips.mapIndexed { i, f -> MediaFile(i + 1, f.name, f.path, 0, "0", f.length(), null, 30_000, "0", null) }
        app.getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject", Gson().toJson(list)).commit()
    }

    /** Lets the main looper, the player's clock and its threads run for ms milliseconds. */
    private fun run(ms: Long) = repeat((ms / 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(2)
    }

    /** Runs the clock until the player's threads have brought about the condition. */
    private fun waitFor(condition: () -> Boolean) {
        // Checks up to 3000 times, 10 ms apart, which is about 30 s of looper time, before
        // failing.
        repeat(3000) { if (condition()) return else run(10) }
        fail("timed out")
    }

    /**
     * Passing a whole intent replaces the list-index intent, as the open-with test does.
     */
    private fun open(post: Int = 1, intent: Intent = Intent(app, VideoPlayerActivity::class.java).putExtra("post", post)) =
        Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get().also { a ->
            if (a.player != null) waitFor { a.player.playbackState == Player.STATE_READY }
            // This extra second of playback is why tests expect positions near 1000 ms.
            run(1000)
        }

    private fun click(a: Activity, id: Int) {
        // performClick returns true only when a click listener ran, so a button with no handler
        // fails here.
        assertTrue(a.findViewById<View>(id).performClick())
        run(100)
    }

    /**
     * All events share the down time t0 and are spaced gap ms apart; the first is DOWN, the last
     * UP, and those between MOVE, so four points give DOWN, MOVE, MOVE, UP.
     */
    private fun touch(v: View, vararg points: Pair<Float, Float>, gap: Long = 50) {
        val t0 = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            v.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * gap, action, x, y, 0))
        }
    }

    /**
     * Action 0 is DOWN and 1 is UP; the second tap gets its own down time 150 ms after the first,
     * well inside the gesture detector's double-tap window.
     */
    private fun doubleTap(v: View, x: Float) {
        val t0 = SystemClock.uptimeMillis()
        for ((action, t) in listOf(0 to 0L, 1 to 50L, 0 to 150L, 1 to 200L)) {
            v.dispatchTouchEvent(MotionEvent.obtain(if (t < 100) t0 else t0 + 150, t0 + t, action, x, 300f, 0))
        }
    }

    /**
     * Collects the text of every TextView in the tree, depth first, so a dialog's labels can be
     * searched.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString()) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /**
     * Reads every Recent row as a (title, position) pair.
     */
    private fun recent(a: VideoPlayerActivity) = a.databaseHelper.readableDatabase.rawQuery("SELECT vtitle, curDur FROM Recent", null)
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }

    @Test
    fun playsTheListItemAtTheIndexAndMovesThroughTheList() {
        // Index 1 of the three-item list is clip2.mkv.
        val a = open(1)
        assertEquals("clip2.mkv", a.titleText.text.toString())
        assertEquals(30_000L, a.player.duration)
        assertEquals("00:30", a.totalTimeText.text.toString())
        assertTrue(a.player.playWhenReady && a.player.currentPosition in 500..1500)

        click(a, R.id.iv_PlayPause)
        val paused = a.player.currentPosition
        run(1000)
        // While paused, a further second of clock leaves the position unchanged.
        assertEquals(paused, a.player.currentPosition)
        click(a, R.id.iv_PlayPause)
        run(1000)
        assertTrue(a.player.currentPosition > paused + 500)

        click(a, R.id.iv_next)
        assertEquals("clip3.mkv", a.titleText.text.toString())
        // Moving on stores the new index as PlayVpos, and leaving clip2 writes its single row to
        // Recent.
        assertEquals(2, prefs.getInt("PlayVpos", -1))
        assertEquals("clip2.mkv", recent(a).single().first)
        click(a, R.id.iv_pre)
        assertEquals("clip2.mkv", a.titleText.text.toString())
        assertEquals(1, prefs.getInt("PlayVpos", -1))

        // Half a second from the end, so the clip finishes and the player moves on to clip3 by
        // itself.
        a.player.seekTo(29_500)
        waitFor { a.titleText.text.toString() == "clip3.mkv" }
        assertEquals(2, prefs.getInt("PlayVpos", -1))
    }

    @Test
    fun gesturesSeekSetVolumeAndBrightnessSkipTenSecondsAndControlsHide() {
        val a = open(0)
        // After 5 s with no input, the controls and toolbar hide.
        run(5000)
        assertEquals(View.GONE, a.controlsLayout.visibility)
        assertEquals(View.GONE, a.toolbarLayout.visibility)

        val width = a.mainContainer.width.toFloat()
        val start = a.player.currentPosition
        // Every point has y = 300, so the drag is horizontal and covers a quarter of the
        // container's width.
        touch(a.playerView, 20f to 300f, 30f to 300f, 20f + width / 4 to 300f, 20f + width / 4 to 300f)
        run(100)
        // a full-width swipe spans a clip of a minute or less: a quarter of this 30 s clip is 7.5 s
        assertTrue("${a.player.currentPosition}", a.player.currentPosition in start + 6_500..start + 8_500)

        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        // A 300 px upward drag near the right edge raises the music volume and shows the volume
        // panel, which hides again within 600 ms.
        touch(a.playerView, width - 20 to 400f, width - 20 to 390f, width - 20 to 100f, width - 20 to 100f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume)
        assertEquals(View.VISIBLE, a.volumeLayout.visibility)
        run(600)
        assertEquals(View.GONE, a.volumeLayout.visibility)

        // The same upward drag near the left edge raises the window brightness above half.
        touch(a.playerView, 20f to 400f, 20f to 390f, 20f to 100f, 20f to 100f)
        assertTrue(a.window.attributes.screenBrightness > 0.5f)

        val before = a.player.currentPosition
        // A double tap near the left edge skips back 10 s; the 200 ms margin allows for clock time
        // passing during the taps.
        doubleTap(a.playerView, 10f)
        assertTrue(a.player.currentPosition in before - 10_000..before - 9_800)
        // A double tap near the right edge skips forward 10 s, bringing the position back to near
        // where it was; 400 ms of slack covers the time that passes.
        doubleTap(a.playerView, width - 10)
        assertTrue(a.player.currentPosition in before..before + 400)
    }

    @Test
    fun speedPanelButtonsChangeThePlayersSpeed() {
        val a = open()
        click(a, R.id.ic_timer)
        assertEquals(View.VISIBLE, a.speedLayout.visibility)
        assertEquals(1.0f, a.player.playbackParameters.speed)
        // From 1.0, spdmax gives 1.25; the three spdmin clicks below step down by 0.25 each, 1.25
        // to 1.0 to 0.75 to 0.5.
        click(a, R.id.iv_spdmax)
        assertEquals(1.25f, a.player.playbackParameters.speed)
        assertEquals("1.25X", a.speedText.text.toString())
        click(a, R.id.iv_spdmin)
        click(a, R.id.iv_spdmin)
        click(a, R.id.iv_spdmin)
        assertEquals(0.5f, a.player.playbackParameters.speed)
        val at = a.player.currentPosition
        run(1000)
        // At 0.5x speed, one second of clock advances the position by about 500 ms.
        assertTrue(a.player.currentPosition - at in 400..600)
        click(a, R.id.iv_spdback)
        assertEquals(View.GONE, a.speedLayout.visibility)
    }

    @Test
    fun lockResizeNightRepeatMuteAndRotate() {
        val a = open()
        click(a, R.id.iv_Lock)
        assertEquals(View.GONE, a.controlsLayout.visibility)
        assertEquals(View.VISIBLE, a.unlockButton.visibility)
        // While locked, a horizontal swipe does not seek, so the position stays near its start of
        // about 1 s.
        touch(a.playerView, 20f to 300f, 30f to 300f, 200f to 300f, 200f to 300f)
        assertTrue(a.player.currentPosition < 2000)
        click(a, R.id.iv_unLock)
        assertEquals(View.VISIBLE, a.controlsLayout.visibility)
        assertEquals(View.GONE, a.unlockButton.visibility)

        // Four clicks cycle the player mode and the stored resizeMode through 1, 2, 3 and back to
        // 0.
        val modes = (1..4).map { click(a, R.id.iv_Resize); a.playerView.resizeMode to AppContainer.resizeMode }
        assertEquals(listOf(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH to 1, AspectRatioFrameLayout.RESIZE_MODE_ZOOM to 2,
            AspectRatioFrameLayout.RESIZE_MODE_FILL to 3, AspectRatioFrameLayout.RESIZE_MODE_FIT to 0), modes)
        // A fifth click sets mode 1, and that mode is kept when the next video loads.
        click(a, R.id.iv_Resize)
        click(a, R.id.iv_next)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, a.playerView.resizeMode)

        click(a, R.id.iv_nightmode)
        assertEquals(View.VISIBLE, a.nightModeOverlay.visibility)
        assertTrue(prefs.getBoolean("NightMode", false))
        click(a, R.id.iv_repeat)
        assertEquals(Player.REPEAT_MODE_ONE, a.player.repeatMode)
        click(a, R.id.iv_mute)
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        assertEquals(app.getString(R.string.toast_Soundoff), ShadowToast.getTextOfLatestToast())
        click(a, R.id.iv_mute)
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC))
        click(a, R.id.iv_rotate)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.requestedOrientation)
        click(a, R.id.iv_rotate)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, a.requestedOrientation)
    }

    @Test
    fun pictureInPictureActionsReachThePlayerAndStopFinishesIt() {
        // The feature has to be reported, or the activity cannot enter picture-in-picture.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val a = open(1)
        click(a, R.id.iv_popup)
        assertTrue(a.isInPictureInPictureMode)
        a.onPictureInPictureModeChanged(true, a.resources.configuration) // the system's part
        // The actions come from the params the activity built, in the order previous, pause, next.
        val actions = (a.pipParamsBuilder as android.app.PictureInPictureParams.Builder).build().actions
        assertEquals(listOf("Previous", "Pause", "Next"), actions.map { it.title.toString() })
        actions[1].actionIntent.send()
        run(100)
        assertFalse(a.player.playWhenReady)
        actions[2].actionIntent.send()
        run(100)
        assertEquals("clip3.mkv", a.titleText.text.toString())
        actions[0].actionIntent.send()
        run(100)
        assertEquals("clip2.mkv", a.titleText.text.toString())

        // A local broadcast with this action finishes the player.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("RECEIVER_STOP_VIDEO"))
        run(100)
        assertTrue(a.isFinishing)
    }

    @Test
    fun audioAndSubtitleDialogsListThePlayersTracks() {
        val a = open()
        click(a, R.id.iv_audiotrack)
        val audioDialog = ShadowDialog.getLatestDialog()
        assertTrue(audioDialog.isShowing)
        // The expected labels come from the language and channel data of the tracks that clip()
        // writes.
        assertTrue(texts(audioDialog.window!!.decorView).toString(), "English, Stereo" in texts(audioDialog.window!!.decorView))
        audioDialog.dismiss()
        click(a, R.id.iv_subtitle)
        val textDialog = ShadowDialog.getLatestDialog()
        assertTrue(textDialog.isShowing)
        assertTrue(texts(textDialog.window!!.decorView).toString(), "English" in texts(textDialog.window!!.decorView))
    }

    @Test
    fun playInBackgroundHandsTheListToMusicServiceAndCloses() {
        val a = open(2)
        click(a, R.id.ic_background)
        // All three clips are handed over as Song objects in list order, with the file names as
        // titles.
        assertEquals(clips.map { it.name }, GlobalApp.songs.map { (it as Song).title })
        assertEquals(MusicService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(MusicService.fromVideo)
        assertTrue(a.isFinishing)
    }

    @Test
    fun backSavesTheVideoToRecentWithItsPositionAndFinishes() {
        val a = open(1)
        run(2000)
        click(a, R.id.iv_back)
        val (title, position) = recent(a).single()
        assertEquals("clip2.mkv", title)
        // About 1 s from open, 2 s of run and 100 ms after the click gives roughly 3.1 s, hence
        // the 2.5 to 3.5 s range.
        assertTrue("$position", position in 2500L..3500L)
        assertTrue(a.isFinishing)
    }

    @Test
    fun openWithPlaysThatOneFileWithPreviousAndNextDisabled() {
        val store = FakeMediaStore.install()
        // The third clip is registered in a fresh fake store, so it can be opened by content uri
        // instead of list index.
        val id = FakeMediaStore.addVideo(store, clips[2].path, clips[2].length(), 30_000, 0)
        val uri = android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        val a = open(intent = Intent(Intent.ACTION_VIEW, uri, app, VideoPlayerActivity::class.java).setType("video/*").setData(uri))
        assertEquals("clip3.mkv", a.titleText.text.toString())
        assertEquals(30_000L, a.player.duration)
        assertTrue(a.player.currentPosition > 500)
        // With a single file there is nothing before or after it, and the background button is
        // hidden.
        assertFalse(a.previousButton.isEnabled || a.nextButton.isEnabled)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ic_background).visibility)
    }

    @Test
    fun playlistPanel_aRowReusedAfterAVideoWithNoSizeShowsSizeAndDurationAgain() {
        // Twelve rows with paths cycling over the three clips; only row 0 has size 0 and duration
        // 0, and the rest have 3000 and 30 000.
        val list = (0 until 12).map { i -> MediaFile(i + 1, "v$i.mkv", clips[i % 3].path, 0, "0", if (i == 0) 0 else 3_000, null, if (i == 0) 0 else 30_000, "0", null) }
        app.getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject", Gson().toJson(list)).commit()
        val a = open(1)
        click(a, R.id.iv_list)
        val rv = a.findViewById<RecyclerView>(R.id.rv_list)
        repeat(12) {
            // Scrolling 200 px twelve times recycles rows, including the holder once used for row
            // 0; every other visible row must still show ll1.
            rv.scrollBy(0, 200); run(20)
            val shown = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildLayoutPosition(it) != 0 }
            assertTrue(shown.all { it.findViewById<View>(R.id.ll1).visibility == View.VISIBLE })
        }
    }

    @Test
    fun shareFromAHiddenFolder_sharesTheListItemsContentUri() {
        // A copy of the first clip in a dot-named folder.
        val hidden = File(Environment.getExternalStorageDirectory(), ".kept/clip.mkv").apply { parentFile!!.mkdirs(); writeBytes(clips[0].readBytes()) }
        val store = FakeMediaStore.install()
        val id = FakeMediaStore.addVideo(store, hidden.path, hidden.length(), 30_000, 0)
        val uri = android.content.ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString()
        val list = listOf(MediaFile(id.toInt(), hidden.name, hidden.path, 0, "0", hidden.length(), uri, 30_000, "0", null))
        app.getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject", Gson().toJson(list)).commit()
        val a = open(0)
        click(a, R.id.iv_share)
        val chooser = shadowOf(a).nextStartedActivity
        // The shared stream must be the list item's content uri, not one built from the file path.
        assertEquals(Uri.parse(uri), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun nextAtTheLastFinishesAndPreviousAtTheFirstOnlyWarns() {
        val first = open(0)
        // At index 0, previous only shows the toast and leaves clip1 playing.
        click(first, R.id.iv_pre)
        assertEquals(app.getString(R.string.toast_previous), ShadowToast.getTextOfLatestToast())
        assertEquals("clip1.mkv", first.titleText.text.toString())
        val last = open(2)
        // The last clip ending finishes the activity instead of wrapping to the first.
        last.player.seekTo(29_500)
        waitFor { last.isFinishing }
        // an index past the list's end closes the player
        assertTrue(open(3).isFinishing)
    }

    @Test
    fun repeatOneReplaysTheVideoAndNightModeLastsOneVideo() {
        val a = open(0)
        click(a, R.id.iv_repeat)
        click(a, R.id.iv_nightmode)
        a.player.seekTo(29_500)
        // With repeat-one on, the clip restarts near 0 instead of moving to clip2.
        waitFor { a.player.currentPosition < 2000 }
        assertEquals("clip1.mkv", a.titleText.text.toString())
        click(a, R.id.iv_next)
        // Night mode is cleared when another video starts, while the repeat mode is kept.
        assertEquals(View.GONE, a.nightModeOverlay.visibility)
        assertEquals(Player.REPEAT_MODE_ONE, a.player.repeatMode)
    }

    @Test
    fun withoutPermissionsItAsksFirstAndPlaysOnceGranted() {
        shadowOf(app).denyPermissions(*PermissionUtils.permissions)
        val a = open(1)
        assertNull(a.player)
        // The activity asks with request code 100 and creates no player until permission is
        // granted.
        assertEquals(100, shadowOf(a).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        // An IntArray of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        a.onRequestPermissionsResult(100, PermissionUtils.permissions, IntArray(PermissionUtils.permissions.size))
        run(1000)
        assertEquals("clip2.mkv", a.titleText.text.toString())
        assertTrue(a.player.currentPosition > 500)
    }

    @Test
    fun losingAudioFocusPauses() {
        val a = open()
        // Delivers a permanent focus loss to the listener the activity registered with its last
        // focus request.
        shadowOf(audio).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertFalse(a.player.playWhenReady)
    }

    companion object {
        /** A 30 s Matroska file: a 16x16 VP8 video track, an English AAC audio track, an English subtitle track. */
        fun clip(): ByteArray {
            val tracks = el(0x1654AE6B,
                el(0xAE, uint(0xD7, 1), uint(0x83, 1), str(0x86, "V_VP8"), el(0xE0, uint(0xB0, 16), uint(0xBA, 16))),
                el(0xAE, uint(0xD7, 2), uint(0x83, 2), str(0x86, "A_AAC"), el(0x63A2, byteArrayOf(0x12, 0x10)), str(0x22B59C, "eng"),
                    el(0xE1, uint(0x9F, 2), el(0xB5, ByteBuffer.allocate(8).putDouble(44100.0).array()))),
                el(0xAE, uint(0xD7, 3), uint(0x83, 0x11), str(0x86, "S_TEXT/UTF8"), str(0x22B59C, "eng")))
            // Because uint always writes 8 bytes, cues(0) has the same size as cues of any
            // position. So head.size + cues(0).size is the offset of the cluster within the
            // segment body below.
            val head = el(0x1549A966, uint(0x2AD7B1, 1_000_000), el(0x4489, ByteBuffer.allocate(8).putDouble(30_000.0).array())) + tracks
            val cues = { pos: Int -> el(0x1C53BB6B, el(0xBB, uint(0xB3, 0), el(0xB7, uint(0xF7, 1), uint(0xF1, pos)))) }
            val cluster = el(0x1F43B675, uint(0xE7, 0), el(0xA3, byteArrayOf(0x81.toByte(), 0, 0, 0x80.toByte(), 0x10, 0x02, 0x00, 0x9d.toByte(), 0x01, 0x2a)))
            // The segment body order, head, then cues, then cluster, is the order the offset above
            // depends on.
            return el(0x1A45DFA3, str(0x4282, "matroska")) + el(0x18538067, head, cues(head.size + cues(0).size), cluster)
        }

        /** An EBML element: its id, an 8-byte size, its body. */
        private fun el(id: Int, vararg parts: ByteArray): ByteArray {
            val body = ByteArrayOutputStream().apply { parts.forEach { write(it) } }.toByteArray()
            // The id is written big-endian with leading zero bytes dropped, so 0xAE takes one byte
            // and 0x22B59C takes three.
            val idBytes = (3 downTo 0).map { (id shr (8 * it)).toByte() }.dropWhile { it == 0.toByte() }
            // The size is 0x01 followed by 7 big-endian bytes, which EBML reads as an 8-byte size
            // field; a 5-byte body gives 01 00 00 00 00 00 00 05.
            return (idBytes + 0x01.toByte() + (6 downTo 0).map { (body.size.toLong() shr (8 * it)).toByte() }).toByteArray() + body
        }

        /**
         * The value is always written as 8 bytes, so elements with the same id have a fixed length
         * whatever v is.
         */
        private fun uint(id: Int, v: Int) = el(id, ByteBuffer.allocate(8).putLong(v.toLong()).array())
        private fun str(id: Int, s: String) = el(id, s.toByteArray())
    }
}
