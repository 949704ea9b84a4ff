/*
 * Packs several unrelated callbacks into one class. The constructor takes two untyped values and
 * an integer kind, and the kind selects the behavior, so each caller must pair the kind with
 * matching value types or a cast fails at runtime. As a critical section it updates upload state
 * through Uploader, and as a result listener it forwards one result to two listeners. As a task
 * continuation it runs a remote config fetch in two stages: kind 3 chooses a cached result, a
 * throttling failure or a network fetch, then chains a kind 4 instance that records the outcome in
 * the metadata store. As a native ad listener it shows a loaded ad on one of three screens.
 */
package app.dispatch

import android.app.Activity
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import b7.ConfigFetchResult
import b7.ConfigFetcher
import b7.ConfigMetadataStore
import b7.FetchContinuation
import transport.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.LanguageActivity
import com.vallelia.allformat.activity.MainActivity
import com.vallelia.allformat.activity.ThemeActivity2
import com.vallelia.allformat.ads.VIDGlob
import a7.FetchThrottledException
import t6.ConfigResult
import t6.ResultListener
import u6.FirebaseConfigClient
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Each callback casts first and second according to kind, and each sends unmatched kinds to a
 * default branch instead of rejecting them; onResult ignores kind entirely.
 */
class DispatchTask(val first: Any, val second: Any, val kind: Int) : SynchronizationGuard.CriticalSection<Any?>, ResultListener, Continuation<Any?, Task<Any?>>, NativeAd.OnNativeAdLoadedListener {
    override
    /**
     * Expects first to be the Uploader, and returns whatever the chosen Uploader call returns as
     * the critical section's result.
     */
    fun execute(): Any? {
        when (kind) {
            // Kind 0 passes an Iterable to Uploader.markUploaded; every other kind passes a Map to
            // Uploader.addDroppedCounts.
            0 -> return Uploader.markUploaded(first as Uploader, second as Iterable<*>)
            else -> return Uploader.addDroppedCounts(first as Uploader, second as Map<*, *>)
        }
    }
    override
    /**
     * Calls first and then second with the same result; if the first listener throws, the second
     * is never called.
     */
    fun onResult(result: ConfigResult) {
        val firstListener = first  as ResultListener
        val secondListener = second as ResultListener
        firstListener.onResult(result)
        secondListener.onResult(result)
    }


