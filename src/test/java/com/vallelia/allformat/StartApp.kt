/*
 * Walks the app screen by screen with no user. A config server is started on port 8089 from a JSON
 * file, and the launcher intent is built into an activity. The main looper is then advanced until
 * that activity starts another, and the started intent becomes the next screen. Each screen's
 * class, its visible texts and any showing dialog's texts are printed. The finally block stops the
 * server on every exit, the early return included.
 */
package com.vallelia.allformat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import configserver.ConfigServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Paths
import java.time.Duration

/**
 * The start: does the host's part. It runs the stand-in config server, launches the manifest's
 * launcher activity, lets the clock run and follows each activity the app starts, printing each
 * screen's class and the texts it shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = ConfigServer(8089, Paths.get("stubs/ads-config.json")).start()
        try {
            // the lifecycle library's manifest provider, which Robolectric does not create
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var screens = 0
            // Post-increment, so the body runs for counts 0 to 11: at most twelve screens. A null
            // intent ends the walk, which is what happens when a screen starts nothing within its
            // ticks.
            while (intent != null && screens++ < 12) {
                val activity = create(intent) ?: return
                println("== screen ${activity.javaClass.name}")
                intent = null
                // 300 ticks of 100 ms app time give a screen 30 s of app time. The 10 ms real
                // sleep per tick (about 3 s in all) lets work on other threads, such as a server
                // answer, arrive between ticks.
                for (tick in 0 until 300) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(10)
                    // Reading the started activity removes it from the shadow's queue, so the
                    // first intent started on any tick is the one followed.
                    intent = shadowOf(activity).nextStartedActivity
                    if (intent != null) break
                }
                texts(activity.window.decorView).forEach { println("   text: $it") }
                // Only the most recent dialog is read, and only while it is still showing.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
                    texts(dialog).forEach { println("   dialog text: $it") }
                }
            }
        } finally {
            server.stop()
        }
    }

    /**
     * Returns null, which ends start(), when the named class is not on the classpath. The !!
     * throws when the intent carries no component.
     */
    private fun create(intent: Intent): Activity? {
        val name = intent.component?.className
        val cls = try {
            Class.forName(name!!)
        } catch (e: ClassNotFoundException) {
            println("== not built yet: $intent")
            return null
        }
        return Robolectric.buildActivity(cls.asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * Depth-first in child order. A non-visible view drops its whole subtree, and blank texts are
     * left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
