/*
 * Builds MainActivity after resetting process state, installing the fake media store and granting
 * every permission. It then checks that the pager holds four pages, that the permission panel is
 * hidden, and that each bottom tab selects its page.
 */
package com.vallelia.allformat.launch

import android.view.View
import app.permission.PermissionUtils
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testutil.FakeMediaStore

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() {
        Launch.freshProcess()
        FakeMediaStore.install()
        // Granting before the activity is built is what leaves llPer gone at the first check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.permissions)
    }

    @Test
    fun fourPagesAndTheBottomTabsSwitchThem() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(4, main.binding.viewPager.adapter!!.count)
        assertEquals(View.GONE, main.binding.llPer.visibility)
        // Pairs each tab's id with the page it should select. The folder tab comes last, so the
        // icon checks after the loop see the folder tab selected.
        for ((tab, page) in listOf(R.id.ll_song to 1, R.id.ll_theme to 2, R.id.ll_wp to 3, R.id.ll_vfolder to 0)) {
            main.findViewById<View>(tab).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(page, main.binding.viewPager.currentItem)
        }
        // After the folder tab click, its icon shows and the song tab's icon is gone.
        assertEquals(View.VISIBLE, main.binding.ivTabFolder.visibility)
        assertEquals(View.GONE, main.binding.ivTabsong.visibility)
    }
}
