/*
 * Drives the per-video menu on the all-videos list. Each test opens a row's more button, picks an
 * entry in the dialog, and then checks toasts, list order, the playlist database, files on disk
 * and the fake media store's last request. Rename and delete both ask the media store for consent,
 * so those tests call allow() to pass RESULT_OK back into the activity before checking any result.
 * The helpers videos(), menu() and type() read the live view tree, so they only work once start()
 * has built the page.
 */
package com.vallelia.allformat.video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import app.playlist.ScanCompletedListener
import app.share.ShareHelper
import com.vallelia.allformat.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import videodb.VideoDatabase

/** The video item menu on the all-videos page. */
@RunWith(RobolectricTestRunner::class)
class VideoMenuTest : VideoTestBase() {

    /**
     * Each row is cut at its first space, so only the file name, such as a.mp4, is compared.
     */
    private fun videos() = rows(list(tabs.videoFragment.requireView(), R.id.rvvlist)).map { it.substringBefore(' ') }
    private fun menu(name: String) = click(row(list(tabs.videoFragment.requireView(), R.id.rvvlist), name), R.id.iv_more)
    /**
     * Sets the text of an EditText in whichever dialog is current; it does not press done.
     */
    private fun type(id: Int, text: String) = dialogView().findViewById<EditText>(id).setText(text)

    /** The user allows the media store request the app made; the app gets RESULT_OK. */
    private fun allow() {
        // Reusing the request code of the last intent-sender request ties the result to the
        // request the activity actually made.
        val code = shadowOf(main.get()).lastIntentSenderRequest.requestCode
        // onActivityResult is called by reflection with a null data Intent, because only the
        // result code is being delivered.
        ReflectionHelpers.callInstanceMethod<Any>(main.get(), "onActivityResult",
            from(Int::class.javaPrimitiveType, code), from(Int::class.javaPrimitiveType, Activity.RESULT_OK), from(Intent::class.java, null))
        // Idling for 600 lets the work that follows the result finish before the caller asserts.
        idle(600)
    }

    /**
     * first throws NoSuchElementException when no item has that display name.
     */
    private fun uriOf(name: String) = tabs.videoFragment.videoItems.first { it.name == name }.uri

    @Test
    fun addToNewPlaylist_thenToAnExistingOne() {
        start(1)
        // Every playlist is deleted, yet the picker below still offers My Playlist with 0 videos.
        VideoDatabase(RuntimeEnvironment.getApplication()).writableDatabase.delete("Playlist", null, null)  // none left
        menu("a.mp4")
        click(dialogView(), R.id.ll_addplaylist)
        assertEquals(listOf("My Playlist 0 Videos"), rows(list(dialogView(), R.id.rv_playlists)))
        click(dialogView(), R.id.ll_create_playlist)
        type(R.id.edt_playlist, "Trips")
        click(dialogView(), R.id.tv_done)
        // This first add also creates Trips, which is why the next picker shows Trips holding 1
        // video.
        assertEquals("Added to playlist \"Trips\".", toast())

        menu("b.mp4")
        click(dialogView(), R.id.ll_addplaylist)
        val picker = list(dialogView(), R.id.rv_playlists)
        assertEquals(listOf("My Playlist 0 Videos", "Trips 1 Videos"), rows(picker))
        click(row(picker, "Trips"))
        assertEquals(str(R.string.toast_playlistadd) + "\"Trips\".", toast())
        menu("b.mp4")
        click(dialogView(), R.id.ll_addplaylist)
        click(row(list(dialogView(), R.id.rv_playlists), "Trips"))
        // Adding b.mp4 to Trips a second time gives toast_playlistexit instead of a second entry,
        // so the final check sees b.mp4 once.
        assertEquals(str(R.string.toast_playlistexit), toast())

        val db = VideoDatabase(RuntimeEnvironment.getApplication())
        // The later addition comes first: b.mp4, then a.mp4.
        assertEquals(listOf("b.mp4", "a.mp4"), db.getPlaylistVideos(db.getPlaylistId("Trips")).map { it.name })
    }

