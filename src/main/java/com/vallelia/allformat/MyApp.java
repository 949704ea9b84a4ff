/*
 * Application entry point, run once per process before any activity starts.
 */
package com.vallelia.allformat;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vallelia.allformat.ads.AppOpenMng;
import com.vallelia.allformat.ads.VIDGlob;

/**
 * The application: sets up the ad config holder, the analytics object and the app-open ads.
 */
public class MyApp extends Application {
    public static MyApp instance;
    public static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so code started by the setup below can already reach it; the
        // AppOpenMng object is not kept here.
        instance = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        VIDGlob.init(this);
        new AppOpenMng(this);
    }
}
