/*
 * Puts a freshly loaded native ad into a screen's ad slot, or runs one scheduler storage step,
 * depending on which of its two interfaces is called. Each instance carries three untyped values
 * and a kind code, and what the three values mean depends on the path. On the ad path they are the
 * owning screen or adapter, a LinearLayout to hide and the FrameLayout that hosts the ad, while
 * execute treats them as scheduler inputs. The creator must pass values whose runtime types match
 * the path and kind, or a ClassCastException is thrown when that path runs.
 */
package app.nativead

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.MediaListAdapter
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import transport.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.VIDGlob
import com.vallelia.allformat.mainview.song.activity.PlayListSongActivity
import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity
import com.vallelia.allformat.mainview.video.PLVideoActivity
import com.vallelia.allformat.mainview.video.SelectVideoActivity
import com.vallelia.allformat.mainview.whatsapp.WPDLActivity

/**
 * Shared callback whose behaviour is selected by [kind]: most kinds bind a loaded native ad
 * into a screen's frame layout, while [execute] runs a scheduler step as a critical section.
 */
class NativeAdLoadCallback(
    val owner: Any,
    val exitAdText: Any,
    val frameLayout: Any,
    val kind: Int
) : NativeAd.OnNativeAdLoadedListener, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * Does not look at kind. The three stored values are cast to a DefaultScheduler, a
     * TransportContext and an EventInternal and passed to the scheduler's static storeEvent, whose
     * return value becomes this critical section's result. SynchronizationGuard calls this body
     * from inside its guard, so an instance built with view objects fails here on the first cast.
     */
    override fun execute(): Any? =
        DefaultScheduler.storeEvent(owner as DefaultScheduler, exitAdText as TransportContext, frameLayout as EventInternal)

    /**
     * Dispatches only on kind, so one instance always renders into the views it was built with.
     * The casts happen inside each branch, so a wrong owner type for a kind is not caught at
     * construction but only when an ad arrives.
     */
    override fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
        // Kinds 1, 2, 3, 5, 6 and the fallback repeat one inline binding sequence against
        // different activity types, and kinds 4, 7 and 8 are identical to each other. A change to
        // the binding steps therefore has to be repeated in every inline branch to keep the
        // screens consistent.
        when (kind) {
            // The with block makes the activity the receiver, and it is used here only for its
            // layoutInflater.
            1 -> with(owner as PlayListSongActivity) {
                // This view is hidden as soon as an ad is bound, so the ad never shows beside it.
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                // Inflating with a null parent means the layout's root layout_ attributes are not
                // applied, so the view takes the FrameLayout's default parameters when added
                // below.
                val unifiedNativeAdView = layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                // Stores the ad in a shared static field, replacing any ad stored there by an
                // earlier load on any screen.
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // GONE rather than INVISIBLE, so the hidden view gives up its space in the layout.
                ll.visibility = View.GONE
                // The asset views must be assigned before setNativeAd is called, because that call
                // ties the ad to the views registered on the NativeAdView. The ids must exist in
                // the small native layout, or the later non-null assertions throw.
                unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.appinstall_app_icon)
                unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.appinstall_headline1)
                unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.appinstall_body)
                unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action)
                (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
                // A missing body is made INVISIBLE rather than GONE, so the card keeps the same
                // height whether or not the ad has body text.
                if (unifiedNativeAd.body == null) {
                    unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.bodyView as TextView).text = unifiedNativeAd.body
                }
                // A missing icon is made GONE and collapses its slot, unlike the body and
                // call-to-action, which keep their space.
                if (unifiedNativeAd.icon == null) {
                    unifiedNativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (unifiedNativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon!!.drawable)
                    // Visibility is set again on each load because the inflated layout's default
                    // visibility is not relied on.
                    unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
                }
                // A missing call-to-action hides the button but keeps its space. When text is
                // present, the view is cast to Button, so the layout's call-to-action id must
                // point at a Button.
                if (unifiedNativeAd.callToAction == null) {
                    unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
                }
                // This registration comes last, after every asset view is assigned and filled, so
                // the ad is tied to the finished view.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd)
                // Clearing first keeps exactly one ad view in the slot. A second load on the same
                // instance replaces the earlier ad instead of stacking under it.
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // Same sequence as kind 1, with the owner cast to SelectMusicActivity.
            2 -> with(owner as SelectMusicActivity) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                // Each load inflates a new view, so no ad view is reused between loads.
                val unifiedNativeAdView = layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // The hidden view loses its space once an ad is present.
                ll.visibility = View.GONE
                unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.appinstall_app_icon)
                unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.appinstall_headline1)
                unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.appinstall_body)
                unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action)
                (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
                // A null body keeps its space, as in kind 1.
                if (unifiedNativeAd.body == null) {
                    unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.bodyView as TextView).text = unifiedNativeAd.body
                }
                // A null icon collapses, as in kind 1.
                if (unifiedNativeAd.icon == null) {
                    unifiedNativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (unifiedNativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon!!.drawable)
                    unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
                }
                if (unifiedNativeAd.callToAction == null) {
                    unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
                }
                // Registered only after the assets are assigned and filled.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd)
                // The slot is emptied before the new ad view is added.
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // Same sequence as kind 1, with the owner cast to SongWiseListActivity.
            3 -> with(owner as SongWiseListActivity) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                val unifiedNativeAdView = layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // Hidden with GONE once the ad is ready.
                ll.visibility = View.GONE
                unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.appinstall_app_icon)
                unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.appinstall_headline1)
                unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.appinstall_body)
                unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action)
                (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
                if (unifiedNativeAd.body == null) {
                    unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.bodyView as TextView).text = unifiedNativeAd.body
                }
                // The icon is collapsed when absent and shown with its drawable when present.
                if (unifiedNativeAd.icon == null) {
                    unifiedNativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (unifiedNativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon!!.drawable)
                    unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
                }
                if (unifiedNativeAd.callToAction == null) {
                    unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
                }
                // Registration comes after the assets are filled.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd)
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // The adapter is not an activity, so the inflater comes from its activity property.
            // The LinearLayout is handed to bindNativeAd instead of being hidden here, so whether
            // it is hidden depends on that method.
            4 -> with(owner as MediaListAdapter) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                // Inflated with a null parent, as in the activity branches.
                val unifiedNativeAdView = activity.layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                // Written before binding, so the shared field is updated even if bindNativeAd
                // throws.
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // Replaces the inline asset assignment, filling and registration of the activity
                // branches with one adapter call.
                bindNativeAd(unifiedNativeAd, unifiedNativeAdView, ll)
                // The ad view is attached only after bindNativeAd returns, so the slot keeps its
                // previous contents until binding finishes.
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // Same inline sequence as kind 1, with the owner cast to PLVideoActivity.
            5 -> with(owner as PLVideoActivity) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                val unifiedNativeAdView = layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // Hidden before binding, so it stays hidden even if a later step throws.
                ll.visibility = View.GONE
                unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.appinstall_app_icon)
                unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.appinstall_headline1)
                unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.appinstall_body)
                unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action)
                (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
                // A null body keeps its space.
                if (unifiedNativeAd.body == null) {
                    unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.bodyView as TextView).text = unifiedNativeAd.body
                }
                if (unifiedNativeAd.icon == null) {
                    unifiedNativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (unifiedNativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon!!.drawable)
                    unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
                }
                // A null call-to-action keeps its space.
                if (unifiedNativeAd.callToAction == null) {
                    unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
                }
                // Registration comes after the assets are filled.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd)
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // Same inline sequence as kind 1, with the owner cast to SelectVideoActivity.
            6 -> with(owner as SelectVideoActivity) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                val unifiedNativeAdView = layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // GONE, so the hidden view gives up its space.
                ll.visibility = View.GONE
                unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.appinstall_app_icon)
                unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.appinstall_headline1)
                unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.appinstall_body)
                unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action)
                (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
                if (unifiedNativeAd.body == null) {
                    unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.bodyView as TextView).text = unifiedNativeAd.body
                }
                // The icon is collapsed when absent.
                if (unifiedNativeAd.icon == null) {
                    unifiedNativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (unifiedNativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon!!.drawable)
                    unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
                }
                if (unifiedNativeAd.callToAction == null) {
                    unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
                }
                // Registered last, after the asset views are set.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd)
                // Clearing keeps a single ad view in the slot.
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // Identical to kind 4, with the owner a MediaListAdapter and binding delegated to
            // bindNativeAd.
            7 -> with(owner as MediaListAdapter) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                val unifiedNativeAdView = activity.layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // Any hiding of the LinearLayout is left to the adapter.
                bindNativeAd(unifiedNativeAd, unifiedNativeAdView, ll)
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            // Identical to kinds 4 and 7.
            8 -> with(owner as MediaListAdapter) {
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                val unifiedNativeAdView = activity.layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // The adapter call binds the ad before it is attached below.
                bindNativeAd(unifiedNativeAd, unifiedNativeAdView, ll)
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
            else -> with(owner as WPDLActivity) {
                // Every kind outside 1 to 8, including 0 and negative values, falls through to
                // this branch and assumes the owner is WPDLActivity.
                val ll = exitAdText as LinearLayout
                val fl = frameLayout as FrameLayout
                // Inflated with a null parent, as in the other branches.
                val unifiedNativeAdView = layoutInflater.inflate(R.layout.googlenative_small, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = unifiedNativeAd
                // Hidden as soon as an ad is bound.
                ll.visibility = View.GONE
                unifiedNativeAdView.iconView = unifiedNativeAdView.findViewById(R.id.appinstall_app_icon)
                unifiedNativeAdView.headlineView = unifiedNativeAdView.findViewById(R.id.appinstall_headline1)
                unifiedNativeAdView.bodyView = unifiedNativeAdView.findViewById(R.id.appinstall_body)
                unifiedNativeAdView.callToActionView = unifiedNativeAdView.findViewById(R.id.appinstall_call_to_action)
                (unifiedNativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
                // A null body keeps its space.
                if (unifiedNativeAd.body == null) {
                    unifiedNativeAdView.bodyView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.bodyView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.bodyView as TextView).text = unifiedNativeAd.body
                }
                // A null icon collapses.
                if (unifiedNativeAd.icon == null) {
                    unifiedNativeAdView.iconView!!.visibility = View.GONE
                } else {
                    (unifiedNativeAdView.iconView as ImageView).setImageDrawable(unifiedNativeAd.icon!!.drawable)
                    unifiedNativeAdView.iconView!!.visibility = View.VISIBLE
                }
                // A null call-to-action keeps its space.
                if (unifiedNativeAd.callToAction == null) {
                    unifiedNativeAdView.callToActionView!!.visibility = View.INVISIBLE
                } else {
                    unifiedNativeAdView.callToActionView!!.visibility = View.VISIBLE
                    (unifiedNativeAdView.callToActionView as Button).text = unifiedNativeAd.callToAction
                }
                // Registration comes after the assets are filled.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd)
                // Clearing first means a repeated load replaces the earlier ad in this slot.
                fl.removeAllViews()
                fl.addView(unifiedNativeAdView)
            }
        }
    }
}
