/*
 * Shows an app-open ad during the splash flow and then moves the user on to the next screen. The
 * constructor registers the instance for per-activity callbacks and for the process lifecycle.
 * Activity callbacks keep currentActivity and the paused flag current, and each process ON_START
 * asks for an ad with the main splash unit until SplashActivity.splashAdDone is set.
 * showAdIfAvailable shows a fresh cached ad or calls loadAd. A successful load can show at once,
 * while a failed load retries once with the extra unit and then schedules a delayed fallback. Each
 * path here that ends the splash sets splashAdDone and calls StartAct, and all of them share state
 * through static fields.
 */
package com.vallelia.allformat.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.activity.LanguageActivity;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.activity.PermissionActivity;
import com.vallelia.allformat.activity.SplashActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.Checks;

import app.media.LanguageScreenState;

import app.analytics.Analytics;
import app.permission.PermissionUtils;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "splash_ad_open--";
    /**
     * Cached ad, cleared when it is dismissed or fails to show; isAdAvailable counts it as usable
     * only while it is under 4 hours old by loadTime.
     */
    public static AppOpenAd appOpenAd = null;
    /**
     * Blocks a second show while true; it is set true on show and on dismissal, and false only
     * when showing fails.
     */
    public static boolean isShowingAd = false;
    /**
     * Stops loadAd from starting another request while one is in flight; both load callbacks reset
     * it.
     */
    public static boolean isLoadingAd = false;
    public  static boolean isFailedtoLoad;
    public static Activity currentActivity;
    public static MyApp myApplication;
    public static long loadTime = 0;
    /**
     * True from onActivityPaused until the next onActivityResumed; while set, the load callback,
     * the show-failure path and the delayed fallback do not show or navigate.
     */
    public  static boolean ispaued = false;

    /**
     * Latest instance; the static load callbacks store the fallback Handler and Runnable on it so
     * onActivityPaused can cancel them.
     */
    public static SplashOpenAds splashOpenAds = null;

    /**
     * Each instance registers itself for activity callbacks and as a process lifecycle observer,
     * so every new instance adds another pair of registrations.
     */
    public SplashOpenAds(MyApp myApplication, Activity activity) {
        currentActivity = activity;
        splashOpenAds = this;
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // observe the process lifecycle so onMoveToForeground gets called
        ProcessLifecycleOwner.get().getLifecycle().addObserver(splashOpenAds);
        Analytics.logEvent(MyApp.firebaseAnalytics, "SplashAct_splashopen_init", "SplashAct_splashopen_init");
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        splashOpenAds = this;
    }
    /**
     * Pending fallback navigation set up by onAdFailedToLoad, kept so a pause can remove it before
     * it fires.
     */
    Runnable runnable;
    Handler mHandler = null;
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared for any destroyed activity, so the load callback and the fallback check
        // currentActivity for null before using it.
        currentActivity = null;
        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_onActivityDestroyed", "SpOpen_onActivityDestroyed");
    }
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (activity!=null) {
            Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_act_start", "SpOpen_act_start");
        }
    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        ispaued = false;
        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_onActivityResumed", "SpOpen_onActivityResumed");
    }
    @Override
    public void onActivityPaused(Activity activity) {
        ispaued = true;
        currentActivity = activity;
        // Cancelling here does not re-post on resume; a later ON_START starts a new load, and its
        // failure schedules the fallback again.
        if (mHandler!=null){
            if (runnable!=null){
                mHandler.removeCallbacks(runnable);
            }
        }
        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_onActivityPaused", "SpOpen_onActivityPaused");
    }
    @Override
    public void onActivityStopped(Activity activity) {
        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_onActivityStopped", "SpOpen_onActivityStopped");
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    /**
     * Runs when the whole app process comes to the foreground, including the first launch, and
     * uses whatever activity currentActivity holds at that moment.
     */
    @OnLifecycleEvent(Event.ON_START)
    public void onMoveToForeground() {
        splashOpenAds = this;
        if (!SplashActivity.splashAdDone){
            showAdIfAvailable(VIDGlob.splashAppopenads);
        }
        if (MyApp.firebaseAnalytics != null) {
            Analytics.logEvent(MyApp.firebaseAnalytics, "Splashopen_movetoforeground", "Splashopen_movetoforeground");
        }
    }
    /**
     * Returns early if a request is in flight or a fresh ad is already cached; the ad is loaded
     * against the application object in portrait orientation.
     */
    private static void loadAd(Context context, String adId) {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        isLoadingAd = true;
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
        // The content rating is sent as an AdMob network extra, so it applies to this request
        // only.
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_load_ad", "SpOpen_load_ad");
        AppOpenAd.load(myApplication, adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        isFailedtoLoad = false;
                        // Starts the 4-hour freshness window checked by isAdAvailable.
                        loadTime = (new Date()).getTime();
                        MyApp.firebaseAnalytics.logEvent("SpOpen_adloaded", new Bundle());
                        YandexMetrica.reportEvent("SpOpen_adloaded");
                        // Shows straight away only if every gate passes: the online flag and
                        // updNow are not "yes", the splash is not done, an activity is current,
                        // the ad is fresh and the app is not paused; matches needs the whole
                        // string to be "yes".
                        if (!VIDGlob.onlineSplashAppopn.matches("yes") && SplashActivity.splashAdDone==false && !VIDGlob.updNow.matches("yes")&& currentActivity!=null&& isAdAvailable() && !ispaued) {
                            Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_show_from_load", "SpOpen_show_from_load");
                            showAdIfAvailable(currentActivity,
                                    new OnShowAdCompleteListener() {
                                        @Override
                                        public void onShowAdComplete() {
                                            SplashActivity.splashAdDone = true;
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        MyApp.firebaseAnalytics.logEvent("SpOpen_failed_load" + loadAdError.getCode(), new Bundle());
                        YandexMetrica.reportEvent("SpOpen_failed_load" + loadAdError.getCode());
                        // On the first failure, the code switches to splashAppopenadsExtra;
                        // isLoadingAd is reset first, or loadAd would return at once, and the flag
                        // stays set so that a second failure takes the else branch.
                        if (!VIDGlob.extraSplashadsLoad) {
                            VIDGlob.extraSplashadsLoad = true;
                            isLoadingAd = false;
                            showAdIfAvailable(VIDGlob.splashAppopenadsExtra);
                        }
                        else {
                            isLoadingAd = false;
                            isFailedtoLoad = true;
                            splashOpenAds.mHandler = new Handler();
                            // After 3500 ms this navigates without an ad, but only if the splash
                            // is still pending, the app is in the foreground, no update is pending
                            // and no no-internet notice was shown.
                            splashOpenAds.runnable = new Runnable() {
                                public void run() {
                                    if (!VIDGlob.onlineSplashAppopn.matches("yes") && SplashActivity.splashAdDone==false && ispaued==false && !VIDGlob.updNow.matches("yes")&& currentActivity!=null&& SplashActivity.noInternetShown == false) {
                                        SplashActivity.splashAdDone = true;
                                        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_intent_from_fail","SpOpen_intent_from_fail");
                                        StartAct(currentActivity);
                                    }
                                }
                            };
                            // Each failure replaces mHandler and runnable, so onActivityPaused can
                            // cancel only the latest one.
                            splashOpenAds.mHandler.postDelayed(splashOpenAds.runnable, 3500);


                        }
                    }
                });
    }
    /**
     * Routing example: if the language_show preference is true and permissions are granted,
     * MainActivity opens; if it is true without permissions, PermissionActivity opens; if it is
     * false or null, LanguageActivity opens. The given activity is always finished.
     */
    public static void StartAct(Activity activity){
        if (Boolean.TRUE.equals(Checks.getPreference(activity, "language_show"))) {
            if (PermissionUtils.hasPermissions(activity)) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else {
                activity.startActivity(new Intent(activity, PermissionActivity.class));
            }
        }
        else {
            LanguageScreenState.returnToMain=false;

            activity.startActivity(new Intent(activity, LanguageActivity.class));
        }
        activity.finish();
    }
    /**
     * Public entry point that always uses the main splash unit.
     */
    public static void showAdIfAvailable(final Activity activity, final SplashOpenAds.OnShowAdCompleteListener onShowAdCompleteListener) {
        showAdIfAvailable(activity, VIDGlob.splashAppopenads, onShowAdCompleteListener);
    }

    /**
     * Uses currentActivity, which may be null; the listener does nothing, so completion is
     * signalled only through splashAdDone set elsewhere.
     */
    private static void showAdIfAvailable(String adUnitId) {
        Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_showif_moveto", "SpOpen_showif_moveto");
        final SplashOpenAds.OnShowAdCompleteListener onShowAdCompleteListener= new SplashOpenAds.OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
            }
        };
        showAdIfAvailable(currentActivity, adUnitId, onShowAdCompleteListener);
    }

    private static void showAdIfAvailable(final Activity activity, String adUnitId, final SplashOpenAds.OnShowAdCompleteListener onShowAdCompleteListener) {
        // With no connection this does nothing. A null activity makes the system-service call
        // throw inside isConnected, which is caught and reported as offline.
        if (VIDGlob.isConnected(activity)) {
            if (isShowingAd) {
                return;
            }
            if (!isAdAvailable()) {
                loadAd(activity, adUnitId);
                return;
            }
            Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_showif_avail", "SpOpen_showif_avail");

            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The 50 ms delay posts navigation after the dismissal callback
                            // returns; the timer starts only when splashCloseTimer is "yes".
                            appOpenAd = null;
                            if (VIDGlob.splashCloseTimer.matches("yes")) {
                                Google_InterAds.starttimner();
                            }
                            VIDGlob.issplashOpensucess=true;
                            isShowingAd = true;
                            MyApp.firebaseAnalytics.logEvent("SpOpen_ad_closed", new Bundle());
                            YandexMetrica.reportEvent("SpOpen_ad_closed");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SplashActivity.splashAdDone = true;
                                    StartAct(activity);
                                }
                            }, 50);

                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            MyApp.firebaseAnalytics.logEvent("SpOpen_failed_toshow"+adError.getCode(), new Bundle());
                            YandexMetrica.reportEvent("SpOpen_failed_toshow"+adError.getCode());
                            // If the app is paused or the splash is already done, navigation is
                            // left to another path.
                            if (!ispaued && SplashActivity.splashAdDone==false){
                                SplashActivity.splashAdDone = true;
                                StartAct(activity);
                            }

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Google_InterAds.GoogleIntrestial is skipped once issplashIntercall
                            // is set.
                            if (!VIDGlob.issplashIntercall) {
                                Google_InterAds.GoogleIntrestial(activity);
                            }
                            isShowingAd = true;
                            VIDGlob.issplashOpensucess=true;
                            Analytics.logEvent(MyApp.firebaseAnalytics, "SpOpen_Showed_full","SpOpen_Showed_full");
                        }
                    });

            // stop the splash Lottie animation before the ad is shown
            if (SplashActivity.lottieView != null) {
                SplashActivity.lottieView.cancelAnimation();
            }
            appOpenAd.show(activity);
        }
    }

    /**
     * Example for numHours 4: the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded at time
     * t counts as fresh up to t + 14,399,999 ms.
     */
    private static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public static boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }
    /**
     * The only listener here that does anything sets splashAdDone when the show completes.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
