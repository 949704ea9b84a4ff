/*
 * Holds app-wide ad settings as mutable static fields: ad unit ids, "yes"/"no" switch strings and
 * flags that other classes such as SplashOpenAds read and write directly. Switches are tested
 * elsewhere with matches("yes"), so any other value counts as off. A lazily created singleton
 * wraps the default SharedPreferences with boolean and string helpers, and init must run before
 * getInstance returns non-null. isConnected is a static network check that works without the
 * singleton.
 */
package com.vallelia.allformat.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.nativead.NativeAd;

public class VIDGlob {
    /**
     * When "yes", SplashOpenAds neither shows an ad straight from the load callback nor runs its
     * failure fallback.
     */
    public  static  String onlineSplashAppopn ="no";
    public  static  String playstoreLink="";
    /**
     * Set on the first failed splash load to retry with splashAppopenadsExtra; once true, the next
     * failure schedules the fallback navigation instead.
     */
    public static boolean extraSplashadsLoad;
    public  static boolean firstOfflineSplash;
    public static String splashInterShow = "no";
    /**
     * When "yes", dismissing the splash ad calls Google_InterAds.starttimner.
     */
    public static String splashCloseTimer = "no";
    public static String splashAppopnShow = "yes";
    //Native Ids
    public static String MusListAct_google_Native = "YOUR_NATIVE_AD_UNIT_ID_4";
    public static String MainAct_SmallNativeBanner ="YOUR_NATIVE_AD_UNIT_ID_3";
    public static String ThemeAct_SmallNativeBanner ="YOUR_NATIVE_AD_UNIT_ID_2";
    //    lang
    public static String lanugage_big_native ="no";
    public static String google_small_native_language ="YOUR_NATIVE_AD_UNIT_ID_1";
    public static String google_native_language ="YOUR_NATIVE_AD_UNIT_ID_1";

    //    Splash
    public static String splashAppopenadsExtra ="YOUR_APP_OPEN_AD_UNIT_ID";
    public static String googleInster = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    public static String VidPlAct_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";



    public static String WpDlAct_google_native = "YOUR_NATIVE_AD_UNIT_ID_4";

    public static String is_main_native_show ="yes";
    public static String  is_lang_native_show ="no";
    public static String is_theme_native_show ="no";


    /**
     * Main splash app-open unit, used on process start and by the public showAdIfAvailable.
     */
    public static String splashAppopenads = "YOUR_APP_OPEN_AD_UNIT_ID";

public static String appopenads ="===ca-app-pub-3940256099942544/3419835294";

    public static VIDGlob vidGlob;
    Context context;
    public static String Main_inter_show = "no";
    public static boolean main_interads_show;
    public static boolean activityPause;
    public SharedPreferences preferences;
    public static boolean adsProgressBool;
    static public NativeAd small_unifiedNativeAds;

    public static String VidSelAct_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static String MusSelAct_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static String MusPl_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static String MusPlAct_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";



    public static String vRecent_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static String vPlaylist_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static String vWpVid_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static String vWpImg_google_native ="YOUR_NATIVE_AD_UNIT_ID_4";
    public static boolean iscallSmall=false;
    public static boolean isloadedSmall=false;
    public static boolean isadclickSmall=false;
    /**
     * Sent as the max_ad_content_rating network extra on each splash app-open request.
     */
    public static String maxAdContentRating = "PG";

    public static boolean  isAdLoaded = false;
    public static boolean extraAppopenAdsLoad;
    public static boolean isadclicked = false;
    /**
     * Set true by SplashOpenAds when the splash ad is shown and when it is dismissed.
     */
    public static boolean issplashOpensucess =false;
    public static boolean issplashIntercall =false;
    /**
     * When "yes", this blocks the splash ad from showing from the load callback and stops the
     * delayed fallback from navigating.
     */
    public static String updNow="no";




    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static VIDGlob init(Context context) {
        if (vidGlob == null) {
            vidGlob = new VIDGlob(context);
        }
        return vidGlob;
    }

    public VIDGlob(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }
    public static VIDGlob getInstance() {
        return vidGlob;
    }

    /**
     * Returns false when there is no active network or when the lookup throws, for example on a
     * null context; a network that is still connecting counts as connected.
     */
    public  static boolean isConnected(Context mContext) {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    /**
     * The preferences are recreated from the passed context if they are null; commit writes
     * synchronously before returning.
     */
    public void SetBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor myEditor = preferences.edit();
        myEditor.putBoolean(key, value);
        myEditor.commit();
    }

    /**
     * A missing key reads as false.
     */
    public boolean GetBoolean(Context context, String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getBoolean(key,false);
    }
    public void Setstring(Context context, String key, String value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor myEditor = preferences.edit();
        myEditor.putString(key, value);
        myEditor.commit();
    }

    /**
     * A missing key reads as an empty string rather than null.
     */
    public String Getstring(Context context, String key) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences.getString(key,"");
    }

}
