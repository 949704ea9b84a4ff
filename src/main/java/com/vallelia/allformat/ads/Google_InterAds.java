/*
 * Loads and shows one AdMob interstitial at a time, using static state shared by all callers.
 * GoogleIntrestial loads an ad into admobINter; each time an ad appears, the show count goes up
 * and the next load starts, until ginter_max_inter_ads_show (3) shows stop both loading and
 * showing. googleinter_show shows the first requested ad at once. After that, calls are counted in
 * adsclick and an ad shows only when AdsShowornot allows it. Dismissing an ad starts a 25-second
 * cool-down through starttimner, and while an ad is on screen AppOpenMng.isShowingAd holds
 * app-open ads back.
 */
package com.vallelia.allformat.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallelia.allformat.MyApp;
import com.yandex.metrica.YandexMetrica;

import app.analytics.Analytics;

public class Google_InterAds {

    public static String LOG_TAG = "google_inter--";
    /**
     * firsttime turns true after the first ad shows and switches googleinter_show to counted mode;
     * aderror marks a failed load or show and allows googleinter_show to start a reload.
     */
    public static boolean firsttime = false, aderror = false;
    /**
     * adsclick counts show requests since the last allowed one, and Origional_ads_show counts ads
     * actually shown against the cap of 3; a gap of 1 means only the second counted request
     * passes.
     */
    public static int adsclick = 0, Origional_ads_show = 0, ginter_max_inter_ads_show = 3, ginter_gapbetweentwointer = 1;
    /**
     * Length of the cool-down after a dismissal, in milliseconds.
     */
    public static int ginter_CountDownTimer = 25000;
    public static InterstitialAd admobINter;
    public static boolean AdsShowIntervaltime = false;


    /**
     * Example with gap 1 and cap 3, outside the cool-down: adsclick 1 gives false; adsclick 2 with
     * 1 ad shown gives true and resets adsclick to 0. During the cool-down, or once 3 ads have
     * shown, the result is false whatever adsclick holds.
     */
    public static boolean AdsShowornot() {
        if (!AdsShowIntervaltime && adsclick > ginter_gapbetweentwointer && Origional_ads_show != ginter_max_inter_ads_show) {
            adsclick = 0;

            Analytics.logEvent(MyApp.firebaseAnalytics, "GInter_AdsShowornot_true", "GInter_AdsShowornot_true");

            return true;
        } else {
            Analytics.logEvent(MyApp.firebaseAnalytics, "GInter_AdsShowornot_false", "GInter_AdsShowornot_false");


            return false;
        }
    }


