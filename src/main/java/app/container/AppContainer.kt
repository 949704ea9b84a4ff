/*
 * A Kotlin object whose getters read other classes' static state each time they are accessed:
 * MyApp.instance, MainActivity.instance, LanguageActivity.binding and MusicFragment's footer
 * views. These getters only work while that state is set. prefs stays null until
 * getInstance(Context) has run once.
 */
package app.container

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.ActivityLanguageBinding
import app.binding.ActivityMainBinding
import app.language.BaseThemeActivity
import app.music.ui.MusicFragment
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.LanguageActivity
import com.vallelia.allformat.activity.MainActivity

/**
 * App-wide holder: the application context, the main and language screens' views, the player's
 * preferences and resize mode, and the h:mm:ss text of a duration.
 */
object AppContainer {
    /** The app's default preferences, set by getInstance(Context). */
    @JvmField
    var prefs: SharedPreferences? = null

    /** 0 FIT, 1 FIXED_WIDTH, 2 ZOOM, 3 FILL; kept while the process lives. */
    @JvmStatic
    var resizeMode: Int = 0

    /**
     * This is read through on every access and never cached.
     */
    val context: Context
        get() = MyApp.instance

    val footerLayout: LinearLayout
        get() = MusicFragment.footerLayout

    val footerPlayImage: ImageView
        get() = MusicFragment.footerPlayImage

    @JvmStatic
    fun getInstance(): AppContainer = this

    @JvmStatic
    fun getInstance(context: Context): AppContainer {
        // Only the first call loads the preferences; later calls leave them as they are. The
        // application context is used, so no activity is kept alive by prefs.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        }
        return this
    }

    /**
     * Throws NullPointerException while MainActivity.instance is null, and so do getBinding and
     * getThemeState, which go through it.
     */
    fun getMainActivity(): MainActivity = MainActivity.instance!!

    fun getBinding(): ActivityMainBinding = getMainActivity().binding

    @JvmStatic
    fun binding(): ActivityLanguageBinding = LanguageActivity.binding

    /** The main screen, whose themeId is the chosen theme. */
    @JvmStatic
    fun getThemeState(): BaseThemeActivity = getMainActivity()

    /** 125 gives "02:05", 3725 gives "1:02:05". */
    @JvmStatic
    fun formatSeconds(context: Context, seconds: Long): String {
        // Hours are not wrapped at 24, so 90000 seconds passes 25 as hours.
        val hours = seconds / 3600L
        val rest = seconds % 3600L
        return String.format(
            context.resources.getString(if (hours == 0L) R.string.durationformatshort else R.string.durationformatlong),
            hours, rest / 60L, rest % 60L
        )
    }
}
