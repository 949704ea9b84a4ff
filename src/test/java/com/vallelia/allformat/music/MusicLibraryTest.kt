/*
 * Drives the music tab of MainActivity over a FakeMediaStore filled in setUp. Each test pages the
 * tab's pager, clicks rows and dialog views, and reads lists back as the texts they show. Dialogs
 * are always the latest one ShadowDialog knows, so each step acts on the dialog the previous click
 * opened. Screens the app starts are built from the intent it started. Playlist contents are read
 * back through the content resolver, ordered by play order.
 */
package com.vallelia.allformat.music

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaUtils
import app.music.ui.MusicFragment
import app.permission.PermissionUtils
import app.player.MusicPlayerState
import app.share.ShareHelper
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.MainActivity
import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity
import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.FakeMediaStore

/**
 * The music library on the main screen's music tab, over three songs in the device's media store:
 * Alpha and Bravo (Ann, album One, folder Music) and Charlie (Bob, album Two, folder Download).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h2000dp")
class MusicLibraryTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: FakeMediaStore
    /**
     * Kept so tests can pause and resume the main screen, which makes the tabs reload after the
     * media store or a flag changes.
     */
    private lateinit var mainController: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var music: MusicFragment
    /**
     * Media store ids in the order the songs are added: Alpha, Bravo, Charlie.
     */
    private val ids = LongArray(3)

    @Before
    fun setUp() {
        // Unlike the launch tests, no process reset runs here; only the lifecycle provider is set
        // up.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        store = FakeMediaStore.install()
        val dir = Environment.getExternalStorageDirectory().path
        // 61000 ms shows as 01:01 in the list. The last argument sets the date order: 300, 100 and
        // 200 put Alpha, Charlie, Bravo in the unsorted list (largest first), and an ascending
        // date sort gives Bravo, Charlie, Alpha.
        ids[0] = FakeMediaStore.addSong(store, "$dir/Music/a.mp3", "Alpha", "Ann", "One", 1, 1, 61000, 300)
        ids[1] = FakeMediaStore.addSong(store, "$dir/Music/b.mp3", "Bravo", "Ann", "One", 1, 1, 62000, 100)
        ids[2] = FakeMediaStore.addSong(store, "$dir/Download/c.mp3", "Charlie", "Bob", "Two", 2, 2, 63000, 200)
        // -1 means no current song, so the play-next check below sees a value set by the menu.
        MusicPlayerState.currentSongId = -1L
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = mainController.get()
        main.findViewById<View>(R.id.ll_song).performClick()
        idle()
        // Read after the tab switch and the idle. The !! fails setUp when MediaUtils holds no
        // music fragment at that point.
        music = MediaUtils.musicFragment!!
    }

    // ---- jobs ----

    @Test
    fun allSongs_listedWithTitleArtistDuration_sortedByTitleAndDate_searchedByPartOfTitle() {
        val all = music.allMusicFragment!!
        // Each row gives title, artist and duration, in the unsorted order Alpha, Charlie, Bravo.
        assertEquals(listOf("Alpha", "Ann", "01:01", "Charlie", "Bob", "01:03", "Bravo", "Ann", "01:02"), texts(all.binding.listView))
        // For names, ll_descchk gives A to Z. The sort test further on shows ll_asechk giving Z to
        // A.
        sort(R.id.ll_namechk, R.id.ll_descchk)
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), titles(all.binding.listView))
        // For dates, ll_asechk orders by rising last value: 100, 200, 300.
        sort(R.id.ll_datechk, R.id.ll_asechk)
        assertEquals(listOf("Bravo", "Charlie", "Alpha"), titles(all.binding.listView))
        // "RAV" matches "Bravo" whatever the case, and only Bravo.
        all.searchView!!.setQuery("RAV", false)
        idle()
        assertEquals(listOf("Bravo"), titles(all.binding.listView))
    }

    @Test
    fun albumsArtistsFolders_listedWithCounts_tapOpensItsSongs() {
        // Pager pages: 0 all songs, 1 playlists, 2 folders, 3 albums, 4 artists.
        page(3)
        assertEquals(listOf("One", "2 Songs", "Two", "1 Songs"), texts(music.albumFragment!!.binding.listView))
        // Row 1 is album Two. openFromRow returns the opened screen's title, then its songs.
        assertEquals(listOf("Two", "Charlie"), openFromRow(music.albumFragment!!.binding.listView, 1))
        page(4)
        // Letter headers are rows of their own, so row 1 is Ann, not B.
        assertEquals(listOf("A", "Ann", "2 Songs", "B", "Bob", "1 Songs"), texts(music.artistFragment!!.binding.listView))
        assertEquals(listOf("Ann", "Alpha", "Bravo"), openFromRow(music.artistFragment!!.binding.listView, 1))
        page(2)
        assertEquals(listOf("Music", "2 Songs", "Download", "1 Songs"), texts(music.folderFragment!!.binding.listView))
        assertEquals(listOf("Download", "Charlie"), openFromRow(music.folderFragment!!.binding.listView, 1))
    }

    @Test
    fun playlists_createAddFromMenuAndSelection_openRemoveSongRemovePlaylist() {
        page(1)
        // A new playlist shows with "0 Songs".
        createPlaylist("Road")
        val playlists = music.playlistFragment!!.binding.recyclerView
        assertEquals(listOf("Road", "0 Songs"), texts(playlists))
        // from a song's menu on the all-songs tab (Alpha)
        page(0)
        songMenu(0, R.id.lladdplaylist)
        // Row 0 of the picker is Road. Alpha is added first, which is why it leads the playlist.
        rows(dialog().findViewById(R.id.rv_playlists))[0].performClick()
        // from the multi-select screen: Charlie and Bravo
        val select = longPressSong(1)
        rows(select.getBinding().recyclerView)[2].performClick()
        select.findViewById<View>(R.id.iv_add_playlist).performClick()
        rows(dialog().findViewById(R.id.rv_playlists))[0].performClick()
        page(1)
        assertEquals(listOf("Road", "3 Songs"), texts(playlists))
        rows(playlists)[0].findViewById<View>(R.id.imgmore).performClick()
        // This menu item opens the dialog that shows the count, here "3 Videos". It is closed
        // without removing anything.
        dialog().findViewById<View>(R.id.ll_delete_option).performClick()
        assertEquals("3 Videos", dialog().findViewById<TextView>(R.id.tv_plcount).text.toString())
        dialog().findViewById<View>(R.id.iv_close).performClick()
        rows(playlists)[0].performClick()
        val screen = Robolectric.buildActivity(PlayListSongActivity::class.java, nextStarted(PlayListSongActivity::class.java)).setup().get()
        assertEquals("Road", screen.getBinding().toolbar.title)
        // Members in the order they were added: Alpha, then Charlie and Bravo from the selection.
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), titles(screen.getBinding().recyclerView))
        // remove Charlie from the playlist
        rows(screen.getBinding().recyclerView)[1].findViewById<View>(R.id.iv_more).performClick()
        assertEquals(listOf("Remove from playlist"), texts(dialog().findViewById(R.id.lladdplaylist)))
        dialog().findViewById<View>(R.id.lladdplaylist).performClick()
        dialog().findViewById<View>(R.id.tv_remove).performClick()
        idle()
        assertEquals(app.getString(R.string.toast_removeplaylist), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Alpha", "Bravo"), titles(screen.getBinding().recyclerView))
        // The media store agrees with the screen: Charlie is gone from Road's members.
        assertEquals(listOf("Alpha", "Bravo"), members("Road"))
        // remove the playlist
        rows(playlists)[0].findViewById<View>(R.id.imgmore).performClick()
        // This item opens the dialog whose pl_remove removes the playlist. findPlaylistId then
        // gives -1 and the empty view shows.
        dialog().findViewById<View>(R.id.ll_rename_option).performClick()
        dialog().findViewById<View>(R.id.pl_remove).performClick()
        idle()
        assertEquals(app.getString(R.string.toast_remove_pl), ShadowToast.getTextOfLatestToast())
        assertEquals(-1L, MediaUtils.findPlaylistId(app, "Road"))
        assertEquals(View.VISIBLE, music.playlistFragment!!.binding.emptyView.visibility)
    }

    @Test
    fun songMenu_playNext_delete_share_details() {
        val list = music.allMusicFragment!!.binding.listView
        // Row 1 is Charlie. Play next makes it the current song and starts MusicService.
        songMenu(1, R.id.ll_playnext)
        assertEquals(ids[2], MusicPlayerState.currentSongId)
        assertEquals(MusicService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        songMenu(1, R.id.ll_share)
        // nextStarted(null) skips the class check. The started intent wraps the send intent under
        // EXTRA_INTENT, as a chooser does.
        val share = nextStarted(null).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared stream is Charlie's file, found by its path suffix.
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("/Download/c.mp3"))
        songMenu(1, R.id.ll_info)
        val info = dialog()
        assertEquals("Charlie", info.findViewById<TextView>(R.id.txtmusicTitle).text.toString())
        assertEquals("mp3", info.findViewById<TextView>(R.id.txtFormat_value).text.toString())
        assertEquals("Two", info.findViewById<TextView>(R.id.txalbum_value).text.toString())
        info.findViewById<View>(R.id.image_close).performClick()
        songMenu(1, R.id.ll_delete)
        // The delete goes through a system request. The fake store records the URIs asked for,
        // here Charlie's content URI only.
        assertEquals(listOf(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString() + "/" + ids[2]), store.lastRequest!!.second.map { it.toString() })
        store.db.delete("audio", "_id=" + ids[2], null)  // the user allows it; the system deletes
        // RESULT_OK brings the delete toast and a reload without Charlie.
        answerDeleteRequest(main, Activity.RESULT_OK)
        assertEquals(app.getString(R.string.toast_delete), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Alpha", "Bravo"), titles(list))
    }

    @Test
    fun selectMusic_longPressOpens_selectSomeOrAll_delete() {
        // The long press on Alpha opens the select screen with one song chosen, so the count reads
        // "1 " and the select string.
        val select = longPressSong(0)
        val count = select.findViewById<TextView>(R.id.tv_select_count)
        assertEquals("1 " + app.getString(R.string.str_select), count.text.toString())
        rows(select.getBinding().recyclerView)[1].performClick()
        assertEquals("2 " + app.getString(R.string.str_select), count.text.toString())
        // Select all gives 3. Clear all then empties the choice before Alpha alone is picked
        // again.
        select.findViewById<View>(R.id.iv_select_all).performClick()
        assertEquals("3 " + app.getString(R.string.str_select), count.text.toString())
        select.findViewById<View>(R.id.iv_clear_all).performClick()
        rows(select.getBinding().recyclerView)[0].performClick()
        select.findViewById<View>(R.id.iv_delete).performClick()
        // The delete is confirmed in the dialog with no system answer. setUp creates no file at
        // Alpha's path, so Alpha leaves the list.
        dialog().findViewById<View>(R.id.tv_done).performClick()
        idle()
        assertEquals(listOf("Charlie", "Bravo"), titles(select.getBinding().recyclerView))
    }

    @Test
    fun tabs_refreshAfterADeleteOnTheAlbumScreen() {
        page(3)
        val albums = music.albumFragment!!.binding.listView
        // Row 1 opens album Two, whose only song is Charlie.
        rows(albums)[1].performClick()
        val album = Robolectric.buildActivity(SongWiseListActivity::class.java, nextStarted(SongWiseListActivity::class.java)).setup().get()
        rows(album.binding.recyclerView)[0].findViewById<View>(R.id.iv_more).performClick()
        dialog().findViewById<View>(R.id.ll_delete).performClick()
        store.db.delete("audio", "_id=" + ids[2], null)
        answerDeleteRequest(album, Activity.RESULT_OK)
        // The album screen empties at once after the allowed delete.
        assertEquals(emptyList<String>(), titles(album.binding.recyclerView))
        // Pause and resume of the main screen reload every tab, so album Two and Charlie's folder
        // drop out of the counts.
        mainController.pause().resume()
        idle()
        assertEquals(listOf("One", "2 Songs"), texts(albums))
        page(2)
        assertEquals(listOf("Music", "2 Songs"), texts(music.folderFragment!!.binding.listView))
        page(0)
        assertEquals(listOf("Alpha", "Bravo"), titles(music.allMusicFragment!!.binding.listView))
        // a delete on the select screen opened from an album's list: the list reloads on return
        page(3)
        rows(albums)[0].performClick()
        val one = Robolectric.buildActivity(SongWiseListActivity::class.java, nextStarted(SongWiseListActivity::class.java)).setup()
        // The long press on the album screen starts the select screen from that screen, so its
        // intent is read from that screen's shadow.
        rows(one.get().binding.recyclerView)[0].performLongClick()
        val select = Robolectric.buildActivity(SelectMusicActivity::class.java, shadowOf(one.get()).nextStartedActivity).setup().get()
        select.findViewById<View>(R.id.iv_delete).performClick()
        dialog().findViewById<View>(R.id.tv_done).performClick()
        // Resuming the album screen reloads it, leaving Bravo.
        one.pause().resume()
        idle()
        assertEquals(listOf("Bravo"), titles(one.get().binding.recyclerView))
    }

    @Test
    fun playlistNameLeftEmpty_isRefusedWithItsToast() {
        page(1)
        // An empty name gives the enter-name toast and no playlist is created.
        createPlaylist("")
        assertEquals(app.getString(R.string.toast_entername), ShadowToast.getTextOfLatestToast())
        assertEquals(0, MediaUtils.loadPlaylists(app).size)
    }

    // ---- rules and error paths ----

    @Test
    fun playlistNames_spaceFirstOrBlankRefused_apostropheStoredAsUnderscore_existingNameNotAddedTwice() {
        page(1)
        // A leading space and a lone tab are both refused. The toast is reset each time so each
        // check sees its own toast.
        for (bad in listOf(" Road", "\t")) {
            ShadowToast.reset()
            createPlaylist(bad)
            assertEquals(app.getString(R.string.toast_entername), ShadowToast.getTextOfLatestToast())
        }
        // Apostrophes are stored as underscores, and the second create with the same name adds no
        // second playlist.
        createPlaylist("Rock 'n' Roll")
        createPlaylist("Rock 'n' Roll")
        assertEquals(listOf("Rock _n_ Roll"), MediaUtils.loadPlaylists(app).map { it.name })
        // the picker's create row on a song's menu: the same refusal, then a new playlist holding the song
        page(0)
        // The first pass, with an empty name, is refused. The second creates Gym holding row 1's
        // song, Charlie.
        for (name in listOf("", "Gym")) {
            songMenu(1, R.id.lladdplaylist)
            dialog().findViewById<View>(R.id.ll_create_playlist).performClick()
            dialog().findViewById<EditText>(R.id.edt_playlist).setText(name)
            dialog().findViewById<View>(R.id.tv_done).performClick()
            idle()
        }
        assertEquals(app.getString(R.string.toast_entername), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Charlie"), members("Gym"))
        // the same from the select screen's picker, for the selection
        val select = longPressSong(0)
        select.findViewById<View>(R.id.iv_add_playlist).performClick()
        dialog().findViewById<View>(R.id.ll_create_playlist).performClick()
        dialog().findViewById<EditText>(R.id.edt_playlist).setText("Mix")
        dialog().findViewById<View>(R.id.tv_done).performClick()
        assertEquals(listOf("Alpha"), members("Mix"))
    }

    @Test
    fun sortChoice_isSavedAndShownAgain_reverseOrders() {
        val list = music.allMusicFragment!!.binding.listView
        // For names, ll_asechk gives Z to A.
        sort(R.id.ll_namechk, R.id.ll_asechk)
        assertEquals(listOf("Charlie", "Bravo", "Alpha"), titles(list))
        // Reopening the dialog shows the saved key and order activated, with tv2 reading the
        // Z-to-A label.
        music.binding.ivSort.performClick()
        assertTrue(dialog().findViewById<View>(R.id.img_namechk).isActivated)
        assertTrue(dialog().findViewById<View>(R.id.img_asechk).isActivated)
        assertEquals(app.getString(R.string.z_a), dialog().findViewById<TextView>(R.id.tv2).text.toString())
        dialog().findViewById<View>(R.id.tv_cancel).performClick()
        // Date with ll_descchk puts the largest last value first: Alpha, Charlie, Bravo.
        sort(R.id.ll_datechk, R.id.ll_descchk)
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), titles(list))
    }

    @Test
    fun search_noMatchEmptiesTheList_clearingRestoresIt() {
        val all = music.allMusicFragment!!
        all.searchView!!.setQuery("zz", false)
        idle()
        assertEquals(emptyList<String>(), titles(all.binding.listView))
        all.searchView!!.setQuery("", false)
        idle()
        // Clearing the query brings back the unsorted order.
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), titles(all.binding.listView))
    }

    @Test
    fun selectDelete_aFileStillOnDisk_keepsItsSongAndNoDeleteToast() {
        // A real file is written at Alpha's path before the delete. The song stays listed and no
        // toast is shown.
        java.io.File(Environment.getExternalStorageDirectory(), "Music/a.mp3").apply { parentFile!!.mkdirs(); writeText("song") }
        val select = longPressSong(0)
        select.findViewById<View>(R.id.iv_delete).performClick()
        dialog().findViewById<View>(R.id.tv_done).performClick()
        idle()
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), titles(select.getBinding().recyclerView))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyLibraryThenSongs_noDataFooterGoes() {
        val all = music.allMusicFragment!!
        // Row count before the change. The rows are copied to a temp table so they can be put back
        // after the empty check.
        val rows = store.db.rawQuery("SELECT * FROM audio", null).use { c -> c.count }
        store.db.execSQL("CREATE TEMP TABLE kept AS SELECT * FROM audio"); store.db.delete("audio", null, null)
        // Without this flag, the resume below would not be the trigger for the reload being
        // checked.
        ShareHelper.songsChanged = true
        mainController.pause().resume(); idle()
        // With no songs, the footer shows.
        assertEquals(View.VISIBLE, all.binding.footerLayout.visibility)
        store.db.execSQL("INSERT INTO audio SELECT * FROM kept")
        ShareHelper.songsChanged = true
        mainController.pause().resume(); idle()
        // Restoring the rows gives the same count as before, and the footer goes.
        assertEquals(rows, titles(all.binding.listView).size)
        assertEquals(View.GONE, all.binding.footerLayout.visibility)
    }

    @Test
    fun tabsRebuiltOnResume_theShownPagesAreTheOnesUsed() {
        ShareHelper.permissionRequested = true  // set by the permission screen's button
        // The resume rebuilds the tabs. The sort and the isAdded check show that the fragment
        // MediaUtils now holds is the one attached.
        mainController.pause().resume(); idle()
        sort(R.id.ll_namechk, R.id.ll_descchk)
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), titles(music.allMusicFragment!!.binding.listView))
        assertTrue(music.allMusicFragment!!.isAdded)
    }

    @Test
    fun folders_aSiblingWhoseNameStartsTheSame_countsApart() {
        // "Music Videos" begins with "Music" but counts as a folder of its own: Music 2, Music
        // Videos 1.
        FakeMediaStore.addSong(store, Environment.getExternalStorageDirectory().path + "/Music Videos/d.mp3", "Delta", "Cy", "Three", 3, 3, 64000, 400)
        page(2)
        ShareHelper.musicFoldersChanged = true
        mainController.pause().resume(); idle()
        val folders = music.folderFragment!!.binding.listView
        assertEquals(listOf("Music", "2 Songs", "Download", "1 Songs", "Music Videos", "1 Songs"), texts(folders))
        rows(folders)[0].performClick()
        val screen = Robolectric.buildActivity(SongWiseListActivity::class.java, nextStarted(SongWiseListActivity::class.java)).setup().get()
        // Opening Music lists only its own two songs, not Delta.
        assertEquals(listOf("Bravo", "Alpha"), titles(screen.binding.recyclerView))
    }

    @Test
    fun albumScreen_playlistNameOfTwoWords_isTaken() {
        page(3)
        rows(music.albumFragment!!.binding.listView)[1].performClick()
        val album = Robolectric.buildActivity(SongWiseListActivity::class.java, nextStarted(SongWiseListActivity::class.java)).setup().get()
        rows(album.binding.recyclerView)[0].findViewById<View>(R.id.iv_more).performClick()
        dialog().findViewById<View>(R.id.lladdplaylist).performClick()
        dialog().findViewById<View>(R.id.ll_create_playlist).performClick()
        // A name with a space inside is accepted. Only a leading space or an empty or blank name
        // is refused.
        dialog().findViewById<EditText>(R.id.edt_playlist).setText("Road Trip")
        dialog().findViewById<View>(R.id.tv_done).performClick()
        idle()
        assertEquals(listOf("Charlie"), members("Road Trip"))
    }

    @Test
    fun deleteRequestRefused_keepsTheSong() {
        songMenu(0, R.id.ll_delete)
        // RESULT_CANCELED, with no row removed from the store, leaves the list as it was.
        answerDeleteRequest(main, Activity.RESULT_CANCELED)
        assertEquals(listOf("Alpha", "Charlie", "Bravo"), titles(music.allMusicFragment!!.binding.listView))
    }

    // ---- helpers ----

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sets the pager page, then runs the posted work so the page's list is filled.
     */
    private fun page(i: Int) {
        music.binding.viewPager.currentItem = i
        idle()
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Opens the sort dialog and clicks the key, the order and done, in that order, on the same
     * dialog.
     */
    private fun sort(key: Int, order: Int) {
        music.binding.ivSort.performClick()
        for (id in intArrayOf(key, order, R.id.tv_done)) dialog().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Opens the create dialog from the add button, types the name and confirms.
     */
    private fun createPlaylist(name: String) {
        music.binding.ivAdd.performClick()
        dialog().findViewById<EditText>(R.id.edt_playlist).setText(name)
        dialog().findViewById<View>(R.id.tv_done).performClick()
        idle()
    }

    /**
     * The row index counts only rows that show text, in the all-songs list.
     */
    private fun songMenu(row: Int, item: Int) {
        rows(music.allMusicFragment!!.binding.listView)[row].findViewById<View>(R.id.iv_more).performClick()
        dialog().findViewById<View>(item).performClick()
        idle()
    }

    /**
     * The intent must name SelectMusicActivity, or nextStarted fails the test.
     */
    private fun longPressSong(row: Int): SelectMusicActivity {
        rows(music.allMusicFragment!!.binding.listView)[row].performLongClick()
        return Robolectric.buildActivity(SelectMusicActivity::class.java, nextStarted(SelectMusicActivity::class.java)).setup().get()
    }

    /** The user's answer to the system's delete request, back through the activity as the system sends it. */
    private fun answerDeleteRequest(activity: Activity, result: Int) {
        // Passes the request code of the last IntentSender request, the result code and an empty
        // intent through the activity's result dispatch, then idles so the reload runs.
        shadowOf(activity).internalCallDispatchActivityResult(null, shadowOf(activity).lastIntentSenderRequest.requestCode, result, Intent())
        idle()
    }

    /** The opened screen's title, then its songs. */
    private fun openFromRow(list: RecyclerView, row: Int): List<String> {
        // Rows are counted after rows() has dropped empty and ad slots, so row 1 is the second row
        // that shows text.
        rows(list)[row].performClick()
        val screen = Robolectric.buildActivity(SongWiseListActivity::class.java, nextStarted(SongWiseListActivity::class.java)).setup().get()
        return listOf(screen.binding.toolbar.title.toString()) + titles(screen.binding.recyclerView)
    }

    private fun nextStarted(cls: Class<*>?): Intent {
        // Reading the next started intent removes it from the queue. The !! throws when that
        // intent carries no component.
        val intent = shadowOf(main).nextStartedActivity
        if (cls != null) assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    private fun members(playlist: String): List<String> {
        // findPlaylistId gives -1 for a name not found, as the playlist-removal check shows.
        val uri = MediaStore.Audio.Playlists.Members.getContentUri("external", MediaUtils.findPlaylistId(app, playlist))
        // Titles ordered by play_order, read until the cursor runs out. use closes the cursor.
        return app.contentResolver.query(uri, arrayOf("title"), null, null, "play_order")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    /** The list's rows that show something (ad and empty slots left out), in order. */
    private fun rows(list: RecyclerView): List<View> {
        // No real layout pass runs, so the list is measured and laid out 480 by 4000 px by hand to
        // bind its rows. Rows with no visible text, such as ad and empty slots, are then dropped.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { texts(it).isNotEmpty() }
    }

    /**
     * Every row kept by rows() must hold a tv_title view, or this throws.
     */
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tv_title).text.toString() }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // RecyclerView comes before ViewGroup, so a list contributes only its laid-out rows that
        // show text, in child order.
        view is RecyclerView -> rows(view).flatMap { texts(it) }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
