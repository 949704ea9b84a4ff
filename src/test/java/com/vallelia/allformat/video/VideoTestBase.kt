/*
 * Prepares each video test on a Robolectric device: a new fake media store with three small real
 * files, all permissions granted, and the app's static share caches reset. start builds
 * MainActivity, waits until the video tab's lists have adapters, and switches its pager. The other
 * helpers drive the paused main looper, read the visible texts of views and rows, and click views
 * or dialog entries. start must run before tabs or any view helper is used.
 */
package com.vallelia.allformat.video

import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaUtils
import app.permission.PermissionUtils
import app.share.ShareHelper
import com.vallelia.allformat.activity.MainActivity
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testutil.FakeMediaStore
import java.io.File
import java.time.Duration

/** The device: three videos in the media store (two folders whose names share a prefix); the app started on the video tab. */
@Config(qualifiers = "w480dp-h2000dp")
abstract class VideoTestBase {
    lateinit var store: FakeMediaStore
    lateinit var main: ActivityController<MainActivity>
    /**
     * Fails while MediaUtils' field is null, which is the case before start.
     */
    val tabs get() = MediaUtils.mainVideoFragment!!

    @Before
    fun device() {
        // Creates this provider by hand so the process lifecycle owner exists when MainActivity
        // starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.permissions)
        // the app's static caches outlive one test in the same sandbox
        ShareHelper.allVideos = ArrayList(); ShareHelper.videoList = ArrayList()
        ShareHelper.videoPlaylistsChanged = false; ShareHelper.recentChanged = false; ShareHelper.videosChanged = false
        store = FakeMediaStore.install()
        // Each sort key gives a different order: name a, b, c; size a, b, c; duration c, a, b;
        // date added a, c, b; insertion b, a, c.
        video("Movies/b.mp4", 200, 30_000, 3000)
        video("Movies/a.mp4", 100, 20_000, 1000)
        video("Movies2/c.mp4", 300, 10_000, 2000)
    }

    fun file(path: String) = File(Environment.getExternalStorageDirectory(), path)

    fun video(path: String, size: Long, duration: Long, date: Long): Long {
        val f = file(path)
        f.parentFile!!.mkdirs(); f.writeText("video")
        return FakeMediaStore.addVideo(store, f.path, size, duration, date)
    }

    /** Starts the main screen, waits for the media store load and shows the video tab's page. */
    fun start(page: Int): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { tabs.folderFragment.adapter != null && tabs.videoFragment.adapter != null }
        tabs.mainbinding.viewPager.currentItem = page
        idle()
        return main.get()
    }

    /**
     * Advances the paused main looper by ms and runs every task due by then; with 0 it runs only
     * the tasks already due.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(cond: () -> Boolean) {
        // Each of up to 300 tries runs 20 ms of looper time and sleeps 10 ms for background
        // threads, which gives about 6 s of looper time before it fails.
        repeat(300) { if (cond()) return; idle(20); Thread.sleep(10) }
        fail("timed out")
    }

    /** The visible texts of a view, in order. */
    fun texts(v: View): List<String> = when {
        // INVISIBLE and GONE views give nothing, and neither do their children.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun list(host: View, id: Int): RecyclerView = host.findViewById<RecyclerView>(id).also { idle() }

    /** Each row's texts joined by a space. */
    fun rows(rv: RecyclerView): List<String> = (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString(" ") }
        .filter { it.isNotEmpty() }

    /** The row showing [text]. */
    fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in texts(it) }

    /**
     * With the default NO_ID, v itself is clicked; otherwise its descendant with that id is
     * clicked.
     */
    fun click(v: View, id: Int = View.NO_ID) {
        (if (id == View.NO_ID) v else v.findViewById(id)).performClick()
        idle()
    }

    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Clicks the view in the latest dialog that shows [text] (or its parent row). */
    fun clickText(text: String) {
        // Searches depth-first; the first TextView whose whole text equals text wins.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val tv = find(dialogView())!!
        // Falls back to the parent when the matching text has no click listener of its own.
        click(if (tv.hasOnClickListeners()) tv else tv.parent as View)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun str(id: Int): String = RuntimeEnvironment.getApplication().getString(id)
}
