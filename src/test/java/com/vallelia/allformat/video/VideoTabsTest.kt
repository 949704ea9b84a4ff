/*
 * Tests the folder and all-videos pages of the main screen, and the folder screen they open.
 * Folders are grouped by each video's parent directory and shown with a count; opening one starts
 * VideoActivity listing only that folder's videos. The sort tests open the sort dialog, pick a key
 * row and then an order label, press done, and compare the row order against short strings such as
 * "dba", where each letter names one .mp4. Sorts are applied one after another on the same open
 * page, so each expected order follows only from the key and label just chosen.
 */
package com.vallelia.allformat.video

import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.video.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import videodb.VideoDatabase

/** Folders, all videos and play, from the main screen's video tab. */
@RunWith(RobolectricTestRunner::class)
class VideoTabsTest : VideoTestBase() {

    private fun folders() = rows(list(tabs.folderFragment.requireView(), R.id.folder_rv))
    private fun videos() = rows(list(tabs.videoFragment.requireView(), R.id.rvvlist)).map { it.substringBefore(' ') }

    /** Opens the tab's sort dialog, picks the key row, then the order row with [label], then done. */
    private fun sort(keyRow: Int, label: String) {
        click(tabs.mainbinding.ivSort)
        click(dialogView(), keyRow)
        // The order row is found by its visible label, so the label must match the dialog's text
        // exactly.
        clickText(label)
        click(dialogView(), R.id.tv_done)
    }

    @Test
    fun folders_groupedWithCounts_openOneFolderWithJustItsVideos() {
        val main = start(0)
        // Compared as a set, because this test does not check the default folder order.
        assertEquals(setOf("Movies 2 Videos", "Movies2 1 Videos"), folders().toSet())

        click(row(list(tabs.folderFragment.requireView(), R.id.folder_rv), "Movies"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        val folder = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        assertEquals("Movies", folder.findViewById<Toolbar>(R.id.toolbarLyt).title)
        assertEquals(setOf("a.mp4", "b.mp4"), rows(list(folder.window.decorView, R.id.videoRv)).map { it.substringBefore(' ') }.toSet())
    }

    @Test
    fun folders_aFolderNamed0_isListedOnce() {
        // Two videos in a folder named 0 must produce a single "0" row with a count of 2.
        video("0/d.mp4", 10, 1_000, 10)
        video("0/e.mp4", 10, 1_000, 20)
        start(0)
        // Sorted before comparing, so only the contents of the list are checked.
        assertEquals(listOf("0 2 Videos", "Movies 2 Videos", "Movies2 1 Videos"), folders().sorted())
    }

    @Test
    fun folderScreen_menu_pickerWithNoPlaylistOffersTheDefault_renameKeepsAnotherVideo() {
        val main = start(0)
        click(row(list(tabs.folderFragment.requireView(), R.id.folder_rv), "Movies"))
        val folder = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // All playlists are deleted after the screen is built, yet the picker still offers My
        // Playlist with 0 videos.
        VideoDatabase(folder).writableDatabase.delete("Playlist", null, null)
        click(row(list(folder.window.decorView, R.id.videoRv), "b.mp4"), R.id.iv_more)
        click(dialogView(), R.id.ll_addplaylist)
        assertEquals(listOf("My Playlist 0 Videos"), rows(list(dialogView(), R.id.rv_playlists)))
        // Dismissed so that the next tap on more opens a new menu.
        ShadowDialog.getLatestDialog().dismiss()
        click(row(list(folder.window.decorView, R.id.videoRv), "b.mp4"), R.id.iv_more)
        click(dialogView(), R.id.ll_rename)
        val name = dialogView().findViewById<EditText>(R.id.edt_name)
        name.setText("a")
        click(dialogView(), R.id.tv_done)
        assertEquals(str(R.string.toast_fileexit), toast())
        assertEquals("video", file("Movies/a.mp4").readText())
        // This name already ends in .mp4, and targetFile shows the extension is not added a second
        // time.
        name.setText("trip.mp4")
        click(dialogView(), R.id.tv_done)
        assertEquals(file("Movies/trip.mp4"), folder.targetFile)
    }

    @Test
    fun folderScreen_sortsByDurationEachWay() {
        video("Movies/d.mp4", 50, 90_000, 500)  // the longest and the oldest
        val main = start(0)
        click(row(list(tabs.folderFragment.requireView(), R.id.folder_rv), "Movies"))
        val folder = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // d.mp4 at 90_000 is the longest video, so it leads Largest first and ends Smallest first.
        for ((label, order) in listOf("Largest first" to "dba", "Smallest first" to "abd")) {
            // On the folder screen, the sort dialog opens from a menu item instead of the main
            // screen's sort button.
            shadowOf(folder).clickMenuItem(R.id.menu_sort)
            click(dialogView(), R.id.ll_durchk)
            clickText(label)
            click(dialogView(), R.id.tv_done)
            assertEquals(label, order.map { "$it.mp4" }, rows(list(folder.window.decorView, R.id.videoRv)).map { it.substringBefore(' ') })
        }
    }

    @Test
    fun folders_sortByNameDateCount() {
        // Fixed modification times make Movies2 the newer folder for the date sort.
        file("Movies").setLastModified(1_000_000)
        file("Movies2").setLastModified(2_000_000)
        start(0)
        sort(R.id.ll_namechk, "A to Z")
        assertEquals(listOf("Movies 2 Videos", "Movies2 1 Videos"), folders())
        sort(R.id.ll_datechk, "Newest first")
        assertEquals(listOf("Movies2 1 Videos", "Movies 2 Videos"), folders())
        // On folders, ll_sizechk orders by how many videos each folder holds: Movies with 2 before
        // Movies2 with 1.
        sort(R.id.ll_sizechk, "Largest first")
        assertEquals(listOf("Movies 2 Videos", "Movies2 1 Videos"), folders())
        sort(R.id.ll_sizechk, "Smallest first")
        assertEquals(listOf("Movies2 1 Videos", "Movies 2 Videos"), folders())
    }

    @Test
    fun allVideos_listedNewestFirst_sortedEachWayTheDialogSays() {
        start(1)
        // By default the list is newest first: b, c, a.
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), videos())
        // Each triple is a key row, an order label and the expected order, applied in turn to the
        // same list.
        for ((row, label, order) in listOf(
            Triple(R.id.ll_namechk, "A to Z", "abc"), Triple(R.id.ll_namechk, "Z to A", "cba"),
            Triple(R.id.ll_datechk, "Oldest first", "acb"), Triple(R.id.ll_datechk, "Newest first", "bca"),
            Triple(R.id.ll_sizechk, "Largest first", "cba"), Triple(R.id.ll_sizechk, "Smallest first", "abc"),
            Triple(R.id.ll_durchk, "Largest first", "bac"), Triple(R.id.ll_durchk, "Smallest first", "cab"))) {
            sort(row, label)
            assertEquals(label, order.map { "$it.mp4" }, videos())
        }
    }

