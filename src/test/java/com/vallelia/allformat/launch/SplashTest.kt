/*
 * Each test starts the config server on port 8089 and resets the process statics, then builds
 * SplashActivity and follows where it leads. Launch.next is used when the started screen matters,
 * and Launch.awaitConfig when only the config read does. Error paths replace the server's answer
 * through setConfig, either with a small JSON string or with one value of the stubs file edited.
 * tearDown stops the server after every test, failures included.
 */
package com.vallelia.allformat.launch

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.preference.PreferenceManager
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.LanguageActivity
import com.vallelia.allformat.activity.MainActivity
import com.vallelia.allformat.activity.PermissionActivity
import com.vallelia.allformat.activity.SplashActivity
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.ads.getadsdata.FetchAds
import app.permission.PermissionUtils
import configserver.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.nio.file.Paths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private lateinit var server: ConfigServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is listening before any splash screen is built, so the request made on launch
        // finds it.
        server = Launch.server()
        Launch.freshProcess()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun onlineFirstRunTakesConfigAndMovesOnToLanguageAfterTheAdFails() {
        // The controller is kept so the finished screen can be taken through pause, stop and
        // destroy afterwards.
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        val next = Launch.next(splash)
        // These values come from stubs/ads-config.json as read during the run.
        assertEquals("stub-interstitial", VIDGlob.googleInster)
        assertEquals("stub-splash-appopen-extra", VIDGlob.splashAppopenadsExtra)
        assertEquals("yes", VIDGlob.is_lang_native_show)
        assertEquals(2, Google_InterAds.ginter_gapbetweentwointer)
        assertTrue(Google_InterAds.firsttime)
        // With language_show unset, the first run goes to the language screen.
        assertEquals(LanguageActivity::class.java.name, next?.component?.className)
        assertTrue(splash.isFinishing)
        controller.pause().stop().destroy()
        // After destroy, no network callback is left registered with the connectivity manager.
        assertTrue(shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isEmpty())
    }

    @Test
    fun laterRunGoesToPermissionScreenThenMainOnceGranted() {
        // language_show true skips the language screen, so the first splash goes to the permission
        // screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("language_show", true).commit()
        assertEquals(PermissionActivity::class.java.name, Launch.next(splash())?.component?.className)
        // A second process for the second splash. With permissions granted, that splash goes
        // straight to MainActivity.
        Launch.freshProcess()
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        assertEquals(MainActivity::class.java.name, Launch.next(splash())?.component?.className)
    }

    @Test
    fun offlineShowsNoInternetDialogAndRetryMovesOnOnceOnline() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = cm.activeNetworkInfo
        // A disconnected Wi-Fi network info makes the splash screen see no connection when it is
        // built.
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
        )
        val splash = splash()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // retry while still offline: the dialog comes back, nothing opens
        dialog.findViewById<View>(R.id.close).performClick()
        // 30 s of app time pass after the offline retry. Nothing is started and the same dialog is
        // still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        assertTrue(dialog.isShowing)
        // Restores the network info read before the test, so the second retry hides the dialog and
        // the splash moves on.
        shadowOf(cm).setActiveNetworkInfo(online)
        dialog.findViewById<View>(R.id.close).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(LanguageActivity::class.java.name, Launch.next(splash)?.component?.className)
    }

    /** The toast shown once the splash screen has read [config] and the 120 s load timer has run out. */
    private fun toastAfterTheTimeout(config: String): String? {
        server.setConfig(config)
        splash()
        Launch.awaitConfig()
        // 121 s is one second past the 120 s load timer, so its toast has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun configWithoutDataEndsInTheTimeoutToast() {
        // A config whose data array is empty.
        assertEquals("Not Get Data!", toastAfterTheTimeout("{\"data\":[]}"))
    }

    @Test
    fun configWithANonNumericCount_endsInTheTimeoutToast() {
        // The gap count becomes "two" instead of "2", and the rest of the stubs file is unchanged.
        assertEquals("Not Get Data!", toastAfterTheTimeout(String(Files.readAllBytes(Paths.get("stubs/ads-config.json")))
            .replace("\"ginter_gapbetweentwointer\",\"value\":\"2\"", "\"ginter_gapbetweentwointer\",\"value\":\"two\"")))
    }

    @Test
    fun forcedUpdateShowsUpdateDialogWhoseButtonOpensTheStore() {
        // Only updatenow is changed, to "yes". The update dialog then shows once the config has
        // been read.
        server.setConfig(String(Files.readAllBytes(Paths.get("stubs/ads-config.json")))
            .replace("\"updatenow\",\"value\":\"no\"", "\"updatenow\",\"value\":\"yes\""))
        val splash = splash()
        Launch.awaitConfig()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btnUpdateApp).performClick()
        val store = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent's data is the playstore_link value taken from the config.
        assertEquals(VIDGlob.playstoreLink, store.dataString)
        assertTrue(VIDGlob.playstoreLink.startsWith("https://play.google.com/store/apps/details?id="))
        // a later start in the same process shows the dialog on its own screen
        FetchAds.isloaded_adsid = false
        val again = splash()
        Launch.awaitConfig()
        // The dialog now belongs to the second splash, not the first, and is showing there.
        assertEquals(again, FetchAds.updateAppDialog.ownerActivity)
        assertTrue(FetchAds.updateAppDialog.isShowing)
    }
}