    @Test
    fun rename_refusesAnEmptyName_thenAsksTheMediaStoreAndShowsTheNewName() {
        start(1)
        menu("b.mp4")
        // the row is offered for /storage/emulated/0/ paths only; the test device keeps its files elsewhere
        click(dialogView(), R.id.ll_rename)
        assertEquals("b.mp4", dialogView().findViewById<EditText>(R.id.edt_name).text.toString())
        // The empty name is refused and the dialog stays open, so the same EditText is typed into
        // again below.
        type(R.id.edt_name, "")
        click(dialogView(), R.id.tv_done)
        assertEquals(str(R.string.toast_entername), toast())

        // The name is typed without an extension, and the result clip.mp4 shows that .mp4 is kept.
        type(R.id.edt_name, "clip")
        click(dialogView(), R.id.tv_done)
        // Before anything changes, the rename asks the store for write access to exactly this
        // item's uri, recorded as a (method, uris) pair.
        assertEquals("create_write_request" to listOf(Uri.parse(uriOf("b.mp4"))), store.lastRequest)
        allow()
        // clip.mp4 keeps b.mp4's place at the top of the list.
        assertEquals(listOf("clip.mp4", "c.mp4", "a.mp4"), videos())
        assertTrue(file("Movies/clip.mp4").exists())
        // The row is still found by its old _data path ending in /b.mp4, yet its _display_name now
        // reads clip.mp4.
        store.db.rawQuery("SELECT _display_name FROM video WHERE _data LIKE '%/b.mp4'", null).use {
            it.moveToFirst(); assertEquals("clip.mp4", it.getString(0))
        }
    }

    @Test
    fun rename_keepsAVideoAlreadyHoldingTheName_andMendsOnlyListedCharacters() {
        start(1)
        menu("b.mp4")
        click(dialogView(), R.id.ll_rename)
        type(R.id.edt_name, "a")
        click(dialogView(), R.id.tv_done)
        // "a" becomes a.mp4, which collides with an existing file: the toast is toast_fileexit,
        // b.mp4 stays, and a.mp4's content is untouched.
        assertEquals(str(R.string.toast_fileexit), toast())
        assertTrue(file("Movies/b.mp4").exists())
        assertEquals("video", file("Movies/a.mp4").readText())

        // The dot and the hash in the name become underscores, while the trailing .mp4 survives,
        // giving my_trip_1.mp4.
        type(R.id.edt_name, "my.trip#1.mp4")
        click(dialogView(), R.id.tv_done)
        assertTrue(file("Movies/my_trip_1.mp4").exists())
        // the scan's toast is skipped once the page is gone
        val page = tabs.videoFragment
        main.pause().stop().destroy()
        // No assert follows; the test passes as long as this callback does not throw once the
        // activity is destroyed.
        ScanCompletedListener(page, 1).onScanCompleted(file("Movies/my_trip_1.mp4").path, null)
    }

    @Test
    fun rename_theSecondOfTwoSameNamedVideos_changesThatOne() {
        // A second a.mp4 in another folder means the name alone no longer identifies one item.
        video("Movies2/a.mp4", 50, 5_000, 500)
        start(1)
        val rv = list(tabs.videoFragment.requireView(), R.id.rvvlist)
        // The row is chosen by its first two texts, the name and the folder, so the Movies2 copy
        // is the one renamed.
        click((0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).take(2) == listOf("a.mp4", "Movies2") }, R.id.iv_more)
        click(dialogView(), R.id.ll_rename)
        type(R.id.edt_name, "z")
        click(dialogView(), R.id.tv_done)
        allow()
        // z.mp4 is listed last and its path is in Movies2, showing that the Movies copy kept its
        // name.
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4", "z.mp4"), videos())
        assertEquals(file("Movies2/z.mp4").path, tabs.videoFragment.videoItems.first { it.name == "z.mp4" }.path)
    }

    @Test
    fun delete_asksTheMediaStore_thenTheRowGoes() {
        start(1)
        menu("c.mp4")
        click(dialogView(), R.id.ll_delete)
        val uri = Uri.parse(uriOf("c.mp4"))
        // Delete asks the store for a delete request covering only this one uri.
        assertEquals("create_delete_request" to listOf(uri), store.lastRequest)
        // the system deletes the file and its row once the user allows it
        file("Movies2/c.mp4").delete(); RuntimeEnvironment.getApplication().contentResolver.delete(uri, null, null)
        allow()
        // After allow() the row is gone from the page, and below it is also gone from
        // ShareHelper.allVideos.
        assertEquals(listOf("b.mp4", "a.mp4"), videos())
        assertEquals(str(R.string.toast_delete), toast())
        assertEquals(listOf("b.mp4", "a.mp4"), ShareHelper.allVideos.map { it.name })
    }

    @Test
    fun share_opensAChooserWithTheFile() {
        start(1)
        menu("a.mp4")
        click(dialogView(), R.id.ll_share)
        val chooser = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream goes through the app's file provider authority instead of a file uri.
        assertEquals("com.vallelia.allformat.fileprovider", stream.authority)
        assertTrue(stream.path!!.endsWith("/Movies/a.mp4"))
    }
}
