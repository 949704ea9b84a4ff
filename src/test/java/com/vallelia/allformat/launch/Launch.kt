/*
 * Shared setup for the launch tests. server() starts the config server on port 8089 from the stubs
 * file, and the caller must stop it. freshProcess() resets the process lifecycle owner and the
 * app's static state to first-launch values, and must run before an activity is built. next() and
 * awaitConfig() pump the main looper while sleeping in real time, so the config answer from the
 * server thread can land. Both depend on FetchAds.isloaded_adsid, which marks that answer as read.
 */
package com.vallelia.allformat.launch

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.ads.SplashOpenAds
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.ads.getadsdata.FetchAds
import configserver.ConfigServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration

/** The host's part for the launch tests: the config server, the process lifecycle, a fresh process's statics. */
object Launch {
    fun server(): ConfigServer = ConfigServer(8089, Paths.get("stubs/ads-config.json")).start()

    /** A new process: the static state the app keeps per process starts over. */
    fun freshProcess() {
        // the process lifecycle is a static singleton: a new process starts it with no activity seen
        val owner = ProcessLifecycleOwner.get()
        // Sets a private field of the owner by name through reflection. It throws
        // NoSuchFieldException when the class has no field of that name.
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("mStartedCounter", 0)
        set("mResumedCounter", 0)
        set("mPauseSent", true)
        set("mStopSent", true)
        set("mRegistry", LifecycleRegistry(owner))
        // Runs the lifecycle initializer provider against the reset owner, as a new process would
        // at start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        VIDGlob.vidGlob = null
        VIDGlob.init(RuntimeEnvironment.getApplication())
        VIDGlob.firstOfflineSplash = false
        VIDGlob.extraSplashadsLoad = false
        VIDGlob.issplashIntercall = false
        VIDGlob.updNow = "no"
        VIDGlob.onlineSplashAppopn = "no"
        VIDGlob.is_lang_native_show = "no"
        VIDGlob.googleInster = "YOUR_INTERSTITIAL_AD_UNIT_ID"
        SplashOpenAds.appOpenAd = null
        SplashOpenAds.isLoadingAd = false
        FetchAds.updateAppDialog = null
        FetchAds.ads_seconds = 0
        Google_InterAds.admobINter = null
        Google_InterAds.firsttime = false
        Google_InterAds.aderror = false
        Google_InterAds.adsclick = 0
        Google_InterAds.Origional_ads_show = 0
        Google_InterAds.AdsShowIntervaltime = false
        // Gap 1, cap 3 and a 25000 ms countdown are the values the interstitial rule tests trace
        // against.
        Google_InterAds.ginter_gapbetweentwointer = 1
        Google_InterAds.ginter_max_inter_ads_show = 3
        Google_InterAds.ginter_CountDownTimer = 25000
    }

    /**
     * Lets the clock (up to 30 s of app time) and the network (up to 20 s) run until the config answer
     * is read and the activity has started another one, so no answer arrives in a later test.
     */
    fun next(activity: Activity): Intent? {
        // 20 s of real time at most, however much app time has passed.
        val deadline = System.currentTimeMillis() + 20_000
        var appTime = 0
        while (System.currentTimeMillis() < deadline) {
            // The first 300 passes each advance the app clock by 100 ms, 30 s in all. After that,
            // idling runs only tasks already due while real time keeps passing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (appTime < 30_000) 100L else 0L))
            appTime += 100
            Thread.sleep(10)
            // A started activity is taken only once the config has been read. Before that, nothing
            // is read from the shadow's queue, so an intent started early stays there for a later
            // pass.
            if (FetchAds.isloaded_adsid) shadowOf(activity).nextStartedActivity?.let { return it }
        }
        // Null when the deadline passes without the config read and a started activity both
        // present.
        return null
    }

    /** Waits in real time (the app clock stands still) for the config server's answer to be read. */
    fun awaitConfig() {
        // 1000 passes with a 20 ms sleep each wait about 20 s of real time. idle() runs due tasks
        // without moving the app clock.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (FetchAds.isloaded_adsid) return
            Thread.sleep(20)
        }
        // Fails the calling test when no answer was read within those passes.
        throw AssertionError("no config answer")
    }
}
