/*
 * Two groups of checks. The first drives Google_InterAds.googleinter_show with a CountingAd set as
 * the loaded interstitial and reads how often it was shown. The second feeds JSON strings to
 * FetchAds.getdata, then reads VIDGlob, Google_InterAds and the default preferences. Each test
 * starts from Launch.freshProcess, so the gap of 1, the cap of 3 and the 25000 ms countdown set
 * there are the values these traces rely on.
 */
package com.vallelia.allformat.launch

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.ads.getadsdata.FetchAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The interstitial's show rules and the config's error paths. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    /**
     * A bare Activity, rebuilt before each test. It is the show target for the ad and the context
     * FetchAds writes preferences through.
     */
    private lateinit var activity: Activity

    /** A filled interstitial (the stand-in never fills one): counts its shows. */
    private class CountingAd : InterstitialAd() {
        /**
         * Incremented only by show(), so it counts the calls that got past the rules.
         */
        var shows = 0
        override fun show(activity: Activity) { shows++ }
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) {}
    }

    @Before
    fun setUp() {
        Launch.freshProcess()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun firstShowAtOnceThenEveryGapClicksNoneInCooldownNoneOverTheCap() {
        val ad = CountingAd()
        Google_InterAds.admobINter = ad
        Google_InterAds.googleinter_show(activity, "tab")
        assertEquals(1, ad.shows)
        // what the shown ad's callback records
        Google_InterAds.firsttime = true
        // With firsttime set and one show counted, the next call returns without showing and the
        // one after shows: 1 then 2.
        Google_InterAds.Origional_ads_show = 1
        Google_InterAds.googleinter_show(activity, "tab")
        assertEquals(1, ad.shows)
        Google_InterAds.googleinter_show(activity, "tab")
        assertEquals(2, ad.shows)
        Google_InterAds.starttimner() // the ad was dismissed
        repeat(3) { Google_InterAds.googleinter_show(activity, "tab") }
        assertEquals(2, ad.shows)
        // Advances the main looper past the countdown started by starttimner (25000 + 1000 ms app
        // time), so the cooldown has run out when the next call comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Google_InterAds.ginter_CountDownTimer + 1000L))
        Google_InterAds.googleinter_show(activity, "tab")
        assertEquals(3, ad.shows)
        // Puts the show count at the cap of 3. Three more calls then leave the count at 3.
        Google_InterAds.Origional_ads_show = Google_InterAds.ginter_max_inter_ads_show
        repeat(3) { Google_InterAds.googleinter_show(activity, "tab") }
        assertEquals(3, ad.shows)
    }

    @Test
    fun partialConfigSetsItsKeysAndKeepsTheRest() {
        FetchAds.activity = activity
        val extra = VIDGlob.splashAppopenadsExtra
        // Only two keys are sent. The assertions that follow show both were applied and that
        // splashAppopenadsExtra, which is absent, kept its value.
        FetchAds.getdata("""{"data":[{"config":[{"key":"google_interstitial","value":"p-inter"},{"key":"ginter_CountDownTimer","value":"5000"}]}]}""")
        assertEquals("p-inter", VIDGlob.googleInster)
        assertEquals(5000, Google_InterAds.ginter_CountDownTimer)
        assertEquals(extra, VIDGlob.splashAppopenadsExtra)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertEquals("p-inter", prefs.getString("google_interstitial", null))
        // firsttime_load is true after a config whose entries all carry a value. The next test
        // shows it stays false otherwise.
        assertTrue(prefs.getBoolean("firsttime_load", false))
    }

    @Test
    fun entryWithoutValueStopsTheConfigThere() {
        FetchAds.activity = activity
        val link = VIDGlob.playstoreLink
        // The middle entry has no value. The key before it is applied, playstore_link after it is
        // not, and firsttime_load is never set.
        FetchAds.getdata("""{"data":[{"config":[{"key":"google_interstitial","value":"b1"},{"key":"updatenow"},{"key":"playstore_link","value":"x"}]}]}""")
        assertEquals("b1", VIDGlob.googleInster)
        assertEquals(link, VIDGlob.playstoreLink)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("firsttime_load", false))
    }
}
