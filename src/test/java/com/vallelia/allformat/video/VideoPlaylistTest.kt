/*
 * Tests the playlists tab and the screen listing one playlist's videos. Playlists are seeded
 * straight through VideoDatabase before start(), so the page reads them when it first loads. The
 * tests then act through dialogs and check rows of the form name, count, "Videos", along with
 * toasts and started activities. Screens reached by an intent are built with
 * Robolectric.buildActivity from the intent the main activity recorded.
 */
package com.vallelia.allformat.video

import android.view.View
import androidx.appcompat.widget.Toolbar
import android.widget.EditText
import app.share.MediaFile
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.video.PLVideoActivity
import com.vallelia.allformat.mainview.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videodb.VideoDatabase

/** The playlists page and the playlist screen. */
@RunWith(RobolectricTestRunner::class)
class VideoPlaylistTest : VideoTestBase() {

    /**
     * This is a getter, so each use opens a new VideoDatabase on the application context.
     */
    private val db get() = VideoDatabase(RuntimeEnvironment.getApplication())
    private fun playlists() = rows(list(tabs.playlistFragment.requireView(), R.id.rvPlaylist))
    private fun more(name: String) = click(row(list(tabs.playlistFragment.requireView(), R.id.rvPlaylist), name), R.id.imgmore)

    /** A playlist holding the named videos, as the item menu stores them. */
    private fun playlist(name: String, vararg videos: String) {
        db.addPlaylist(name)
        for (v in videos) {
            // c.mp4 lives in Movies2 and the other videos in Movies, the same paths the other
            // tests use.
            val f = file(if (v == "c.mp4") "Movies2/$v" else "Movies/$v")
            // The first argument is v[0].code, which is 97 for a.mp4. The 20_000 passed here shows
            // as 00:20 on the playlist screen's row.
            db.addPlaylistVideo(MediaFile(v[0].code, v, f.path, 0, f.parentFile!!.name, 100, "", 20_000, "", ""), db.getPlaylistId(name))
        }
    }

    @Test
    fun myPlaylistByDefault_createOne_emptyNameRefused() {
        start(2)
        // With nothing seeded, the page shows only My Playlist with 0 videos.
        assertEquals(listOf("My Playlist 0 Videos"), playlists())
        click(tabs.mainbinding.ivAdd)
        // Two spaces count as an empty name and get toast_entername.
        dialogView().findViewById<EditText>(R.id.edt_playlist).setText("  ")
        click(dialogView(), R.id.tv_done)
        assertEquals(str(R.string.toast_entername), toast())
        dialogView().findViewById<EditText>(R.id.edt_playlist).setText("Road")
        click(dialogView(), R.id.tv_done)
        assertEquals(listOf("My Playlist 0 Videos", "Road 0 Videos"), playlists())
    }

    @Test
    fun openPlaylist_showsItsVideos_removeOne() {
        playlist("My Playlist", "a.mp4", "b.mp4")
        val main = start(2)
        click(row(list(tabs.playlistFragment.requireView(), R.id.rvPlaylist), "My Playlist"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PLVideoActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PLVideoActivity::class.java, intent).setup().get()
        assertEquals("My Playlist", screen.findViewById<Toolbar>(R.id.toolbarLyt).title)
        val rv = list(screen.window.decorView, R.id.videoRv)
        // The later addition is listed first: b.mp4, then a.mp4.
        assertEquals(listOf("b.mp4", "a.mp4"), rows(rv).map { it.substringBefore(' ') })
        assertEquals(true, rows(rv)[1].contains("00:20"))

        click(row(rv, "a.mp4"), R.id.iv_more)
        click(dialogView(), R.id.llremoveplaylist)
        // Removal needs a confirm in a second dialog, and the row disappears without the screen
        // being reopened.
        click(dialogView(), R.id.tv_remove)
        assertEquals(str(R.string.toast_removeplaylist), toast())
        assertEquals(listOf("b.mp4"), rows(list(screen.window.decorView, R.id.videoRv)).map { it.substringBefore(' ') })
    }

    @Test
    fun playlistMenu_infoAndDelete_myPlaylistKept() {
        playlist("My Playlist")
        playlist("Road", "c.mp4")
        start(2)
        more("My Playlist")
        // My Playlist has no delete entry, so it cannot be removed from this menu.
        assertEquals(View.GONE, dialogView().findViewById<View>(R.id.ll_delete).visibility)
        more("Road")
        click(dialogView(), R.id.ll_rename)
        // On a playlist, the ll_rename entry opens a dialog showing the playlist's name and its
        // count.
        assertEquals(listOf("Road", "1 Videos"), texts(dialogView()).filter { it == "Road" || it.endsWith("Videos") })
        click(dialogView(), R.id.iv_close)
        more("Road")
        click(dialogView(), R.id.ll_delete)
        click(dialogView(), R.id.pl_remove)
        assertEquals(str(R.string.toast_remove_pl), toast())
        assertEquals(listOf("My Playlist 0 Videos"), playlists())
    }

    @Test
    fun videoAddedFromTheFolderScreen_showsUpOnTheTab() {
        val main = start(0)
        click(row(list(tabs.folderFragment.requireView(), R.id.folder_rv), "Movies"))
        val folder = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        click(row(list(folder.get().window.decorView, R.id.videoRv), "a.mp4"), R.id.iv_more)
        click(dialogView(), R.id.ll_addplaylist)
        click(row(list(dialogView(), R.id.rv_playlists), "My Playlist"))
        // The main activity resumes before the folder screen is destroyed, and switching to page 2
        // afterwards shows the new count of 1.
        folder.pause(); this.main.pause().resume(); folder.stop().destroy()
        tabs.mainbinding.viewPager.currentItem = 2
        assertEquals(listOf("My Playlist 1 Videos"), playlists())
    }
}
