/*
 * Runs the language picker screen. onCreate inflates the layout and checks that each required
 * child view exists before building the shared binding. It sizes a spacer, and optionally a native
 * ad area, from the screen height, then fills a RecyclerView from two parallel string arrays:
 * enterLanguage for display names and valLanguage for codes. Row taps come back through
 * onItemClick, which keeps the chosen index and code in companion fields; the back and done icons
 * get LanguageClickListener objects. An ad already held in VIDGlob is shown at once through
 * populateNativeAd, which reads the companion binding and so needs onCreate to have run; otherwise
 * loadNativeAd starts one request, guarded by VIDGlob flags.
 */
package com.vallelia.allformat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.binding.ActivityLanguageBinding
import app.util.Checks
import app.dispatch.DispatchTask
import app.language.AdEventListener
import app.language.BaseThemeActivity
import app.language.LanguageAdapter
import app.language.LanguageClickListener
import app.media.LanguageScreenState
import app.permission.PermissionUtils
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.VIDGlob
import java.util.Arrays

/**
 * The activity is its own OnItemClickListener, so the adapter's view holders can report row taps
 * to it directly.
 */
class LanguageActivity :
    BaseThemeActivity(), AdapterView.OnItemClickListener {
    var adapter: LanguageAdapter? = null

    /**
     * nameList and valueList share indexes: row i shows nameList[i], and onItemClick maps position
     * i to valueList[i].
     */
    private var nameList: List<String> = ArrayList()
    private val idMap = LinkedHashMap<Int, Int>()
    private var valueList: List<String> = ArrayList()

    /**
     * Where back leads depends on "Theme_Screen" and permissions. If the pref is not set, it goes
     * to the theme screen. If permissions are missing, it goes to the permission screen. Otherwise
     * it goes to the main screen, but only while LanguageScreenState.returnToMain is false.
     * super.onBackPressed runs in every case.
     */
    override fun onBackPressed() {
        // Only a true result counts as the pref being set; any other result goes to the theme
        // screen.
        if (Checks.getPreference(
                this,
                "Theme_Screen"
            ) == true
        ) {
            if (PermissionUtils.hasPermissions(this)) {
                // When returnToMain is true, no new screen is started, and super.onBackPressed
                // alone closes this one.
                if (!LanguageScreenState.returnToMain) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this, PermissionActivity::class.java))
                finish()
            }
        } else {
            startActivity(Intent(this, ThemeActivity2::class.java))
            finish()
        }
        super.onBackPressed()
        Analytics.logEvent(
            MyApp.firebaseAnalytics,
            "LangAct_onBack",
            "LangAct_onBack"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with no parent, so nothing is attached until setContentView below.
        val rootView = layoutInflater
            .inflate(R.layout.activity_language, null, false)
        // Every child view is required; the first missing one is reported by its id
        var missingId = R.id.big_native_frame
        // Each lookup sets missingId first, so after an early return@bind null it still names the
        // view that was not found.
        val newBinding = run bind@{
            val bigNativeFrameView =
                ViewBindings.findChildViewById(rootView, R.id.big_native_frame) as FrameLayout? ?: return@bind null
            missingId = R.id.bignative_rel
            val bignativeRel =
                ViewBindings.findChildViewById(rootView, R.id.bignative_rel) as RelativeLayout? ?: return@bind null
            missingId = R.id.content_text
            val contentText =
                ViewBindings.findChildViewById(rootView, R.id.content_text) as TextView? ?: return@bind null
            missingId = R.id.framelayout
            val framelayout =
                ViewBindings.findChildViewById(rootView, R.id.framelayout) as FrameLayout? ?: return@bind null
            missingId = R.id.ivBack
            val ivBack =
                ViewBindings.findChildViewById(rootView, R.id.ivBack) as ImageView? ?: return@bind null
            missingId = R.id.ivDone
            val ivDone =
                ViewBindings.findChildViewById(rootView, R.id.ivDone) as ImageView? ?: return@bind null
            missingId = R.id.ivSearch
            val ivSearch =
                ViewBindings.findChildViewById(rootView, R.id.ivSearch) as ImageView? ?: return@bind null
            missingId = R.id.ll_adstext
            val llAdstext =
                ViewBindings.findChildViewById(rootView, R.id.ll_adstext) as LinearLayout? ?: return@bind null
            missingId = R.id.rv1
            val rv1 =
                ViewBindings.findChildViewById(rootView, R.id.rv1) as LinearLayout? ?: return@bind null
            missingId = R.id.rvLan
            val rvLan =
                ViewBindings.findChildViewById(rootView, R.id.rvLan) as RecyclerView? ?: return@bind null
            missingId = R.id.shimmerLayout
            val shimmerLayout =
                ViewBindings.findChildViewById(rootView, R.id.shimmerLayout) as ShimmerFrameLayout? ?: return@bind null
            missingId = R.id.shimmerLayoutbig
            val shimmerLayoutBig =
                ViewBindings.findChildViewById(rootView, R.id.shimmerLayoutbig) as ShimmerFrameLayout? ?: return@bind null
            missingId = R.id.small_native_layout
            val smallNativeLayout =
                ViewBindings.findChildViewById(rootView, R.id.small_native_layout) as RelativeLayout? ?: return@bind null
            missingId = R.id.space
            val space =
                ViewBindings.findChildViewById(rootView, R.id.space) as Space? ?: return@bind null
            missingId = R.id.tvSpace
            val tvSpace =
                ViewBindings.findChildViewById(rootView, R.id.tvSpace) as TextView? ?: return@bind null
            missingId = R.id.txt_space_frm
            val txtSpaceFrm =
                ViewBindings.findChildViewById(rootView, R.id.txt_space_frm) as FrameLayout? ?: return@bind null
            // The root of activity_language must be a LinearLayout, or this cast throws.
            ActivityLanguageBinding(
                rootView as LinearLayout,
                bigNativeFrameView,
                bignativeRel,
                contentText,
                framelayout,
                ivBack,
                ivDone,
                ivSearch,
                llAdstext,
                rv1,
                rvLan,
                shimmerLayout,
                shimmerLayoutBig,
                smallNativeLayout,
                space,
                tvSpace,
                txtSpaceFrm
            )
        }
        if (newBinding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            // Resources.getResourceName gives the full "package:id/name" form, so the message
            // names the exact view that is missing.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // binding lives in the companion and is replaced by each new instance; populateNativeAd
        // always works on the latest screen.
        binding = newBinding
        setContentView(binding.rootLayout)
        // mediaLayout is looked up inside the shimmer placeholder and may be null, which is why
        // the sizing code below uses safe calls.
        val mediaLayout: View? = binding.shimmerLayout.findViewById<View>(
            R.id.ad_media
        ) as LinearLayout?
        smallNativeFrame =
            findViewById<View>(R.id.framelayout) as FrameLayout?
        bigNativeFrame =
            findViewById<View>(R.id.big_native_frame) as FrameLayout?
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // screenHeight is stored in the companion because populateNativeAd also sizes the ad's
        // MediaView from it.
        screenHeight = displayMetrics.heightPixels
        val layoutParams =
            binding.space.layoutParams
        // The spacer takes a fifth of the screen height, e.g. 2400 px gives 480 px.
        layoutParams.height = screenHeight / 5
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.space.layoutParams = layoutParams
        // Any value other than "yes" hides the small ad layout; bigNativeRel is not touched in
        // that case.
        if (VIDGlob.is_lang_native_show.equals("yes")) {
            if (VIDGlob.lanugage_big_native.equals("yes")) {
                var layoutParams2: ViewGroup.LayoutParams? = null
                if (mediaLayout != null) {
                    layoutParams2 = mediaLayout.layoutParams
                }
                // The placeholder media height is a fifth of the screen, but never less than 300
                // px: 1200 px gives 240, so 300 is used, while 2400 px gives 480.
                val mediaHeight = screenHeight / 5
                if (mediaHeight > 300) {
                    layoutParams2?.height = mediaHeight
                } else {
                    layoutParams2?.height = 300
                }
                layoutParams2?.width = ViewGroup.LayoutParams.MATCH_PARENT
                mediaLayout?.setLayoutParams(layoutParams2)
                binding.bigNativeRel.visibility =
                    View.VISIBLE
                // A held ad is shown at once. If there is none and no request is already running,
                // a new one is started; if a request is running, nothing happens here.
                if (VIDGlob.small_unifiedNativeAds != null && VIDGlob.isAdLoaded) {
                    binding.bigNativeRel.visibility =
                        View.VISIBLE
                    populateNativeAd(
                        binding.bigNativeFrame,
                        this
                    )
                } else if (!VIDGlob.adsProgressBool) {
                    // The big layout uses the google_native_language unit; the small branch below
                    // uses google_small_native_language.
                    loadNativeAd(
                        activity = this,
                        VIDGlob.google_native_language
                    )
                }
            } else {
                binding.smallNativeLayout.visibility =
                    View.VISIBLE
                if (VIDGlob.small_unifiedNativeAds != null && VIDGlob.isAdLoaded) {
                    populateNativeAd(
                        binding.framelayout,
                        this
                    )
                } else if (!VIDGlob.adsProgressBool) {
                    loadNativeAd(
                        activity = this,
                        VIDGlob.google_small_native_language
                    )
                }
            }
        } else {
            binding.smallNativeLayout.visibility =
                View.GONE
        }
        val stringArray = resources
            .getStringArray(R.array.enterLanguage)
        // The two arrays must have the same length and order, since a position in one is used as
        // an index into the other.
        nameList = Arrays.asList(*stringArray)
        val stringArray2 = resources
            .getStringArray(R.array.valLanguage)
        valueList = Arrays.asList(*stringArray2)
        // "keyLanguage" holds a valLanguage code. With none saved, or an unknown one, the
        // selection starts at index 0.
        selectedIndex = maxOf(valueList.indexOf(Checks.getString(this, "", "keyLanguage")), 0)
        // An empty valLanguage array would make index 0 throw here.
        selectedLanguage = valueList[selectedIndex]
        adapter = LanguageAdapter(
            this,
            nameList
        )
        binding.rvLan.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvLan.adapter =
            adapter
        // The listener is set after the adapter is built, so taps on rows reach onItemClick from
        // the first bind on.
        adapter?.itemClickListener = this
        binding.ivBack.setOnClickListener(LanguageClickListener(this,1))
        binding.ivDone.setOnClickListener(LanguageClickListener(this,0))
        Analytics.logEvent(
            MyApp.firebaseAnalytics,
            "LangAct_onCreate",
            "LangAct_onCreate"
        )
    }

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Only the in-memory selection changes here; no pref is written.
        selectedIndex = position
        // position indexes valueList directly and must lie within 0 until valueList.size.
        selectedLanguage = valueList[position]
    }

    /**
     * Companion state is shared by every instance of this screen and lives as long as the process
     * does.
     */
    companion object {
        var screenHeight: Int = 0
        var bigNativeFrame: FrameLayout? = null
        var smallNativeFrame: FrameLayout? = null
        @JvmField
        var selectedIndex: Int = 0

        /** The valLanguage code of selectedIndex, which LanguageClickListener saves. */
        @JvmField
        var selectedLanguage: String? = null
        /**
         * Reading binding before any onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var binding: ActivityLanguageBinding

        /**
         * Callers first check that VIDGlob.small_unifiedNativeAds is non-null, since every asset
         * below is read from it. The method hides the text and shimmer placeholders, inflates the
         * ad layout, fills it and puts it into frameLayout.
         */
        fun populateNativeAd(frameLayout: FrameLayout, activity: Activity) {
            binding.contentText.visibility =
                View.GONE
            binding.txtSpaceFrm.visibility =
                View.GONE
            binding.shimmerLayout.visibility =
                View.GONE
            binding.shimmerLayoutBig.visibility =
                View.GONE
            var adView: NativeAdView
            // The same lanugage_big_native flag as in onCreate picks the layout, so the frame
            // passed in and the inflated layout agree.
            adView = if (VIDGlob.lanugage_big_native.equals("yes")) {
                activity.layoutInflater
                    .inflate(R.layout.google_native, null) as NativeAdView
            } else {
                activity.layoutInflater.inflate(
                    R.layout.small_google_native130,
                    null
                ) as NativeAdView
            }
            val nativeAd = VIDGlob.small_unifiedNativeAds
            adView.iconView = adView.findViewById<View>(R.id.appinstall_app_icon)
            adView.headlineView = adView.findViewById<View>(R.id.appinstall_headline1)
            adView.bodyView = adView.findViewById<View>(R.id.appinstall_body)
            if (VIDGlob.lanugage_big_native.equals("yes")) {
                // Only the big layout has an ad_media MediaView. Its height here is a plain fifth
                // of the screen, without the 300 px floor used for the placeholder.
                val mediaView: MediaView = adView.findViewById(R.id.ad_media)
                val layoutParams2 =
                    mediaView.layoutParams
                layoutParams2.height = screenHeight / 5
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT
                mediaView.layoutParams = layoutParams2
                adView.mediaView = mediaView
            }
            adView.callToActionView = adView.findViewById<View>(R.id.appinstall_call_to_action)
            (adView.headlineView as TextView).text = nativeAd.headline
            // A missing body or call to action becomes INVISIBLE and keeps its space, while a
            // missing icon becomes GONE and frees its space.
            if (nativeAd.body == null) {
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.body
            }
            if (nativeAd.icon == null) {
                adView.iconView.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    nativeAd.icon.drawable
                )
                adView.iconView.visibility = View.VISIBLE
            }
            if (nativeAd.callToAction == null) {
                adView.callToActionView.visibility = View.INVISIBLE
            } else {
                adView.callToActionView.visibility = View.VISIBLE
                (adView.callToActionView as TextView).text = nativeAd.callToAction
            }
            // The ad is attached only after every asset view is assigned, so NativeAdView knows
            // those views when it registers the ad.
            adView.nativeAd = nativeAd
            // Clearing the frame first means a repeat call replaces the ad view instead of adding
            // a second one.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }
    }

    fun loadNativeAd(activity: Activity, adUnitId: String?) {
        // The check and the flag set just below stop a second request from starting while one is
        // running or after an ad has loaded.
        if (!VIDGlob.isAdLoaded && !VIDGlob.adsProgressBool) {
            VIDGlob.adsProgressBool = true
            VIDGlob.isadclicked = true
            val builder =
                AdLoader.Builder(
                    activity,
                    adUnitId!!
                )
            val builder2 =
                builder.forNativeAd(DispatchTask(this, activity, 5))
            val adLoader = builder2.withAdListener(AdEventListener(0)).build()
            val bundle = Bundle()
            // max_ad_content_rating reaches the AdMob adapter as a network extras bundle on the
            // request.
            bundle.putString(
                "max_ad_content_rating",
                VIDGlob.maxAdContentRating
            )
            adLoader.loadAd(
                AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    bundle
                ).build()
            )
        }
    }
}
