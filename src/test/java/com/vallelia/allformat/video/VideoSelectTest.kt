/*
 * Tests the multi-select screen that a long press on an all-videos row opens. select() opens it
 * with the pressed video already selected. Each test then toggles rows and the select-all and
 * unselect-all buttons, checking the title count, before using the playlist, play and delete
 * actions. Play hands the chosen videos to the player through the yourPrefsKey preferences as a
 * Gson array of MediaFile, which the test decodes to check names and order.
 */
package com.vallelia.allformat.video

import android.widget.EditText
import android.widget.TextView
import app.share.MediaFile
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.video.SelectVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import videodb.VideoDatabase

/** The select screen a long-press on the all-videos page opens. */
@RunWith(RobolectricTestRunner::class)
class VideoSelectTest : VideoTestBase() {

    private fun select(name: String): SelectVideoActivity {
        start(1)
        row(list(tabs.videoFragment.requireView(), R.id.rvvlist), name).findViewById<View>(R.id.rv_card).performLongClick()
        // The long press starts SelectVideoActivity, which is built from the recorded intent;
        // idle() then lets its list load.
        val intent = shadowOf(main.get()).nextStartedActivity
        return Robolectric.buildActivity(SelectVideoActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun title(s: SelectVideoActivity) = s.findViewById<TextView>(R.id.tv_title).text.toString()
    private fun rowsOf(s: SelectVideoActivity) = list(s.window.decorView, R.id.rv_select)

    @Test
    fun longPress_selectSomeOrAll_addToPlaylist_play_delete() {
        val s = select("a.mp4")
        // The title is the count, a space, then str_select, and the long-pressed row already
        // counts as selected.
        assertEquals("1 " + str(R.string.str_select), title(s))
        click(row(rowsOf(s), "c.mp4"))
        assertEquals("2 " + str(R.string.str_select), title(s))
        click(s.findViewById(R.id.iv_select_all))
        assertEquals("3 " + str(R.string.str_select), title(s))

        // All three videos go to My Playlist, and then again to Trips, a new playlist created from
        // the same picker.
        click(s.findViewById(R.id.ll_playlist))
        click(row(list(dialogView(), R.id.rv_playlists), "My Playlist"))
        assertEquals(str(R.string.toast_playlistadd) + "\"My Playlist\".", toast())
        val db = VideoDatabase(RuntimeEnvironment.getApplication())
        assertEquals(3, db.getPlaylistVideos(db.getPlaylistId("My Playlist")).size)
        click(s.findViewById(R.id.ll_playlist))
        click(dialogView(), R.id.ll_create_playlist)
        dialogView().findViewById<EditText>(R.id.edt_playlist).setText("Trips")
        click(dialogView(), R.id.tv_done)
        assertEquals(str(R.string.toast_playlistadd) + "\"Trips\".", toast())
        assertEquals(3, db.getPlaylistVideos(db.getPlaylistId("Trips")).size)

        click(s.findViewById(R.id.iv_unselect_all))
        // b is tapped before a, and that selection order is what play passes on.
        click(row(rowsOf(s), "b.mp4")); click(row(rowsOf(s), "a.mp4"))
        click(s.findViewById(R.id.ll_play))
        val play = shadowOf(s).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        val json = s.getSharedPreferences("yourPrefsKey", 0).getString("MyObject", "")!!
        assertEquals(listOf("b.mp4", "a.mp4"), Gson().fromJson(json, Array<MediaFile>::class.java).map { it.name })

        click(s.findViewById(R.id.ll_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals(str(R.string.toast_delete), toast())
        assertEquals(listOf("c.mp4"), rows(rowsOf(s)).map { it.substringBefore(' ') })
        assertFalse(file("Movies/a.mp4").exists())
        assertTrue(file("Movies2/c.mp4").exists())
        // After delete the selection is empty and only c.mp4 remains on this screen.
        assertEquals("0 " + str(R.string.str_select), title(s))
        // The main page reloads on resume, and waitFor blocks until its list holds one item before
        // the rows are read.
        main.pause().resume(); waitFor { tabs.videoFragment.videoItems.size == 1 }
        assertEquals(listOf("c.mp4"), rows(list(tabs.videoFragment.requireView(), R.id.rvvlist)).map { it.substringBefore(' ') })
    }

    @Test
    fun addToPlaylist_oneAlreadyThere_theOthersStillGo() {
        val s = select("b.mp4")
        click(s.findViewById(R.id.ll_playlist))
        // b.mp4 goes in first. Adding all three later still brings in a and c, and the toast is
        // the success message, not toast_playlistexit.
        click(row(list(dialogView(), R.id.rv_playlists), "My Playlist"))
        click(s.findViewById(R.id.iv_select_all))
        click(s.findViewById(R.id.ll_playlist))
        click(row(list(dialogView(), R.id.rv_playlists), "My Playlist"))
        assertEquals(str(R.string.toast_playlistadd) + "\"My Playlist\".", toast())
        val db = VideoDatabase(RuntimeEnvironment.getApplication())
        assertEquals(setOf("a.mp4", "b.mp4", "c.mp4"), db.getPlaylistVideos(db.getPlaylistId("My Playlist")).map { it.name }.toSet())
    }

    @Test
    fun tappingEveryRowSwapsTheSelectAllButton_andNothingSelectedOffersNoAction() {
        val s = select("a.mp4")
        // Selecting the other two rows selects every row, which swaps select-all for unselect-all.
        click(row(rowsOf(s), "b.mp4")); click(row(rowsOf(s), "c.mp4"))
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.iv_unselect_all).visibility)
        assertEquals(View.GONE, s.findViewById<View>(R.id.iv_select_all).visibility)
        // Deselecting one row brings select-all back.
        click(row(rowsOf(s), "c.mp4"))
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.iv_select_all).visibility)
        click(s.findViewById(R.id.iv_select_all)); click(s.findViewById(R.id.iv_unselect_all))
        assertEquals("0 " + str(R.string.str_select), title(s))
        // With nothing selected, delete, playlist and play do nothing: no dialog opens, no
        // activity starts, and a.mp4 is still on disk.
        click(s.findViewById(R.id.ll_delete)); click(s.findViewById(R.id.ll_playlist)); click(s.findViewById(R.id.ll_play))
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(s).nextStartedActivity)
        assertTrue(file("Movies/a.mp4").exists())
    }
}
