/*
 * Hosts the app's four main pages (video folders, songs, themes, status) in a ViewPager, with a
 * hand-built bottom tab bar that restyles itself for the selected page. onCreate builds the view
 * binding by hand, the exit dialog, an optional native ad and an update check. The page fragments
 * are created by setupContent only once permissions are present, whether at start, after a
 * permission result, or on a resume that needs a recheck. Back presses and tab clicks read the
 * fragments that setupContent stores in MediaUtils. The install-state listener is registered in
 * onCreate and unregistered in onStop.
 */
package com.vallelia.allformat.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.AppOpenMng
import com.vallelia.allformat.ads.Google_InterAds
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity
import com.vallelia.allformat.musicPlayer.service.MusicService

import androidx.viewbinding.ViewBindings
import app.binding.ActivityMainBinding
import app.language.BaseThemeActivity
import app.language.DialogClickListener
import app.language.DialogUtils
import app.language.ExitClickListener
import app.language.AdEventListener
import app.language.InstallStateListener
import app.language.MainActivityClickListener
import app.language.PageSelectedListener
import app.language.PermissionSettingsListener
import app.language.RateAppClickListener
import app.language.RateDialog
import app.language.TaskSuccessListener
import app.language.UpdateInfoCallback
import app.share.ShareHelper
import app.media.MediaUtils
import app.pager.TabPagerAdapter
import app.analytics.Analytics
import app.permission.PermissionUtils
import app.util.Checks
import app.playlist.MainVideoFragment
import app.music.ui.MusicFragment
import app.theme.ui.ThemePickerFragmentAlt
import app.download.StatusFragment
import app.dispatch.DispatchTask

import java.io.File

class MainActivity : BaseThemeActivity(), View.OnClickListener {
    /**
     * Memo of findViewById results keyed by view id. Only the add_lay lookup in the no-native-ad
     * branch of onCreate fills it.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    @JvmField val updateRequestCode = 111
    /**
     * Registered with appUpdateManager in onCreate and unregistered in onStop. Both calls use !!,
     * so this must stay non-null.
     */
    private val installStateListener: InstallStateListener? = InstallStateListener(this)
    /**
     * Content of the exit dialog, inflated in onCreate. Its close, rate and yes views get their
     * click listeners there.
     */
    var dialogView: View? = null
    /**
     * Null until onCreate builds it. showExitDialog, onPause and onResume all check for null
     * before using it.
     */
    @JvmField var exitDialog: Dialog? = null
    /**
     * Store link prefixes that end in "id=", so a package id is appended to form the full link.
     */
    @JvmField val marketUrl = "market://details?id="
    @JvmField val storeUrl = "http://play.google.com/store/apps/details?id="
    /**
     * Assigned in onCreate before any other member touches it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Editor for this activity's private preferences, taken in setupContent to save the launch
     * counter.
     */
    private var prefsEditor: SharedPreferences.Editor? = null
    /**
     * Created in onCreate, queried again in every onResume, and used to unregister the listener in
     * onStop.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /** The toolbar's search item, which the visible page's fragment puts in the options menu. */
    lateinit var searchMenuItem: MenuItem

    /**
     * Shows the dialog only after onCreate has built it and only when it is not already visible,
     * so repeated back presses don't call show on an open dialog.
     */
    fun showExitDialog() {
        if (exitDialog != null) {
            if (!exitDialog!!.isShowing) {
                exitDialog!!.show()
            }
        }
    }

