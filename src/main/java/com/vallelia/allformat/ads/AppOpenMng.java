/*
 * Loads app-open ads and shows them when the whole app comes back to the foreground. The
 * constructor registers the manager for every activity's lifecycle, which keeps currentActivity
 * pointing at the activity last started or resumed, and for the process lifecycle, whose ON_START
 * calls showAdIfAvailable. That method shows a loaded ad under four hours old unless the static
 * isShowingAd is set, and otherwise fetches one. Dismissing a shown ad clears it and starts the
 * next fetch. SplashActivity and Google_InterAds also set isShowingAd, which holds app-open ads
 * back.
 */
package com.vallelia.allformat.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallelia.allformat.MyApp;

import java.util.Date;

import app.analytics.Analytics;

public class AppOpenMng implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "VIDevent---";
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private MyApp myApplication;
    private Activity currentActivity;
    /**
     * Set only in onAdLoaded; wasLoadTimeLessThanNHoursAgo compares it against the current time.
     */
    private long loadTime = 0;

    /**
     * Null means no ad is ready, and the next showAdIfAvailable call fetches one.
     */
    public static AppOpenAd appOpenAd = null;

    /**
     * While true, showAdIfAvailable only fetches; it is set by this class's callbacks and by
     * SplashActivity and Google_InterAds.
     */
    public static boolean isShowingAd = false;

    public AppOpenMng(MyApp myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
        if (analytics != null) {
            Analytics.logEvent(analytics, "AppOpen_init", "AppOpen_init");
        }
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        // The content-rating limit is sent to AdMob as network extras on every request.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }

    public void fetchAd(String adUnitId) {
        // A fresh ad is kept instead of loading another; an ad older than four hours counts as
        // unavailable, and the new load replaces it.
        if (isAdAvailable()) {
            return;
        }
        FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
        if (analytics != null) {
            Analytics.logEvent(analytics, "AppOpen_fetch_ad", "AppOpen_fetch_ad");
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Replaces any older ad and stamps the load time that isAdAvailable checks.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();

                FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                if (analytics != null) {
                    Analytics.logEvent(analytics, "AppOpen__ad_loaded", "AppOpen__ad_loaded");
                }
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {


                // A failed load leaves appOpenAd as it was and schedules no retry; the next
                // showAdIfAvailable calls fetchAd again.
                FirebaseAnalytics analytics = MyApp.firebaseAnalytics;

                if (analytics != null) {
                    Analytics.logEvent(analytics, "AppOpen__failed_load", "AppOpen__failed_load");

                }

            }
        };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                this.myApplication, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {


        // Example: an ad loaded 3 h ago with nothing showing is shown on currentActivity; the same
        // ad at 5 h, or any ad while isShowingAd is true, goes to the else branch, whose fetchAd
        // returns early for an ad that is still fresh.
        if (!isShowingAd && isAdAvailable()) {

            FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
            if (analytics != null) {
                Analytics.logEvent(analytics, "AppOpen_show_ad_if", "AppOpen_show_ad_if");
            }


            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenMng.appOpenAd = null;
                            // Cleared before refetching so that the next foreground entry can show
                            // the new ad.
                            isShowingAd = false;
                            fetchAd(VIDGlob.appopenads);

                            FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                            if (analytics != null) {
                                Analytics.logEvent(analytics, "AppOpen_ad_dismiss", "AppOpen_ad_dismiss");
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that could not show is dropped, so the next event fetches one.
                            AppOpenMng.appOpenAd = null;
                            FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                            if (analytics != null) {
                                Analytics.logEvent(analytics, "AppOpen_failed_to_show", "AppOpen_failed_to_show");
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only once the ad is on screen, so a show that fails never raises
                            // the flag.
                            isShowingAd = true;


                            FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                            if (analytics != null) {
                                Analytics.logEvent(analytics, "AppOpen_show_full", "AppOpen_show_full");
                            }
                        }
                    };
            // The ad shows on whichever activity was last started or resumed.
            appOpenAd.show(currentActivity);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        } else {
            // The reload event is logged even when fetchAd returns early because a fresh ad is
            // already loaded.
            fetchAd(VIDGlob.appopenads);
            FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
            if (analytics != null) {
                Analytics.logEvent(analytics, "AppOpen_reload_ad", "AppOpen_reload_ad");
            }
        }
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example with numHours 4: the limit is 4 × 3,600,000 = 14,400,000 ms; an ad loaded
        // 10,800,000 ms ago (3 h) passes, while one exactly 14,400,000 ms old fails, since the
        // compare is strict.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update the target, so an ad shows on the newest activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

        FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
        if (analytics != null) {
            Analytics.logEvent(analytics, "AppOpen_onActivityResumed", "AppOpen_onActivityResumed");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
        if (analytics != null) {
            Analytics.logEvent(analytics, "AppOpen_onActivityPaused", "AppOpen_onActivityPaused");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }


    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Runs on the process ON_START, that is when the first activity starts after the app was
        // fully in the background, not on each switch between activities.
        showAdIfAvailable();
    }
}