    override
    /**
     * Kind 3 starts a fetch and returns a task at one of two points. Any other kind treats first
     * as the ConfigFetcher and second as the Date the fetch began, and records the outcome.
     */
    fun then(task: Task<Any?>): Task<Any?> {
        when (kind) {
            3 -> {
                    val configFetcher = first as ConfigFetcher
                    val customHeaders = second as Map<String,String>
                    // Captured once, so the cache check, the throttle check and the stored fetch
                    // time all use the same instant.
                    val currentTimeMillis = configFetcher.clock.currentTimeMillis()
                    val date = Date(currentTimeMillis)
                    // The cached-result check applies only when the incoming task succeeded; a
                    // failed incoming task goes straight to the throttle check.
                    if (task.isSuccessful()) {
                        val configMetadataStore = configFetcher.metadataStore
                        // A missing key reads as -1, which becomes a Date one millisecond before
                        // the epoch; that Date is then compared with the store's no-fetch marker.
                        val lastFetchTimeMillis = configMetadataStore.preferences.getLong("last_fetch_time_in_millis", -1L)
                        val lastFetchTime = Date(lastFetchTimeMillis)

                        if (!lastFetchTime.equals(ConfigMetadataStore.NO_FETCH_TIME)) { // There has been a previous fetch.
                            val timeInMillis = lastFetchTime.getTime()
                            // The minimum interval is zero seconds, so minimumFetchTime equals the
                            // last fetch time. For example, with a last fetch at 10,000 ms, a
                            // clock reading of 9,500 ms returns the cached result, while any
                            // reading at or after 10,000 ms goes on to the throttle check.
                            val millis = TimeUnit.SECONDS.toMillis(0L)

                            val minimumFetchTime = Date(timeInMillis + millis)

                            if (date.before(minimumFetchTime)) { // Previous fetch is still recent enough, so skip fetching again.
                                // This early return skips the kind 4 continuation, so the stored
                                // fetch time and status stay unchanged.
                                return Tasks.forResult(ConfigFetchResult(2, null, null)) as Task<Any?>
                            }
                        }
                    }
                    val throttleMetadata = configFetcher.metadataStore.getThrottleMetadata()
                    val currentOutgoingThrottleEndTime = throttleMetadata.throttleEndTime

                    var throttleEndTime: Date? = null
                    // Throttling applies only while now is strictly earlier than the stored end
                    // time; an end time equal to now lets the fetch proceed.
                    if (date.before(currentOutgoingThrottleEndTime)) {
                        throttleEndTime = currentOutgoingThrottleEndTime
                    }

                    val continueObservableFetch: Task<Any?>

                    if (throttleEndTime != null) { // The client is currently throttled, so fail the fetch.
                        val throttleEndTimeMillis = throttleEndTime.getTime()
                        val nowMillis = date.getTime()
                        // For example, an end time 90,000 ms after now gives 90 seconds, which
                        // formatElapsedTime renders as minutes and seconds in the message.
                        val throttleDurationMillis = throttleEndTimeMillis - nowMillis
                        val exceptionMessage = String.format(
                            "Fetch is throttled. Please wait before calling fetch again: %s",
                            DateUtils.formatElapsedTime(
                                TimeUnit.MILLISECONDS.toSeconds(throttleDurationMillis)
                            )
                        )
                        throttleEndTime.getTime()
                        // This failed task still flows into the kind 4 continuation below, which
                        // marks the store as throttled.
                        continueObservableFetch = Tasks.forException<Any?>(FetchThrottledException(exceptionMessage))
                    } else {
                        val configClient = configFetcher.configClient

                        // The fetcher's client must be a FirebaseConfigClient; any other client
                        // type throws ClassCastException here.
                        val client = configClient as FirebaseConfigClient

                        val idTask = client.getId()
                        val tokenTask = client.getToken()

                        // whenAllComplete waits for both the id and token tasks to finish, whether
                        // they succeed or fail. FetchContinuation then gets both settled tasks
                        // plus the start time and custom headers, and runs on the fetcher's
                        // executor.
                        val fetchTask = Tasks.whenAllComplete(idTask, tokenTask)
                            .continueWithTask(
                                configFetcher.executor,
                                FetchContinuation(
                                    configFetcher,
                                    idTask,
                                    tokenTask,
                                    date,
                                    customHeaders
                                )
                            ) as Task<Any?>

                        continueObservableFetch = fetchTask

                    }
                    // Both the throttled failure and the network fetch are chained to a kind 4
                    // instance carrying the same start date, so the recorded fetch time is when
                    // the fetch began, not when it finished.
                    return continueObservableFetch.continueWithTask(
                        configFetcher.executor,
                        DispatchTask(configFetcher, date,4)
                    )
            }
            else -> {
                val configFetcher = first  as ConfigFetcher
                val date = second as Date

                if (task.isSuccessful()) {
                    val configMetadataStore = configFetcher.metadataStore
                    val lock = configMetadataStore.lock
                    // Holding the store's lock writes status and time together with respect to
                    // other code that synchronizes on it; apply() updates the preferences in
                    // memory at once and writes to disk later.
                    synchronized(lock) {
                        configMetadataStore.preferences.edit().putInt(
                            "last_fetch_status",
                            -1
                        ).putLong("last_fetch_time_in_millis", date.getTime()).apply()
                    }
                } else { // The task has failed.
                    val exception = task.getException()
                    // A task that failed without an exception, such as a canceled one, leaves the
                    // metadata untouched.
                    if (exception != null) {
                        if (exception is FetchThrottledException) {
                            configFetcher.metadataStore.markFetchThrottled()
                        } else {
                            configFetcher.metadataStore.markFetchFailed()
                        }
                    }
                }
                // Returns the incoming task unchanged, so callers see the original result or
                // failure after the metadata update.
                return task

            }
        }


    }


