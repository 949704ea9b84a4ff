/*
 * Downloads an encrypted ad configuration for this app's package, decrypts it, and copies its
 * key/value entries into static settings on VIDGlob and Google_InterAds, saving most ad-unit ids
 * through VIDGlob.Setstring. LoadAdsData starts a one-second counter, posts the package name
 * through Retrofit and, on an HTTP 200, hands the decrypted text to getdata. getdata applies the
 * entries, logs how long the load took, stops the counter and then may show a blocking update
 * dialog or start splash, interstitial and language native ad loads. All state is static and
 * shared, so a second LoadAdsData replaces the stored activity and restarts the counter. Each
 * outcome is reported to Firebase Analytics and Yandex Metrica, and most event names carry the
 * elapsed seconds.
 */
package com.vallelia.allformat.ads.getadsdata;

import app.language.DialogUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.LanguageActivity;
import com.vallelia.allformat.activity.SplashActivity;
import com.vallelia.allformat.ads.Google_InterAds;
import com.vallelia.allformat.ads.SplashOpenAds;
import com.vallelia.allformat.ads.VIDGlob;
import com.yandex.metrica.YandexMetrica;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.util.Checks;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.analytics.Analytics;

public class FetchAds {
    /**
     * Drives the elapsed-time counter. The no-argument constructor binds it to the Looper of the
     * thread that first loads this class, so the counter's runnable runs on that thread.
     */
    public static final Handler handler_ads;
    public static String LOG_TAG;
    /**
     * Kept across calls so openAppUpdateDialog can reuse one dialog while the same activity is
     * current.
     */
    public static Dialog updateAppDialog;
    /**
     * Set to true as soon as a 200 response arrives, before the body is read or decrypted, so it
     * stays true even when parsing or decryption fails afterwards.
     */
    public static boolean isloaded_adsid;
    public static ApiInterface apiInterface;
    /**
     * The last activity passed to LoadAdsData. getdata, the update dialog, gotoPlayStore and the
     * timeout toast all use it, so it must be set before any of them runs.
     */
    public static Activity activity;
    /**
     * Gates the counter: while false the runnable keeps rescheduling itself but ads_seconds does
     * not grow. stoptime clears it, and LoadAdsData sets it again before starting a new count.
     */
    public static boolean running;
    /**
     * Whole seconds counted since the last starttime. Its value becomes part of the success,
     * failure and not-found event names.
     */
    public static int ads_seconds;
    /**
     * The currently scheduled counter task. starttime keeps it here so that it and stoptime can
     * remove it from handler_ads.
     */
    public static Runnable runnable_ads;

    static {
        FetchAds.running = true;
        FetchAds.LOG_TAG = FetchAds.class.getName();
        handler_ads = new Handler();
        FetchAds.ads_seconds = 0;
        FetchAds.isloaded_adsid = false;
    }

