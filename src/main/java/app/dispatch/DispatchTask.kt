package app.dispatch

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.LanguageActivity
import com.vallelia.allformat.activity.MainActivity
import com.vallelia.allformat.activity.ThemeActivity2
import com.vallelia.allformat.ads.VIDGlob

/**
 * Native ad callback for the main, language and theme screens. The kind value picks the branch
 * and fixes the runtime types of first and second, so every construction must pair a kind with
 * matching arguments or the casts throw ClassCastException.
 */
class DispatchTask(val first: Any, val second: Any, val kind: Int) : NativeAd.OnNativeAdLoadedListener {
    override
    fun onNativeAdLoaded(ad: NativeAd) {
        when (kind) {
            6 ->{
                val mainActivity = first as MainActivity
                val frameLayout = second as FrameLayout
                val adView =
                    mainActivity.layoutInflater.inflate(R.layout.googlenative_small_new, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = ad
                mainActivity.binding.nativeAdPlaceholder.setVisibility(View.GONE)
                // Set the ad asset views.
                adView.setIconView(adView!!.findViewById(R.id.appinstall_app_icon))
                adView.setHeadlineView(adView!!.findViewById(R.id.appinstall_headline1))
                adView.setBodyView(adView!!.findViewById(R.id.appinstall_body))
                adView.setCallToActionView(adView!!.findViewById(R.id.appinstall_call_to_action))

                (adView.headlineView as TextView).text = ad.headline
                // A missing body or call to action stays INVISIBLE and keeps its space, while a
                // missing icon is GONE and frees it.
                if (ad.body == null) {
                    adView!!.bodyView.visibility = View.INVISIBLE
                } else {
                    adView!!.bodyView.visibility = View.VISIBLE
                    (adView!!.bodyView as TextView).text = ad.body
                }

                if (ad.icon == null) {
                    adView!!.iconView.visibility = View.GONE
                } else {
                    (adView!!.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                    adView!!.iconView.visibility = View.VISIBLE
                }

                if (ad.callToAction == null) {
                    adView!!.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView!!.callToActionView.visibility = View.VISIBLE
                    (adView!!.callToActionView as Button).text = ad.callToAction
                }
                adView.setNativeAd(ad)
                // Clearing the frame first keeps repeated loads from stacking ad views.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
            5 -> {
                val activity = second as Activity
                VIDGlob.isAdLoaded = true
                VIDGlob.isadclicked = false
                VIDGlob.small_unifiedNativeAds = ad
                // If either language frame is still null, the ad is only kept in VIDGlob and
                // nothing is shown.
                if (LanguageActivity.bigNativeFrame != null && LanguageActivity.smallNativeFrame != null) {
                    // Only the exact string "yes" selects the big frame. Any other value uses the
                    // small one.
                    if (VIDGlob.lanugage_big_native.equals("yes")) {
                        LanguageActivity.populateNativeAd(LanguageActivity.bigNativeFrame!!, activity)
                    } else {
                        LanguageActivity.populateNativeAd(LanguageActivity.smallNativeFrame!!, activity)
                    }
                }
            }
            else -> {
                // Every kind other than 5 and 6 lands here and expects a ThemeActivity2 and a
                // FrameLayout.
                var adView: NativeAdView
                val themeActivity = first as ThemeActivity2
                val frameLayout = second as FrameLayout


                adView = themeActivity.layoutInflater.inflate(R.layout.googlenative_small_theme, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = ad
                (themeActivity.binding.nativeAdPlaceholder as LinearLayout).setVisibility(View.GONE)
                // Set the ad asset views.
                adView!!.iconView = adView!!.findViewById(R.id.appinstall_app_icon)
                adView!!.headlineView = adView!!.findViewById(R.id.appinstall_headline1)
                adView!!.bodyView = adView!!.findViewById(R.id.appinstall_body)
                adView!!.callToActionView = adView!!.findViewById(R.id.appinstall_call_to_action)
                (adView!!.headlineView as TextView).text = ad.headline

                if (ad.body == null) {
                    adView!!.bodyView.visibility = View.INVISIBLE
                } else {
                    adView!!.bodyView.visibility = View.VISIBLE
                    (adView!!.bodyView as TextView).text = ad.body
                }

                if (ad.icon == null) {
                    adView!!.iconView.visibility = View.GONE
                } else {
                    (adView!!.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                    adView!!.iconView.visibility = View.VISIBLE
                }

                if (ad.callToAction == null) {
                    adView!!.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView!!.callToActionView.visibility = View.VISIBLE
                    (adView!!.callToActionView as Button).text = ad.callToAction
                }
                adView.setNativeAd(ad)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
        }
    }

}
