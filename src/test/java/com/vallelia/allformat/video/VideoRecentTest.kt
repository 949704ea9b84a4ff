/*
 * Tests the recent page, whose rows read the name, the watched position and the duration as mm:ss.
 * One test fills the Recent table by playing a video and backing out of the player. The other
 * inserts rows directly, removes one of them, and then clears the rest.
 */
package com.vallelia.allformat.video

import android.content.ContentValues
import android.view.View
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videodb.VideoDatabase

/** The recent page. */
@RunWith(RobolectricTestRunner::class)
class VideoRecentTest : VideoTestBase() {

    private fun recent() = rows(list(tabs.recentFragment.requireView(), R.id.rvRecent))
    private fun noData() = tabs.recentFragment.requireView().findViewById<View>(R.id.tvnodata).visibility

    @Test
    fun playedVideo_showsWithItsWatchedPosition_whenTheTabComesBack() {
        val main = start(1)
        click(row(list(tabs.videoFragment.requireView(), R.id.rvvlist), "a.mp4"), R.id.rv_card)
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // These seek bar values come back on the recent row as 00:12 of 00:20.
        player.get().seekBar.max = 20_000
        player.get().seekBar.progress = 12_000
        // The main activity pauses before back is pressed and resumes only after the player stops,
        // so the recent page is shown after the player has finished.
        this.main.pause()
        player.get().onBackPressed()
        player.pause().stop()
        this.main.resume()
        tabs.mainbinding.viewPager.currentItem = 3
        assertEquals(listOf("a.mp4 00:12 00:20"), recent())
    }

    @Test
    fun removeOne_thenClearAll() {
        val db = VideoDatabase(RuntimeEnvironment.getApplication()).writableDatabase
        // curDur 5_000 and vdur 20_000 show as 00:05 and 00:20, and b.mp4, inserted second, is
        // listed first.
        for ((id, name) in listOf(1 to "Movies/a.mp4", 2 to "Movies/b.mp4")) db.insert("Recent", null, ContentValues().apply {
            put("vid", id); put("vtitle", name.substringAfter('/')); put("vpath", file(name).path); put("vdur", 20_000)
            put("vfname", "Movies"); put("size", 100); put("curDur", 5_000)
        })
        start(3)
        assertEquals(listOf("b.mp4 00:05 00:20", "a.mp4 00:05 00:20"), recent())
        click(row(list(tabs.recentFragment.requireView(), R.id.rvRecent), "b.mp4"), R.id.iv_remove)
        click(dialogView(), R.id.tv_remove)
        assertEquals(str(R.string.toast_remove), toast())
        assertEquals(listOf("a.mp4 00:05 00:20"), recent())

        // Clear all asks for a confirm on tv_done; once the list is empty, the same button only
        // shows toast_norecent.
        click(tabs.mainbinding.ivClear)
        click(dialogView(), R.id.tv_done)
        assertEquals(str(R.string.toast_allclear), toast())
        assertEquals(emptyList<String>(), recent())
        assertEquals(View.VISIBLE, noData())
        click(tabs.mainbinding.ivClear)
        assertEquals(str(R.string.toast_norecent), toast())
    }
}