    public static void LoadAdsData(final Activity activity) {
        // starttime does not set running itself, so this must come first or the new count would
        // stay frozen at zero after an earlier stoptime.
        FetchAds.running = true;
        final FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
        final Bundle bundle = new Bundle();
        final String eventName = "LoadAds" + "_LOADDATA";
        analytics.logEvent(eventName, bundle);
        YandexMetrica.reportEvent(eventName);
        // The counter starts before the request is sent, so the logged times include the whole
        // round trip.
        starttime();
        // A new service instance is created from ApiClient.getReportAdsid on every load.
        FetchAds.apiInterface = ApiClient.getReportAdsid().create(ApiInterface.class);
        FetchAds.activity = activity;
        final JSONObject jsonObject = new JSONObject();
        // The request body is the JSON object {"package_name": <this app's package>}. A
        // JSONException here is only printed, and the request is still sent with whatever the
        // object holds.
        try {
            jsonObject.put("package_name", activity.getPackageName());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // enqueue makes the call asynchronous, so this method returns at once. The result arrives
        // in one of the two callbacks below.
        FetchAds.apiInterface.doGetAppList(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                // The counter is stopped first, so the FAIL_TIME value below is frozen at the
                // moment the failure arrived.
                stoptime();
                FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                final StringBuilder sb = new StringBuilder();
                sb.append("LoadAds" + "_ONFAIL");
                Analytics.logEvent(analytics, sb.toString(), sb.toString());
                analytics = MyApp.firebaseAnalytics;
                sb.setLength(0);
                sb.append("LoadAds" + "_FAIL_TIME");
                // No separator is added. For example, a failure after 7 seconds logs
                // "LoadAds_FAIL_TIME7".
                sb.append(FetchAds.ads_seconds);

                final String string = sb.toString();
                analytics.logEvent(string, new Bundle());
                YandexMetrica.reportEvent(string);
                call.cancel();
            }

            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to the NOTFOUND branch.
                if (response.code() == 200) {
                    final FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                    final StringBuilder sb = new StringBuilder();
                    sb.append("LoadAds");
                    sb.append("_SUCCESS");
                    Analytics.logEvent(analytics, sb.toString(), sb.toString());
                    FetchAds.isloaded_adsid = true;
                    final ResponseBody responseBody = response.body();
                    try {
                        final String string = responseBody.string();
                        final JSONObject getResponse = new JSONObject(string);
                        // The body must be a JSON object whose "response" string holds the
                        // ciphertext. Its decrypted text must itself be JSON in the shape getdata
                        // reads.
                        getdata(EnDeKey.SecureCompatibleEncryptionExamples.decryptString(getResponse.getString("response"), "YOUR_DECRYPTION_KEY"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (InvalidKeySpecException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (BadPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (InvalidAlgorithmParameterException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (IllegalBlockSizeException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a non-200 reply the counter is stopped before logging, so the time
                    // reflects when the reply came.
                    stoptime();
                    final FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                    final StringBuilder sb = new StringBuilder();
                    final String str = "LoadAds";
                    sb.append(str);
                    sb.append("_NOTFOUND");
                    Analytics.logEvent(analytics, sb.toString(), sb.toString());
                    // For example, a 404 after 3 seconds logs "LoadAds_NOTFOUND_TIME_3" to both
                    // analytics services.
                    analytics.logEvent(str + "_NOTFOUND_TIME_" + ads_seconds, new Bundle());
                    YandexMetrica.reportEvent(str + "_NOTFOUND_TIME_" + ads_seconds);
                }
            }
        });
    }

    /**
     * Expects {"data":[{"config":[{"key":...,"value":...}, ...]}, ...]}, where every key and value
     * is read as a string. Unknown keys are skipped. If a key appears more than once, the later
     * entry wins, because each match simply overwrites the field.
     */
    public static void getdata(final String config) {
        try {
            // An empty data array runs none of the follow-up steps below, so the counter is then
            // not stopped here.
            final JSONArray jsonArray = new JSONObject(config).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); ++i) {
                final JSONArray configArray = jsonArray.getJSONObject(i).getJSONArray("config");
                for (int length = configArray.length(), j = 0; j < length; ++j) {
                    final JSONObject jsonObject = configArray.getJSONObject(j);
                    // Both getString calls throw JSONException when an entry lacks key or value,
                    // which ends all further processing through the catch at the bottom.
                    final String configKey = jsonObject.getString("key");
                    final String configValue = jsonObject.getString("value");
                    // For ad-unit keys like this one, the new value is stored in memory and saved
                    // with Setstring only when it differs from the current one, so an unchanged
                    // config causes no writes.
                    if (configKey.equals("google_appopen")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!VIDGlob.appopenads.equals(newValue)) {
                                VIDGlob.appopenads = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "google_appopen", VIDGlob.appopenads);
                            }
                        }
                    } else if (configKey.equals("V2_google_appopensplash")) {
                        if (configValue != null) {
                            final String newValue = "" + jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.splashAppopenads)) {
                                VIDGlob.splashAppopenads = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "V2_google_appopensplash", VIDGlob.splashAppopenads);
                            }
                        }
                    } else if (configKey.equals("V2_google_appopensplash_extra")) {
                        if (configValue != null) {
                            final String newValue = "" + jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.splashAppopenadsExtra)) {
                                VIDGlob.splashAppopenadsExtra = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "V2_google_appopensplash_extra", VIDGlob.splashAppopenadsExtra);
                            }
                        }
                    } else if (configKey.equals("google_interstitial")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.googleInster)) {
                                VIDGlob.googleInster = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "google_interstitial", VIDGlob.googleInster);
                            }
                        }
                    } else if (configKey.equals("google_native_language")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.google_native_language)) {
                                VIDGlob.google_native_language = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "google_native_language", VIDGlob.google_native_language);
                            }
                        }
                    } else if (configKey.equals("google_small_native_language")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.google_small_native_language)) {
                                VIDGlob.google_small_native_language = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "google_small_native_language", VIDGlob.google_small_native_language);
                            }
                        }
                    } else if (configKey.equals("V2_MainAct_SmallNativeBanner")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.MainAct_SmallNativeBanner)) {
                                VIDGlob.MainAct_SmallNativeBanner = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "V2_MainAct_SmallNativeBanner", VIDGlob.MainAct_SmallNativeBanner);
                            }
                        }
                    } else if (configKey.equals("V2_ThemeAct_SmallNativeBanner")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.ThemeAct_SmallNativeBanner)) {
                                VIDGlob.ThemeAct_SmallNativeBanner = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "V2_ThemeAct_SmallNativeBanner", VIDGlob.ThemeAct_SmallNativeBanner);
                            }
                        }
                    } else if (configKey.equals("vPlaylist_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.vPlaylist_google_native)) {
                                VIDGlob.vPlaylist_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "vPlaylist_google_native", VIDGlob.vPlaylist_google_native);
                            }
                        }
                    } else if (configKey.equals("vRecent_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.vRecent_google_native)) {
                                VIDGlob.vRecent_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "vRecent_google_native", VIDGlob.vRecent_google_native);
                            }
                        }
                    } else if (configKey.equals("vWpVid_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.vWpVid_google_native)) {
                                VIDGlob.vWpVid_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "vWpVid_google_native", VIDGlob.vWpVid_google_native);
                            }
                        }
                    } else if (configKey.equals("vWpImg_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.vWpImg_google_native)) {
                                VIDGlob.vWpImg_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "vWpImg_google_native", VIDGlob.vWpImg_google_native);
                            }
                        }
                    } else if (configKey.equals("MusPl_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.MusPl_google_native)) {
                                VIDGlob.MusPl_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "MusPl_google_native", VIDGlob.MusPl_google_native);
                            }
                        }
                    } else if (configKey.equals("VidSelAct_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.VidSelAct_google_native)) {
                                VIDGlob.VidSelAct_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "VidSelAct_google_native", VIDGlob.VidSelAct_google_native);
                            }
                        }
                    } else if (configKey.equals("VidPlAct_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.VidPlAct_google_native)) {
                                VIDGlob.VidPlAct_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "VidPlAct_google_native", VIDGlob.VidPlAct_google_native);
                            }
                        }
                    } else if (configKey.equals("WpDlAct_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.WpDlAct_google_native)) {
                                VIDGlob.WpDlAct_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "WpDlAct_google_native", VIDGlob.WpDlAct_google_native);
                            }
                        }
                    } else if (configKey.equals("MusPlAct_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.MusPlAct_google_native)) {
                                VIDGlob.MusPlAct_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "MusPlAct_google_native", VIDGlob.MusPlAct_google_native);
                            }
                        }
                    } else if (configKey.equals("MusSelAct_google_native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.MusSelAct_google_native)) {
                                VIDGlob.MusSelAct_google_native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "MusSelAct_google_native", VIDGlob.MusSelAct_google_native);
                            }
                        }
                    } else if (configKey.equals("MusListAct_google_Native")) {
                        if (configValue != null) {
                            final String newValue = jsonObject.getString("value");
                            if (!newValue.equals(VIDGlob.MusListAct_google_Native)) {
                                VIDGlob.MusListAct_google_Native = newValue;
                                VIDGlob.getInstance().Setstring(FetchAds.activity, "MusListAct_google_Native", VIDGlob.MusListAct_google_Native);
                            }
                        }
                    } else if (configKey.equals("ginter_max_inter_ads_show")) {
                        // These three integer settings and the firsttime flag go to
                        // Google_InterAds in memory only. None of them is saved here.
                        if (configValue != null) {
                            // Integer.parseInt throws NumberFormatException on non-numeric text,
                            // which ends the reading like a JSONException. The same holds for the
                            // next two integer keys.
                            Google_InterAds.ginter_max_inter_ads_show = Integer.parseInt(jsonObject.getString("value"));
                        }
                    } else if (configKey.equals("ginter_gapbetweentwointer")) {
                        if (configValue != null) {
                            Google_InterAds.ginter_gapbetweentwointer = Integer.parseInt(jsonObject.getString("value"));
                        }
                    } else if (configKey.equals("ginter_CountDownTimer")) {
                        if (configValue != null) {
                            Google_InterAds.ginter_CountDownTimer = Integer.parseInt(jsonObject.getString("value"));
                        }
                    } else if (configKey.equals("firsttime")) {
                        if (configValue != null) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case.
                            // "yes", "1" or any other text gives false.
                            Google_InterAds.firsttime = Boolean.parseBoolean(jsonObject.getString("value"));
                        }
                    } else if (configKey.equals("online_splash_appopen")) {
                        // These three show flags are always written and saved, even when
                        // unchanged. The remaining flags below are kept in memory only.
                        if (configValue != null) {
                            VIDGlob.onlineSplashAppopn = jsonObject.getString("value");
                            VIDGlob.getInstance().Setstring(FetchAds.activity, "online_splash_appopen", VIDGlob.onlineSplashAppopn);
                        }
                    } else if (configKey.equals("splash_appopen_show")) {
                        if (configValue != null) {
                            VIDGlob.splashAppopnShow = jsonObject.getString("value");
                            VIDGlob.getInstance().Setstring(FetchAds.activity, "splash_appopen_show", VIDGlob.splashAppopnShow);
                        }
                    } else if (configKey.equals("splash_inter_show")) {
                        if (configValue != null) {
                            VIDGlob.splashInterShow = jsonObject.getString("value");
                            VIDGlob.getInstance().Setstring(FetchAds.activity, "splash_inter_show", VIDGlob.splashInterShow);
                        }
                    } else if (configKey.equals("updatenow")) {
                        // Compared with "yes" after the config is read, to decide whether the
                        // update dialog appears.
                        if (configValue != null) {
                            VIDGlob.updNow = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("playstore_link")) {
                        if (configValue != null) {
                            VIDGlob.playstoreLink = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("max_ad_content_rating")) {
                        if (configValue != null) {
                            VIDGlob.maxAdContentRating = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("splash_close_timer")) {
                        if (configValue != null) {
                            VIDGlob.splashCloseTimer = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("Main_inter_show")) {
                        if (configValue != null) {
                            VIDGlob.Main_inter_show = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("is_lang_native_show")) {
                        if (configValue != null) {
                            VIDGlob.is_lang_native_show = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("is_theme_native_show")) {
                        if (configValue != null) {
                            VIDGlob.is_theme_native_show = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("is_main_native_show")) {
                        if (configValue != null) {
                            VIDGlob.is_main_native_show = jsonObject.getString("value");
                        }
                    } else if (configKey.equals("lanugage_big_native") && configValue != null) {
                        VIDGlob.lanugage_big_native = jsonObject.getString("value");
                    }
                }
                // Runs after each data element's config entries, so everything from here down
                // repeats once per element of data. With two elements, the events are logged twice
                // and the ad loads below start twice.
                if (!VIDGlob.getInstance().GetBoolean(FetchAds.activity, "firsttime_load")) {
                    VIDGlob.getInstance().SetBoolean(FetchAds.activity, "firsttime_load", true);
                }
                // The isShowingAd flag is set whenever an update is required. The dialog itself
                // opens only when the activity is still alive and neither the splash open ad nor
                // the splash ad flow has finished.
                if (VIDGlob.updNow.equals("yes")) {
                    SplashOpenAds.isShowingAd = true;
                    if (!FetchAds.activity.isFinishing() && !VIDGlob.issplashOpensucess && !SplashActivity.splashAdDone) {
                        openAppUpdateDialog();
                    }
                }
                FirebaseAnalytics analytics = MyApp.firebaseAnalytics;
                Bundle bundle = new Bundle();
                final StringBuilder sb = new StringBuilder();
                final String key = "LoadAds";
                sb.append(key);
                // The event name keeps the space before the count, so 5 seconds gives
                // "LoadAds_SUCESSTIME 5".
                sb.append("_SUCESSTIME ");
                sb.append(ads_seconds);

                String eventName = sb.toString();
                analytics.logEvent(eventName, bundle);
                YandexMetrica.reportEvent(eventName);
                // The time is logged before stopping, so the logged value is the count at the
                // moment parsing ended.
                stoptime();
                // String.matches with the literal "yes" matches only the whole string "yes", so
                // this acts like equals here. The held ad and the loading flag are cleared first,
                // so the new SplashOpenAds starts with no ad.
                if (VIDGlob.onlineSplashAppopn.matches("yes")) {
                    SplashOpenAds.appOpenAd = null;
                    SplashOpenAds.isLoadingAd = false;
                    new SplashOpenAds(MyApp.instance, FetchAds.activity);
                }
                if (VIDGlob.splashInterShow.matches("yes")) {
                    Google_InterAds.GoogleIntrestial(FetchAds.activity);
                }
                if (VIDGlob.is_lang_native_show.equals("yes")) {
                    // Boolean.TRUE.equals treats a missing or non-Boolean preference as "not shown
                    // yet", so the native ad is still loaded in those cases.
                    if (!Boolean.TRUE.equals(Checks.getPreference(FetchAds.activity, "language_show"))) {
                        // Chooses the large or the small language native ad unit, based on the
                        // lanugage_big_native flag.
                        if (VIDGlob.lanugage_big_native.equals("yes")) {
                            new LanguageActivity().loadNativeAd(FetchAds.activity, VIDGlob.google_native_language);
                        } else {
                            new LanguageActivity().loadNativeAd(FetchAds.activity, VIDGlob.google_small_native_language);
                        }
                    }
                }
            }
        } catch (JSONException | NumberFormatException ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
    }

    /**
     * Opens playstoreLink with the current activity. VIEW is tried first, and if starting it
     * throws, the same link is opened through the default browser selector.
     */
    public static void gotoPlayStore() {
        try {
            String url = VIDGlob.playstoreLink;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            String url = VIDGlob.playstoreLink;
            // makeMainSelectorActivity builds an Intent that targets the app in the browser
            // category, with the link set as its data. An exception from this second attempt is
            // not caught and reaches the caller.
            Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            i.setData(Uri.parse(url));
            activity.startActivity(i);
        }
    }

    /**
     * The dialog is built against the current activity and reused while that activity stays the
     * current one.
     */
    public static void openAppUpdateDialog() {
        // A dialog tied to an earlier activity is replaced, so it is never shown on a window that
        // belongs to another activity.
        if (updateAppDialog == null || updateAppDialog.getOwnerActivity() != activity) {
            updateAppDialog = new Dialog(activity);
            updateAppDialog.setOwnerActivity(activity);
        }
        // The layout, gravity, size and background are applied again on every call, even when the
        // dialog is reused.
        updateAppDialog.setContentView(R.layout.dialog_update);
        updateAppDialog.getWindow().setGravity(Gravity.CENTER);
        // Full screen width, and only as tall as the layout needs.
        updateAppDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DialogUtils.setWindowBackground(Color.TRANSPARENT, updateAppDialog.getWindow());
        // Not cancelable, so Back and taps outside do not close it. The update button is the only
        // way out.
        updateAppDialog.setCancelable(false);
        updateAppDialog.isShowing();
        // Skips show() when the dialog is already visible, so repeated calls do not show it twice.
        if (!updateAppDialog.isShowing()) {
            updateAppDialog.show();
        }
        // The listener is set again on each call, replacing the earlier one. The button closes the
        // dialog before opening the store link.
        updateAppDialog.findViewById(R.id.btnUpdateApp).setOnClickListener(v -> {
            updateAppDialog.dismiss();
            gotoPlayStore();
        });
    }

    public static void starttime() {
        // Each load counts from zero, and a timer still running from an earlier load is stopped.
        FetchAds.ads_seconds = 0;
        if (FetchAds.runnable_ads != null) FetchAds.handler_ads.removeCallbacks(FetchAds.runnable_ads);
        // Runs once per second through handler_ads. Run number k sees ads_seconds equal to k while
        // running stays true, so the run that sees 120 comes about 120 seconds after the start.
        FetchAds.runnable_ads = new Runnable() {
            @Override
            public void run() {
                // At the limit, it shows a short toast on the stored activity, logs
                // "LoadAds_120_TIMEOUT" to both services and stops, without rescheduling.
                if (FetchAds.ads_seconds == 120) {
                    Toast.makeText(FetchAds.activity, "Not Get Data!", Toast.LENGTH_SHORT).show();

                    MyApp.firebaseAnalytics.logEvent("LoadAds" + "_120_TIMEOUT", new Bundle());
                    YandexMetrica.reportEvent("LoadAds" + "_120_TIMEOUT");

                    stoptime();
                    return;
                }
                if (FetchAds.running) {
                    ++FetchAds.ads_seconds;
                }
                // Rescheduled even while running is false, so only stoptime or the 120 limit ends
                // the loop.
                FetchAds.handler_ads.postDelayed(this, 1000L);
            }
        };
        // post, not postDelayed, so the first run increments to 1 without waiting a second.
        FetchAds.handler_ads.post(FetchAds.runnable_ads);
    }

    /**
     * Freezes ads_seconds at its current value, which the failure and not-found events then read.
     * Before the first starttime, runnable_ads is null and the call does nothing, leaving running
     * unchanged.
     */
    public static void stoptime() {
        if (FetchAds.handler_ads != null && FetchAds.runnable_ads != null) {
            // Cleared as well as the callbacks removed, so a run already in progress cannot add
            // another second.
            FetchAds.running = false;
            FetchAds.handler_ads.removeCallbacks(FetchAds.runnable_ads);
        }
    }
}
