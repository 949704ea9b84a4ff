/*
 * Splash screen that decides whether the app can go on. On each launch it resets static ad flags
 * on this class and on the ad classes, because statics outlive the activity instance. It then
 * builds a no-internet dialog and either shows it or calls openNextScreen, which opens the update
 * dialog or SplashOpenAds and then starts FetchAds.LoadAdsData. It also registers networkCallback
 * for Wi-Fi or cellular internet, and opens this package's write-settings screen if that
 * registration throws. Pause and resume run the connectivity decision again.
 */
package com.vallelia.allformat.activity;

import app.language.DataRoamingClickListener;
import app.language.InternetDialogDismissListener;
import app.language.SplashRetryClickListener;
import app.language.WifiSettingsClickListener;
import app.language.DialogUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.AppOpenMng;
import com.vallelia.allformat.ads.SplashOpenAds;
import com.vallelia.allformat.ads.VIDGlob;
import com.vallelia.allformat.ads.getadsdata.FetchAds;

import app.share.ShareHelper;

import app.language.SplashRunnable;

import androidx.appcompat.app.AppCompatActivity;

import network.NetworkCallbackImpl;

import app.util.Checks;

import callbacks.SettingsResultCallback;

import app.analytics.Analytics;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends AppCompatActivity {
    public final int timeout = 10000;
    public SplashRunnable splashRunnable;
    public static LottieAnimationView lottieView;
    public Dialog noInternetDialog;
    /**
     * Set to 100 each time the write-settings screen is launched, the same code onActivityResult
     * checks for.
     */
    public int pendingRequestCode = -1;
    /**
     * Stays null unless initSettingsLauncher ran, which happens only when network registration in
     * onCreate throws; every launch site checks for null.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = null;

    /**
     * Set in onPause and cleared by the next onResume, so onResume checks again only after a real
     * pause, not on the first resume after onCreate.
     */
    public static boolean wasPaused;
    public static boolean splashAdDone;
    /**
     * Records that the no-internet dialog was requested, even when showNoInternetDialog held it
     * back for an ad; cleared by dismissNoInternetDialog and by onCreate.
     */
    public static boolean noInternetShown;
    /**
     * True after dismissNoInternetDialog closed a visible dialog; onResume clears it before
     * showing the dialog again.
     */
    public boolean dialogDismissed;
    final AtomicBoolean nextScreenOpened = new AtomicBoolean(false);
    public static int splashStep;


    /**
     * The same instance is registered in onCreate and onActivityResult and unregistered in
     * onDestroy; ConnectivityManager matches callbacks by instance, so this one must not be
     * replaced.
     */
    public final NetworkCallbackImpl networkCallback = new NetworkCallbackImpl(this, 1);

    /**
     * A network that is still connecting counts as connected; if the service lookup throws, ni
     * stays null and the result is false.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = null;
        try {
            @SuppressLint("WrongConstant")
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ni != null && ni.isConnectedOrConnecting();
    }
    /**
     * Acts only while the dialog is visible, so dialogDismissed is set only when something was
     * actually closed; dismiss also fires the InternetDialogDismissListener set in onCreate.
     */
    public final void dismissNoInternetDialog() {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetShown = false;
            noInternetDialog.dismiss();
            dialogDismissed = true;
        }
    }

    @SuppressLint("UnsafeIntentLaunch")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 100 the network callback registration is tried again; if it throws
        // again, the write-settings screen is relaunched, but only when settingsLauncher exists,
        // which needs onCreate's own registration to have failed.
        if (requestCode == 100) {

            try {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build();
                @SuppressLint("WrongConstant")
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.launch(intent);
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    pendingRequestCode = 100;
                    if (settingsLauncher != null) {
                        settingsLauncher.launch(intent);
                    }
                }

            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Clears the static splash app-open ad reference when leaving by back; onDestroy clears it
        // too.
        SplashOpenAds.appOpenAd = null;
        Analytics.logEvent(MyApp.firebaseAnalytics, "SplashAct_onBack", "SplashAct_onBack");
    }

    @SuppressLint("ConstantLocale")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the stored theme.
        setTheme(ShareHelper.getThemeStyle(Checks.getInt(SplashActivity.this, 0, "Theme")));
        setContentView(R.layout.activity_splash);
        lottieView = findViewById(R.id.lottie);
        // These statics keep their values from any earlier splash in the same process, so each
        // launch resets them here.
        ShareHelper.rateDialogShown = false;
        // While this is true, AppOpenMng.showAdIfAvailable only fetches and does not show, so no
        // app-open ad covers the splash.
        AppOpenMng.isShowingAd = true;
        SplashOpenAds.isFailedtoLoad = false;
        // Must be false for showNoInternetDialog to actually show its dialog.
        SplashOpenAds.isShowingAd = false;
        noInternetShown = false;
        VIDGlob.main_interads_show = false;
        wasPaused = false;
        FetchAds.isloaded_adsid = false;
        splashAdDone = false;
        VIDGlob.issplashOpensucess = false;
        try {

            // Transparent bar colours take effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            // only a missing drawable resource is caught here.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(SplashActivity.this, R.drawable.splash_bg));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The dialog is built once per activity and reused; showing and closing go through
        // showNoInternetDialog and dismissNoInternetDialog, whose checks avoid a double show or
        // dismiss.
        Dialog dialog = new Dialog(this, R.style.Custom_dialog);
        @SuppressLint("InflateParams") final View dialogView = getLayoutInflater().inflate(R.layout.dialog_no_internet, null);

        TextView btnWiFiOn = dialogView.findViewById(R.id.btn_wifi_on);
        TextView btnMobileDataOn = dialogView.findViewById(R.id.btn_mobile_data_on);
        ImageView closeButton = dialogView.findViewById(R.id.close);
        btnWiFiOn.setOnClickListener(new WifiSettingsClickListener(this));
        btnMobileDataOn.setOnClickListener(new DataRoamingClickListener(this));
        closeButton.setOnClickListener(new SplashRetryClickListener(this));
        dialog.setContentView(dialogView);
        noInternetDialog = dialog;
        // Set dialog layout parameters
        noInternetDialog.getWindow().setGravity(Gravity.CENTER);
        DialogUtils.setWindowBackground(0, noInternetDialog.getWindow());
        noInternetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        noInternetDialog.setCanceledOnTouchOutside(false);
        noInternetDialog.setOnDismissListener(new InternetDialogDismissListener(this));

        // The first route depends on connectivity at creation; the callback below is registered on
        // both routes.
        if (!isNetworkConnected(this)) {
            showNoInternetDialog();
        } else {
            openNextScreen();
        }
        try {
            // Asks for a network with internet over Wi-Fi or cellular; onActivityResult builds the
            // same request.
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
            @SuppressLint("WrongConstant")
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.requestNetwork(request, networkCallback);

        } catch (Exception e) {

            // The launcher is registered here, inside onCreate, because registerForActivityResult
            // must run before the activity is started; the write-settings screen for this package
            // is then opened.
            try {
                e.printStackTrace();
                initSettingsLauncher();
                final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.launch(intent);
                }
            } catch (Exception e2) {
                // A failure while building or launching the intent repeats the launcher
                // registration and the launch once.
                e2.printStackTrace();
                initSettingsLauncher();
                final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                pendingRequestCode = 100;
                if (settingsLauncher != null) {
                    settingsLauncher.launch(intent);
                }
            }

        }

        Analytics.logEvent(MyApp.firebaseAnalytics, "SplashAct_onCreate", "SplashAct_onCreate");

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Analytics.logEvent(MyApp.firebaseAnalytics, "SplashAct_onDestroy", "SplashAct_onDestroy");
        SplashOpenAds.appOpenAd = null;
        try {
            // Registration can have failed in onCreate, and then there is nothing to remove.
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {
        }

    }


    @Override
    public final void onPause() {

        super.onPause();
        if (handler != null) {
            handler.toString();
        }
        Analytics.logEvent(MyApp.firebaseAnalytics, "SplashAct_onpause", "SplashAct_onpause");

        // Both dialogs are closed on pause; onResume decides afresh which one, if any, to show.
        if (FetchAds.updateAppDialog != null && FetchAds.updateAppDialog.isShowing()) {
            FetchAds.updateAppDialog.dismiss();
        }
        dismissNoInternetDialog();
        wasPaused = true;

        // Stops a pending splashRunnable from firing while paused; onResume posts it again.
        if (handler != null && splashRunnable != null) {
            handler.removeCallbacks(splashRunnable);
        }


    }

    @Override
    public final void onResume() {

        super.onResume();
        Analytics.logEvent(MyApp.firebaseAnalytics, "SplashAct_onResume", "SplashAct_onResume");
        // Example: ad ids loaded and a runnable present → it is posted again with a 3000 ms delay;
        // ad ids loaded but no handler → openNextScreen runs at once; ids not loaded and offline →
        // the dialog shows again; ids not loaded and online → the dialog is closed and
        // openNextScreen runs.
        if (wasPaused) {
            wasPaused = false;

            if (FetchAds.isloaded_adsid) {
                if (handler != null && splashRunnable != null) {
                    handler.postDelayed(splashRunnable, 3000);
                } else {
                    openNextScreen();
                }
            } else {
                if (!isNetworkConnected(this)) {
                    dialogDismissed = false;
                    showNoInternetDialog();
                } else {
                    dismissNoInternetDialog();
                    openNextScreen();
                }
            }
        }
    }

    /**
     * Each call registers a new launcher whose results go to SettingsResultCallback.
     */
    public final void initSettingsLauncher() {
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsResultCallback(this));
    }


    /**
     * noInternetShown is set even when a splash ad is showing and the dialog is held back, so the
     * request is still recorded; a dialog that is already visible is left alone.
     */
    public final void showNoInternetDialog() {
        if (noInternetDialog != null && !noInternetDialog.isShowing()) {
            noInternetShown = true;
            if (!SplashOpenAds.isShowingAd) {
                noInternetDialog.show();
            }
        }
    }


    public Handler handler;

    public final void openNextScreen() {


        // A new update dialog replaces FetchAds.updateAppDialog on every call, and it is this
        // current one that onPause dismisses.
        FetchAds.updateAppDialog = new Dialog(SplashActivity.this);


        // With updNow "yes", SplashOpenAds.isShowingAd is set first, which also stops
        // showNoInternetDialog from showing; otherwise SplashOpenAds is created only while
        // VIDGlob.firstOfflineSplash is false, and this class sets that flag but never clears it.
        if (VIDGlob.updNow.equals("yes")) {
            SplashOpenAds.isShowingAd = true;
            FetchAds.openAppUpdateDialog();
        } else{
            if (!VIDGlob.firstOfflineSplash) {
                VIDGlob.firstOfflineSplash = true;
                new SplashOpenAds(MyApp.instance, SplashActivity.this);
            }
        }

        // Ad data loading starts on both branches, including after the update dialog opens.
        FetchAds.LoadAdsData(SplashActivity.this);
    }
}