    @Test
    fun allVideos_searchByPartOfName_gridAndList() {
        val main = start(1)
        // The query "B.M" still finds b.mp4, so the search ignores case.
        tabs.videoFragment.searchView!!.setQuery("B.M", false)
        idle()
        assertEquals(listOf("b.mp4"), videos())
        // An empty query brings back the full list.
        tabs.videoFragment.searchView!!.setQuery("", false)
        idle()

        // Switching to grid changes only the layout manager of the same RecyclerView, and the
        // order is unchanged.
        click(tabs.mainbinding.ivLayoutGrid)
        val rv = list(tabs.videoFragment.requireView(), R.id.rvvlist)
        assertTrue(rv.layoutManager is GridLayoutManager)
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), videos())
        click(tabs.mainbinding.ivLayoutList)
        assertFalse(rv.layoutManager is GridLayoutManager)
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), videos())
        // The tab fragment is still attached to the same activity after these changes.
        assertEquals(main, tabs.requireActivity())
    }

    @Test
    fun tapVideo_opensPlayerWithTheListAndIndex() {
        val main = start(1)
        click(row(list(tabs.videoFragment.requireView(), R.id.rvvlist), "c.mp4"), R.id.rv_card)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        // "post" carries the tapped row's index in the shown list; c.mp4 is at index 1 in b, c, a.
        assertEquals(1, intent.getIntExtra("post", -1))
        val json = main.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).getString("MyObject", "")!!
        // The list reaches the player through the yourPrefsKey preferences under MyObject, and the
        // regex pulls each "name" value out of the JSON in order.
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), Regex("\"name\":\"([^\"]*)\"").findAll(json).map { it.groupValues[1] }.toList())
    }
}