    public static void GoogleIntrestial(Activity activity) {
        // The flag is set before the cap check, so it is set even when no load starts.
        VIDGlob.issplashIntercall = true;
        Analytics.logEvent(MyApp.firebaseAnalytics, "GoogleInter_load", "GoogleInter_load");

        if (Origional_ads_show == ginter_max_inter_ads_show) {
            return;
        }


        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        InterstitialAd.load(activity, VIDGlob.googleInster, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // A successful load clears the error so googleinter_show does not start
                        // another load.
                        aderror = false;
                        Analytics.logEvent(MyApp.firebaseAnalytics, "GInter_loaded", "GInter_loaded");

                        admobINter = interstitialAd;

                        admobINter.setFullScreenContentCallback(new FullScreenContentCallback() {

                                    @Override
                                    public void onAdDismissedFullScreenContent() {

                                        // App-open ads are allowed again, and the cool-down
                                        // begins.
                                        AppOpenMng.isShowingAd = false;
                                        starttimner();
                                        Analytics.logEvent(MyApp.firebaseAnalytics, "GInter_DismissedFullScreen", "GInter_DismissedFullScreen");

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                                        // aderror makes the next googleinter_show call reload
                                        // while online; app-open ads may show again.
                                        admobINter = null;
                                        aderror = true;
                                        AppOpenMng.isShowingAd = false;

                                        String eventName = "GInter_FailedToShowFullScreen" + adError.getCode();
                                        MyApp.firebaseAnalytics.logEvent(eventName, new Bundle());
                                        YandexMetrica.reportEvent(eventName);

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        AppOpenMng.isShowingAd = true;
                                        Analytics.logEvent(MyApp.firebaseAnalytics, "GInter_AdShowedFullScreen", "GInter_AdShowedFullScreen");

                                        // Ads are counted when shown, not when requested, and the
                                        // next load starts right away so an ad can be ready for
                                        // the next allowed request.
                                        firsttime = true;
                                        Origional_ads_show++;
                                        GoogleIntrestial(activity);


                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // The failure is only recorded; there is no retry here, and
                        // googleinter_show reloads later when online.
                        admobINter = null;
                        aderror = true;
                        String eventName = "GInter_AdFailedToLoad" + loadAdError.getCode();
                        MyApp.firebaseAnalytics.logEvent(eventName, new Bundle());
                        YandexMetrica.reportEvent(eventName);

                    }
                });
    }

//manal inter show

    public static void googleinter_show(Activity activity, String tag) {


        // Once the cap is reached, requests are ignored and not even counted.
        if (Origional_ads_show == ginter_max_inter_ads_show) {
            return;
        }


        // Counted branch, used once an ad has shown or while the cool-down runs.
        if (firsttime || AdsShowIntervaltime) {
            // The count goes up before the check, so the call that lifts adsclick above the gap is
            // the one that shows.
            adsclick = adsclick + 1;

            if (admobINter != null) {

                if (AdsShowornot()) {
                    // Firebase gets the name built by Analytics.buildEventName, while Yandex gets
                    // the plain concatenation.
                    String eventName = Analytics.buildEventName("GInter_show_else_", tag);
                    MyApp.firebaseAnalytics.logEvent(eventName, new Bundle());
                    YandexMetrica.reportEvent("GInter_show_else_" + tag);

                    admobINter.show(activity);
                    AppOpenMng.isShowingAd = true;

                }


            } else {

                // With no ad loaded, an allowed show is only logged.
                if (AdsShowornot()) {
                    String eventName = Analytics.buildEventName("GInter_rq_ex_show_", tag);
                    MyApp.firebaseAnalytics.logEvent(eventName, new Bundle());
                    YandexMetrica.reportEvent("GInter_rq_ex_show_" + tag);

                }

                // Reloads only after a recorded failure; a load still in flight leaves aderror
                // false, so no second load starts.
                if (isOnline(activity) && aderror) {

                    String eventName = Analytics.buildEventName("GInter_rq_second_load_", tag);
                    MyApp.firebaseAnalytics.logEvent(eventName, new Bundle());
                    YandexMetrica.reportEvent("GInter_rq_second_load_" + tag);
                    GoogleIntrestial(activity);

                }

            }

        } else {

            // First-request branch: it shows at once if an ad is loaded, without applying the
            // click gap.
            FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
            String eventName = Analytics.buildEventName("GInter_req_", tag);
            analytics.logEvent(eventName, new Bundle());
            YandexMetrica.reportEvent("GInter_req_" + tag);

            Analytics.logEvent(analytics, "GInter_Total_req_", "GInter_Total_req_");


            if (admobINter != null) {


                admobINter.show(activity);
                AppOpenMng.isShowingAd = true;

                MyApp.firebaseAnalytics.logEvent(Analytics.buildEventName("GInter_show_", tag), new Bundle());
                YandexMetrica.reportEvent("GInter_show_" + tag);

                Analytics.logEvent(analytics, "GInter_Total_show_", "GInter_Total_show_");


            } else {
                MyApp.firebaseAnalytics.logEvent("GInter_First_ex_show_", new Bundle());
                YandexMetrica.reportEvent("GInter_First_ex_show_");

                // Same reload rule as in the counted branch: the device is online and a failure
                // was recorded.
                if (isOnline(activity) && aderror) {

                    MyApp.firebaseAnalytics.logEvent(Analytics.buildEventName("GInter_show_", tag), new Bundle());
                    YandexMetrica.reportEvent("GInter_show_" + tag);

                    GoogleIntrestial(activity);

                }
            }

        }
    }

    /**
     * Unlike SplashActivity.isNetworkConnected, a network that is only connecting counts as
     * offline, and a failed lookup is not caught.
     */
    public static boolean isOnline(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Raises the cool-down flag at once and clears it when the timer ends after
     * ginter_CountDownTimer ms; the ticks do nothing.
     */
    public static void starttimner() {
        AdsShowIntervaltime = true;
        new CountDownTimer(ginter_CountDownTimer, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                AdsShowIntervaltime = false;
            }
        }.start();
    }

}