    override
    /**
     * Kind 6 shows the ad on the main screen, kind 5 hands it to the language screen, and any
     * other kind shows it on the theme screen; all three store the ad in
     * VIDGlob.small_unifiedNativeAds.
     */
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
                adView.setIconView(adView.findViewById(R.id.appinstall_app_icon))
                adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1))
                adView.setBodyView(adView.findViewById(R.id.appinstall_body))
                adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action))

                (adView.headlineView as TextView).text = ad.headline
                // A missing body is made INVISIBLE and keeps its layout space, while a missing
                // icon below is made GONE and gives up its space.
                if (ad.body == null) {
                    adView.bodyView.visibility = View.INVISIBLE
                } else {
                    adView.bodyView.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = ad.body
                }

                if (ad.icon == null) {
                    adView.iconView.visibility = View.GONE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                    adView.iconView.visibility = View.VISIBLE
                }

                if (ad.callToAction == null) {
                    adView.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView.visibility = View.VISIBLE
                    (adView.callToActionView as Button).text = ad.callToAction
                }
                // Registers the view with the ad after the asset views are set and filled.
                // removeAllViews then drops any earlier ad, so the frame holds only this one.
                adView.setNativeAd(ad)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
            5 -> {
                // Only second is used here, as the Activity; first is not read in this branch.
                val activity = second as Activity
                VIDGlob.isAdLoaded = true
                VIDGlob.isadclicked = false
                VIDGlob.small_unifiedNativeAds = ad
                // The ad is shown only when both static frames exist; if either is null, the ad
                // stays stored and flagged as loaded but nothing is shown here.
                if (LanguageActivity.bigNativeFrame != null && LanguageActivity.smallNativeFrame != null) {
                    // Any value other than exactly "yes" selects the small frame.
                    if (VIDGlob.lanugage_big_native.equals("yes")) {
                        LanguageActivity.populateNativeAd(LanguageActivity.bigNativeFrame!!, activity)
                    } else {
                        LanguageActivity.populateNativeAd(LanguageActivity.smallNativeFrame!!, activity)
                    }
                }
            }
            else -> {
                var adView: NativeAdView
                val themeActivity = first as ThemeActivity2
                val frameLayout = second as FrameLayout


                // Follows the same binding steps as kind 6, but with the theme layout and
                // ThemeActivity2's placeholder.
                adView = themeActivity.layoutInflater.inflate(R.layout.googlenative_small_theme, null) as NativeAdView
                VIDGlob.small_unifiedNativeAds = ad
                themeActivity.binding.nativeAdPlaceholder.setVisibility(View.GONE)
                // Set the ad asset views.
                adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
                adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
                adView.bodyView = adView.findViewById(R.id.appinstall_body)
                adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)
                (adView.headlineView as TextView).text = ad.headline

                if (ad.body == null) {
                    adView.bodyView.visibility = View.INVISIBLE
                } else {
                    adView.bodyView.visibility = View.VISIBLE
                    (adView.bodyView as TextView).text = ad.body
                }

                if (ad.icon == null) {
                    adView.iconView.visibility = View.GONE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                    adView.iconView.visibility = View.VISIBLE
                }

                if (ad.callToAction == null) {
                    adView.callToActionView.visibility = View.INVISIBLE
                } else {
                    adView.callToActionView.visibility = View.VISIBLE
                    (adView.callToActionView as Button).text = ad.callToAction
                }
                adView.setNativeAd(ad)
                frameLayout.removeAllViews()
                frameLayout.addView(adView)
            }
        }
    }

}