    /**
     * First resets all four tabs to the unselected look (icon and indicator hidden, label shown),
     * then flips the chosen tab to icon plus indicator with its label hidden. For example,
     * selectTab(2) leaves the folder, song and wp labels visible and shows only imageTheme and
     * ivTabtheme. The indices match the pager positions that setupContent assigns.
     */
    fun selectTab(item: Int) {
        binding.imageFolder.setVisibility(View.GONE)
        binding.imageSong.setVisibility(View.GONE)
        binding.imageTheme.setVisibility(View.GONE)
        binding.imageWp.setVisibility(View.GONE)

        binding.textFolder.setVisibility(View.VISIBLE)
        binding.textSong.setVisibility(View.VISIBLE)
        binding.textTheme.setVisibility(View.VISIBLE)
        binding.textWp.setVisibility(View.VISIBLE)

        binding.ivTabFolder.setVisibility(View.GONE)
        binding.ivTabsong.setVisibility(View.GONE)
        binding.ivTabtheme.setVisibility(View.GONE)
        binding.ivTabwp.setVisibility(View.GONE)

        // Any value other than 1, 2 or 3, including 0, selects the folder tab.
        when (item) {
            1 -> {
                binding.imageSong.setVisibility(View.VISIBLE)
                binding.textSong.setVisibility(View.GONE)
                binding.ivTabsong.setVisibility(View.VISIBLE)
            }

            2 -> {
                binding.imageTheme.setVisibility(View.VISIBLE)
                binding.textTheme.setVisibility(View.GONE)
                binding.ivTabtheme.setVisibility(View.VISIBLE)
            }

            3 -> {
                binding.imageWp.setVisibility(View.VISIBLE)
                binding.textWp.setVisibility(View.GONE)
                binding.ivTabwp.setVisibility(View.VISIBLE)
            }

            else -> {
                binding.imageFolder.setVisibility(View.VISIBLE)
                binding.textFolder.setVisibility(View.GONE)
                binding.ivTabFolder.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // findItem returns null when the current menu has no search item, and the last stored item
        // is then kept. Until a menu with the item has been prepared, searchMenuItem is
        // uninitialized and reading it throws.
        menu.findItem(R.id.appSearchBar)?.let { searchMenuItem = it }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only RESULT_OK for request 101 finishes the activity. Every other result is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 101) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Before setupContent has run (permissions not yet granted) there are no page fragments,
        // so back goes straight to the exit dialog. This early return also skips the analytics
        // event below.
        if (MediaUtils.mainVideoFragment == null) {
            showExitDialog()
            return
        }

        // On the video and music pages, back first goes to the search view of the visible
        // sub-page. The exit dialog appears only when that search view is iconified.
        when (binding.viewPager.getCurrentItem()) {
            // On the video page, sub-page 0 uses the folder fragment's search view and sub-page 1
            // the video fragment's. Any other sub-page shows the dialog. The !! assume the visible
            // sub-page's fragment and its search view already exist.
            0 -> {
                val fragment = MediaUtils.mainVideoFragment
                if (fragment != null) {
                    if (fragment.mainbinding.viewPager.getCurrentItem() == 0) {
                        if (!fragment.folderFragment!!.searchView!!.isIconified) {
                            fragment.folderFragment!!.searchView!!.onActionViewCollapsed()
                        } else {
                            showExitDialog()
                        }
                    } else if (fragment.mainbinding.viewPager.getCurrentItem() == 1) {
                        if (!fragment.videoFragment!!.searchView!!.isIconified) {
                            fragment.videoFragment!!.searchView!!.onActionViewCollapsed()
                        } else {
                            showExitDialog()
                        }
                    } else {
                        showExitDialog()
                    }
                }
            }

            // On the music page, sub-pages 0, 2 and 3 map to the all-music, folder and album
            // fragments. Sub-page 1 and any other show the dialog directly. Example: on sub-page 2
            // with the search expanded, back collapses folderFragment's search view and no dialog
            // appears.
            1 -> {
                val fragment2 = MediaUtils.musicFragment
                // If the music fragment is null, this back press does nothing apart from the
                // analytics event.
                if (fragment2 != null) {
                    if (fragment2.binding.viewPager.getCurrentItem() == 0) {
                        if (!fragment2.allMusicFragment!!.searchView!!.isIconified) {
                            fragment2.allMusicFragment!!.searchView!!.onActionViewCollapsed()
                        } else {
                            showExitDialog()
                        }
                    } else if (fragment2.binding.viewPager.getCurrentItem() == 2) {
                        if (!fragment2.folderFragment!!.searchView!!.isIconified) {
                            fragment2.folderFragment!!.searchView!!.onActionViewCollapsed()
                        } else {
                            showExitDialog()
                        }
                    } else if (fragment2.binding.viewPager.getCurrentItem() == 3) {
                        if (!fragment2.albumFragment!!.searchView!!.isIconified) {
                            fragment2.albumFragment!!.searchView!!.onActionViewCollapsed()
                        } else {
                            showExitDialog()
                        }
                    } else {
                        showExitDialog()
                    }
                }
            }

            else -> {
                // The theme and status pages have no search handling, so back always offers to
                // exit there.
                showExitDialog()
            }
        }

        // Logged for every back press that passed the null check, including presses that only
        // collapsed a search view.
        Analytics.logEvent(MyApp.firebaseAnalytics, "MainAct_onBack", "MainAct_onBack")
    }

    /**
     * Each of the four tab containers shows an interstitial tagged with the container's name,
     * restyles the tabs, then moves the pager to the matching position (song 1, theme 2, folder 0,
     * wp 3).
     */
    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.getId()) {
            R.id.ll_song -> {
                Google_InterAds.googleinter_show(this, "ll_song")
                selectTab(1)
                binding.viewPager.setCurrentItem(1)
                return
            }

            R.id.ll_theme -> {
                Google_InterAds.googleinter_show(this, "ll_theme")
                selectTab(2)
                binding.viewPager.setCurrentItem(2)
                return
            }

            R.id.ll_vfolder -> {
                Google_InterAds.googleinter_show(this, "ll_vfolder")
                selectTab(0)
                binding.viewPager.setCurrentItem(0)
                return
            }

            R.id.ll_wp -> {
                Google_InterAds.googleinter_show(this, "ll_wp")
                selectTab(3)
                binding.viewPager.setCurrentItem(3)
                return
            }

            else -> return
        }
    }

    /**
     * Binds and shows the layout, then starts the update check, ads and exit dialog. The pages are
     * built only if permissions are already present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Looks up every required view of the layout; the first missing one aborts with its resource name
        val rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false)
        // Holds the id currently being looked up, so that when the block below returns null the
        // exception names exactly that view. Example: if iv22 is absent, missingId is R.id.iv22 at
        // the return, and the message carries that id's resource name.
        var missingId = R.id.add_lay
        val inflated: ActivityMainBinding? = run bind@{
            // Views that are only checked for presence, such as add_lay, in_bottom, iv11 to iv44
            // and the ll_* containers, are not handed to ActivityMainBinding.
            if ((ViewBindings.findChildViewById(rootView, R.id.add_lay) as RelativeLayout?) == null) return@bind null
            missingId = R.id.exit_ad_txt
            val exitAdTxt = ViewBindings.findChildViewById(rootView, R.id.exit_ad_txt) as LinearLayout?
                ?: return@bind null
            missingId = R.id.frame
            val frame = ViewBindings.findChildViewById(rootView, R.id.frame) as FrameLayout? ?: return@bind null
            missingId = R.id.image_folder
            val imageFolder = ViewBindings.findChildViewById(rootView, R.id.image_folder) as ImageView?
                ?: return@bind null
            missingId = R.id.image_song
            val imageSong = ViewBindings.findChildViewById(rootView, R.id.image_song) as ImageView?
                ?: return@bind null
            missingId = R.id.image_theme
            val imageTheme = ViewBindings.findChildViewById(rootView, R.id.image_theme) as ImageView?
                ?: return@bind null
            missingId = R.id.image_wp
            val imageWp = ViewBindings.findChildViewById(rootView, R.id.image_wp) as ImageView? ?: return@bind null
            missingId = R.id.in_bottom
            if ((ViewBindings.findChildViewById(rootView, R.id.in_bottom) as RelativeLayout?) == null) return@bind null
            missingId = R.id.iv11
            if ((ViewBindings.findChildViewById(rootView, R.id.iv11) as ImageView?) == null) return@bind null
            missingId = R.id.iv22
            if ((ViewBindings.findChildViewById(rootView, R.id.iv22) as ImageView?) == null) return@bind null
            missingId = R.id.iv33
            if ((ViewBindings.findChildViewById(rootView, R.id.iv33) as ImageView?) == null) return@bind null
            missingId = R.id.iv44
            if ((ViewBindings.findChildViewById(rootView, R.id.iv44) as ImageView?) == null) return@bind null
            missingId = R.id.iv_tabFolder
            val ivTabFolder = ViewBindings.findChildViewById(rootView, R.id.iv_tabFolder) as ImageView?
                ?: return@bind null
            missingId = R.id.iv_tabsong
            val ivTabsong = ViewBindings.findChildViewById(rootView, R.id.iv_tabsong) as ImageView?
                ?: return@bind null
            missingId = R.id.iv_tabtheme
            val ivTabtheme = ViewBindings.findChildViewById(rootView, R.id.iv_tabtheme) as ImageView?
                ?: return@bind null
            missingId = R.id.iv_tabwp
            val ivTabwp = ViewBindings.findChildViewById(rootView, R.id.iv_tabwp) as ImageView? ?: return@bind null
            missingId = R.id.ll_per
            val llPer = ViewBindings.findChildViewById(rootView, R.id.ll_per) as LinearLayout? ?: return@bind null
            missingId = R.id.ll_song
            if ((ViewBindings.findChildViewById(rootView, R.id.ll_song) as RelativeLayout?) == null) return@bind null
            missingId = R.id.ll_theme
            if ((ViewBindings.findChildViewById(rootView, R.id.ll_theme) as RelativeLayout?) == null) return@bind null
            missingId = R.id.ll_vfolder
            if ((ViewBindings.findChildViewById(rootView, R.id.ll_vfolder) as RelativeLayout?) == null) return@bind null
            missingId = R.id.ll_wp
            if ((ViewBindings.findChildViewById(rootView, R.id.ll_wp) as RelativeLayout?) == null) return@bind null
            // The inflated root must itself be a RelativeLayout. If it is not, this cast throws
            // ClassCastException instead of the missing-view error.
            val root = rootView as RelativeLayout
            missingId = R.id.text_folder
            val textFolder = ViewBindings.findChildViewById(rootView, R.id.text_folder) as TextView?
                ?: return@bind null
            missingId = R.id.text_song
            val textSong = ViewBindings.findChildViewById(rootView, R.id.text_song) as TextView? ?: return@bind null
            missingId = R.id.text_theme
            val textTheme = ViewBindings.findChildViewById(rootView, R.id.text_theme) as TextView?
                ?: return@bind null
            missingId = R.id.text_wp
            val textWp = ViewBindings.findChildViewById(rootView, R.id.text_wp) as TextView? ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar) as Toolbar? ?: return@bind null
            missingId = R.id.tvperm
            val tvperm = ViewBindings.findChildViewById(rootView, R.id.tvperm) as TextView? ?: return@bind null
            missingId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager) as ViewPager?
                ?: return@bind null
            // The argument order must match ActivityMainBinding's constructor. Only the views the
            // binding keeps are passed.
            ActivityMainBinding(
                root, exitAdTxt, frame, imageFolder, imageSong, imageTheme, imageWp,
                ivTabFolder, ivTabsong, ivTabtheme, ivTabwp, llPer, textFolder, textSong,
                textTheme, textWp, toolbar, tvperm, viewPager
            )
        }
        // A null result means some required view was absent. The activity fails here before any
        // content view is set.
        if (inflated == null) {
            val resourceName = rootView.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = inflated
        // Set after binding succeeds, so binding.root is exactly the hierarchy on screen, and
        // later findViewById calls search it.
        setContentView(binding.root)

        // The title is cleared before the toolbar becomes the action bar, so it shows no title
        // text.
        binding.toolbar.setTitle("")
        setSupportActionBar(binding.toolbar)

        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager.getAppUpdateInfo()
        // The create-time check passes 1 to both wrappers, where onResume passes 0.
        appUpdateInfoTask.addOnSuccessListener(TaskSuccessListener(UpdateInfoCallback(this, 1), 1))
        appUpdateManager.registerListener(installStateListener!!)
        // Published through the companion object so other code can reach the running activity.
        instance = this

        // Google_InterAds.GoogleIntrestial runs here only when VIDGlob.issplashIntercall is false.
        if (!VIDGlob.issplashIntercall) {
            Google_InterAds.GoogleIntrestial(this)
        }

        // The interstitial shows at start only when both Main_inter_show is "yes" and
        // main_interads_show is true.
        if (VIDGlob.Main_inter_show.equals("yes") && VIDGlob.main_interads_show) {
            Google_InterAds.googleinter_show(this, "Main_oncreate")
        }

        // The exit dialog is built once per activity creation and reused by every back press.
        // Touches outside it do not dismiss it.
        exitDialog = Dialog(this, R.style.Custom_dialog)
        dialogView = getLayoutInflater().inflate(R.layout.dialog_exit, null)
        exitDialog!!.setContentView(dialogView!!)
        exitDialog!!.setCanceledOnTouchOutside(false)
        // Each window step runs only when the dialog has a window. Without one, the dialog keeps
        // its default placement and size.
        if (exitDialog!!.getWindow() != null) {
            exitDialog!!.getWindow()!!.setGravity(Gravity.CENTER)
        }
        if (exitDialog!!.getWindow() != null) {
            // Full width, height fitted to the content.
            exitDialog!!.getWindow()!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        if (exitDialog!!.getWindow() != null) {
            DialogUtils.setWindowBackground(0, exitDialog!!.getWindow()!!)
        }

        // The casts assume dialog_exit holds these ids with these view types. If not, startup
        // fails here.
        val closeView = dialogView!!.findViewById<View>(R.id.ic_close) as ImageView
        val rateUsView = dialogView!!.findViewById<View>(R.id.tvRateUs) as TextView
        val yesView = dialogView!!.findViewById<View>(R.id.tvYes) as TextView
        rateUsView.setOnClickListener(RateAppClickListener(this))
        closeView.setOnClickListener(
            MainActivityClickListener(
                this,
                2
            )
        )
        yesView.setOnClickListener(ExitClickListener(this))

        // With native ads on, the ad loads into binding.frame, and the content-rating limit
        // reaches AdMob through the network extras bundle. Otherwise the add_lay container is
        // hidden.
        if (VIDGlob.is_main_native_show.equals("yes")) {
            val adLoader: AdLoader =
                AdLoader.Builder(this, VIDGlob.MainAct_SmallNativeBanner).forNativeAd(
                    DispatchTask(
                        this, binding.frame, 6
                    )
                ).withAdListener(AdEventListener(1)).build()
            val extras = Bundle()
            extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating)
            adLoader.loadAd(
                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extras
                ).build()
            )
        } else {
            // add_lay was confirmed present in the inflated layout above, and that layout is now
            // the content view, so findViewById finds it and the cast succeeds.
            var cachedView: View? = viewCache.get(R.id.add_lay)
            if (cachedView == null) {
                cachedView = findViewById<View>(R.id.add_lay)
                if (cachedView != null) {
                    viewCache.put(R.id.add_lay, cachedView)
                }
            }
            (cachedView as RelativeLayout).setVisibility(View.GONE)
        }

        // Without permissions, only the permission prompt is shown and setupContent is deferred.
        // The tvperm listener set below is the way forward from here.
        if (!PermissionUtils.hasPermissions(this)) {
            binding.llPer.setVisibility(View.VISIBLE)
        } else {
            binding.llPer.setVisibility(View.GONE)
            setupContent()
        }

        binding.tvperm.setOnClickListener(MainActivityClickListener(this, 0))
        Analytics.logEvent(MyApp.firebaseAnalytics, "MainAct_onCreate", "MainAct_onCreate")
    }

    /**
     * While the exit dialog is visible, AppOpenMng.isShowingAd is set. VIDGlob.activityPause stays
     * true until onResume clears it.
     */
    override fun onPause() {
        super.onPause()
        if (exitDialog != null) {
            if (exitDialog!!.isShowing) {
                AppOpenMng.isShowingAd = true
            }
        }

        VIDGlob.activityPause = true

        Analytics.logEvent(MyApp.firebaseAnalytics, "MainAct_onPause", "MainAct_onPause")
    }

    /**
     * Two independent cases: the status fragment's own request code, and code 100 used by
     * onResume. Both can be checked for the same callback.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val statusFragment = MediaUtils.statusFragment
        if (statusFragment != null && requestCode == statusFragment.requestCode) {
            // Only the first result decides whether the status page refreshes. An empty array
            // skips it.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statusFragment.refreshContent()
            }
        }

        // Below Android 13 the first two results must both be granted. From 13 on, the first four
        // must all be granted.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // An interrupted request delivers empty arrays, and nothing is done then.
                if (grantResults.isEmpty()) return

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The ShareHelper lists are marked changed only when
                    // ShareHelper.permissionRequested is set. setupContent runs either way.
                    if (ShareHelper.permissionRequested) {
                        ShareHelper.foldersChanged = true
                        ShareHelper.videosChanged = true
                        ShareHelper.folderVideosChanged = true
                        ShareHelper.videoPlaylistsChanged = true
                    }
                    setupContent()
                    Checks.showToast(this, getString(R.string.toast_permission))

                } else {
                    // If the system would still show a rationale for either storage permission,
                    // the in-app rationale dialog is shown. Otherwise the settings dialog appears
                    // with gotoSettings = false.
                    val read =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                    val write =
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    if (read || write) {
                        showPermissionRationaleDialog()
                    } else {
                        showSettingsDialog(false)
                    }
                }

            } else {
                if (grantResults.isEmpty()) return

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                    setupContent()
                    Checks.showToast(this, getString(R.string.toast_permission))
                } else {
                    val audio =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)
                    val video =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO)
                    val images =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                    val postNotifications =
                        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                    // A rationale for any one media or notification permission wins. Otherwise,
                    // when every rationale call returns false and PermissionUtils.isAnyGranted
                    // returns true, the settings dialog is built with gotoSettings = true, and
                    // with false when it returns false.
                    if (audio || video || images || postNotifications) {
                        showPermissionRationaleDialog()
                    } else if (PermissionUtils.isAnyGranted(this)) {
                        showSettingsDialog(true)
                    } else {
                        showSettingsDialog(false)
                    }
                }
            }
        }
    }

    /**
     * The recheck flag is cleared before it is acted on, so each time it is set, it triggers one
     * check. A missing permission on M or later re-requests with code 100, which comes back to
     * onRequestPermissionsResult. On older versions nothing is requested.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionUtils.needsRecheck) {
            PermissionUtils.needsRecheck = false
            if (!PermissionUtils.hasPermissions(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        PermissionUtils.permissions,
                        100
                    )
                }
            } else {
                setupContent()
            }
        }
        // Same flag as onPause, so it is set again when returning with the exit dialog still open.
        if (exitDialog != null && exitDialog!!.isShowing) {
            AppOpenMng.isShowingAd = true
        }

        // Cleared here, after being set in onPause.
        VIDGlob.activityPause = false

        // The update state is rechecked on every resume, passing 0 where onCreate passes 1.
        appUpdateManager.getAppUpdateInfo()
            .addOnSuccessListener(TaskSuccessListener(UpdateInfoCallback(this, 0), 0))
        Analytics.logEvent(MyApp.firebaseAnalytics, "MainAct_onResume", "MainAct_onResume")
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration in onCreate.
        appUpdateManager.unregisterListener(installStateListener!!)
    }

    /**
     * Each call creates four new page fragments, replaces the MediaUtils references that
     * onBackPressed and onRequestPermissionsResult read, and installs a new adapter. It can run
     * from onCreate, a permission result, or onResume.
     */
    fun setupContent() {
        MediaUtils.mainVideoFragment = MainVideoFragment()
        MediaUtils.musicFragment = MusicFragment()
        MediaUtils.themeFragment = ThemePickerFragmentAlt()
        MediaUtils.statusFragment = StatusFragment()
        binding.llPer.setVisibility(View.GONE)

        // Launch counter: it runs unless the intent passes pluscnt = false or the rate dialog was
        // already shown. The stored counterHome value is incremented and saved, and the rate
        // dialog opens only when the new value is exactly 2. Example: stored 1 becomes splashStep
        // 2, 2 is saved, and RateDialog opens. Later values 3, 4 and so on never match.
        if (intent.getBooleanExtra("pluscnt", true) && !ShareHelper.rateDialogShown) {
            val sharedPreferences = this.getPreferences(MODE_PRIVATE)
            if (sharedPreferences != null) {
                prefsEditor = sharedPreferences.edit()
                SplashActivity.splashStep = sharedPreferences.getInt("counterHome", 0) + 1
                val counter = SplashActivity.splashStep
                if (prefsEditor != null) {
                    prefsEditor!!.putInt("counterHome", counter)
                    // commit writes synchronously, so the new count is stored before the
                    // comparison below.
                    prefsEditor!!.commit()
                }
            }

            if (SplashActivity.splashStep == 2) {
                RateDialog(this)
            }
        }

        // The app name is copied into all four companion fields and names the folder created under
        // the public DCIM directory.
        appName = this.resources.getString(R.string.app_name)
        folderName = appName
        appTheme = appName
        searchText = appName
        val dir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ), appName
        )
        // mkdir creates only the last path level, and its result is not checked.
        if (!dir.exists()) {
            dir.mkdir()
        }


        val adapter =  TabPagerAdapter(
            getSupportFragmentManager(),
            0
        )
        // Insertion order sets the pager positions: 0 video, 1 music, 2 theme, 3 status.
        // selectTab, onClick and onBackPressed depend on this order. The !! hold because the
        // fragments were assigned at the top of this method.
        adapter.addFragment(MediaUtils.mainVideoFragment!!, this.resources?.getString(R.string.nav_folder))
        adapter.addFragment(MediaUtils.musicFragment!!, this.resources?.getString(R.string.nav_song))
        adapter.addFragment(MediaUtils.themeFragment!!, this.resources?.getString(R.string.nav_theme))
        adapter.addFragment(MediaUtils.statusFragment!!, this.resources?.getString(R.string.nav_status))
        binding.viewPager.setAdapter(adapter)

        binding.viewPager.addOnPageChangeListener(PageSelectedListener(this, 0))
        // With four pages, a limit of 4 covers all others (3 at most), so every page stays
        // attached while switching tabs.
        binding.viewPager.setOffscreenPageLimit(4)

        val notification = intent.getStringExtra("notifi")
        // While MusicService plays the audio of a video (fromVideo), any notification extra opens the
        // video player. Otherwise only the value "1" switches to the song tab and opens the music player.
        if (notification != null) {
            if (MusicService.fromVideo) {
                this.startActivity(
                    Intent(this, VideoPlayerActivity::class.java).putExtra(
                        "noti",
                        "yes"
                    )
                )
            } else if (notification == "1") {
                selectTab(1)
                // The tab bar is restyled before the pager moves, and the move is animated.
                binding.viewPager.setCurrentItem(1, true)
                this.startActivity(Intent(this, MusicPlayerActivity::class.java))
            }
        }
    }

    /**
     * Listeners are attached after show. findViewById works because the content view was already
     * set. Unlike the settings dialog, this one stays cancelable.
     */
    fun showPermissionRationaleDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_permission)
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.CENTER)
        }
        if (dialog.window != null) {
            DialogUtils.setWindowBackground(0, dialog.window!!)
        }
        dialog.show()
        dialog.findViewById<View>(R.id.txt_gnt_per)
            .setOnClickListener(DialogClickListener(dialog, this, 1))
        dialog.findViewById<View>(R.id.ic_close)
            .setOnClickListener(DialogClickListener(dialog, this, 2))
    }

    /**
     * Reuses the permission layout, relabels the grant button with goto_set, and is not
     * cancelable, so it closes only through its two views. gotoSettings is passed on to
     * PermissionSettingsListener.
     */
    fun showSettingsDialog(gotoSettings: Boolean) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_permission)
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.CENTER)
        }
        if (dialog.window != null) {
            DialogUtils.setWindowBackground(0, dialog.window!!)
        }
        dialog.setCancelable(false)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txt_gnt_per).setText(this.resources.getText(R.string.goto_set))
        dialog.findViewById<View>(R.id.txt_gnt_per)
            .setOnClickListener(PermissionSettingsListener(dialog, gotoSettings, this, 0))
        dialog.findViewById<View>(R.id.ic_close)
            .setOnClickListener(DialogClickListener(dialog, this, 0))
    }

    /**
     * Anchored to the R.id.rvMain view. LENGTH_INDEFINITE keeps it shown until its RESTART action
     * is used or it is dismissed.
     */
    fun showUpdateSnackbar() {
        val snackbar: Snackbar =
            Snackbar.make(findViewById(R.id.rvMain), "App Update Alomost done.", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("RESTART", MainActivityClickListener(this, 1))
        snackbar.setActionTextColor(this.resources.getColor(R.color.textgray))
        snackbar.show()
    }

    /**
     * Static state shared with other code. It is filled by onCreate (instance) and setupContent
     * (the name fields).
     */
    companion object {
        /**
         * lateinit: reading it before setupContent has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appName: String

        // Other files read the app name (the DCIM folder name) under these names too.
        @JvmField
        var folderName: String? = null

        @JvmField
        var appTheme: String? = null

        @JvmField
        var searchText: String? = null

        @JvmField
        var instance: MainActivity? = null
    }
}
