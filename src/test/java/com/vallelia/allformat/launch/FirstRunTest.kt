/*
 * Steps through the first-run screens one at a time: language, theme, then permission. Each test
 * builds one screen, clicks its views and checks both what it saved in the default preferences and
 * the intent it started. That intent is fed to Robolectric.buildActivity to check the next
 * screen's state. The process default locale is captured and restored, because picking a language
 * changes it.
 */
package com.vallelia.allformat.launch

import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.permission.PermissionUtils
import app.theme.ui.ThemePickerFragment
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.LanguageActivity
import com.vallelia.allformat.activity.MainActivity
import com.vallelia.allformat.activity.PermissionActivity
import com.vallelia.allformat.activity.ThemeActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * Getters, so each use reads the application and its default preferences at that moment, after
     * setUp has run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Read when JUnit creates the instance for a test method, which is before the test changes
     * anything, so tearDown restores the earlier default.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() = Launch.freshProcess()

    @After
    fun tearDown() = Locale.setDefault(locale) // the picked language sets the process default

    /**
     * Idling runs the work the activity posted while starting, so the list's view holders exist
     * before a caller looks one up by position.
     */
    private fun language(): LanguageActivity {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun pickedLanguageIsSavedAndTheNextScreensRunInIt() {
        val activity = language()
        val rows = activity.findViewById<RecyclerView>(R.id.rvLan)
        // Position 2 is the row that saves "hi", as the assertions below show. The !! fails the
        // test if that holder was never bound.
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<View>(R.id.ivDone).performClick()
        assertEquals("hi", prefs.getString("keyLanguage", null))
        assertTrue(prefs.getBoolean("language_show", false))
        assertEquals("Language applied", ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThemeActivity2::class.java.name, next.component!!.className)
        val theme = Robolectric.buildActivity(ThemeActivity2::class.java, next).setup().get()
        // The language saved by the previous screen shows in the resources of the screen it
        // started.
        assertEquals("hi", theme.resources.configuration.locales[0].language)
    }

    @Test
    fun cancelKeepsTheOldLanguage() {
        // commit writes synchronously, so the activity built next already reads "de".
        prefs.edit().putString("keyLanguage", "de").commit()
        val activity = language()
        activity.findViewById<RecyclerView>(R.id.rvLan).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Back after a pick finishes the screen without saving the picked row.
        activity.findViewById<View>(R.id.ivBack).performClick()
        assertEquals("de", prefs.getString("keyLanguage", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickedThemeIsSavedAndTheNextScreensUseItsStyle() {
        val activity = Robolectric.buildActivity(ThemeActivity2::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val picker = activity.supportFragmentManager.findFragmentById(R.id.themeContainer) as ThemePickerFragment
        // Page 3 of the picker is saved as Theme = 3. The permission screen then resolves
        // colorPrimary to theme_red.
        picker.binding.viewPager.setCurrentItem(3)
        picker.binding.themeButton.performClick()
        assertEquals(3, prefs.getInt("Theme", 0))
        assertTrue(prefs.getBoolean("Theme_Screen", false))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, next.component!!.className)
        val permission = Robolectric.buildActivity(PermissionActivity::class.java, next).setup().get()
        val color = TypedValue()
        // With resolveRefs true, data holds the final color value, so it can be compared with
        // getColor directly.
        permission.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, color, true)
        assertEquals(permission.getColor(R.color.theme_red), color.data)
    }

    @Test
    fun grantingMovesOnToMainAndRefusingShowsTheRationale() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_allow).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        // The screen asks with request code 100. The same code is passed back in both simulated
        // answers below.
        assertEquals(100, asked.requestCode)
        // One DENIED entry per requested permission, matching the array length the screen
        // received.
        val denied = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(100, asked.requestedPermissions, denied)
        val rationale = ShadowDialog.getLatestDialog()
        assertTrue(rationale.isShowing)
        // The rationale's grant button asks again, producing a new request object, which the
        // identity check below confirms.
        rationale.findViewById<View>(R.id.txt_gnt_per).performClick()
        val again = shadowOf(activity).lastRequestedPermission
        assertTrue(again !== asked)
        // The shadow application grants the permissions first, so a check made by the screen
        // agrees with the answer passed in.
        shadowOf(app).grantPermissions(*PermissionUtils.permissions)
        // A new IntArray is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        activity.onRequestPermissionsResult(100, again.requestedPermissions, IntArray(again.requestedPermissions.size))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
