/*
 * Builds one shared Retrofit client for the ad config service on the first getReportAdsid call and
 * returns that same instance on every later call.
 */
package com.vallelia.allformat.ads.getadsdata;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;

import androidx.core.content.ContextCompat;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client of the ad config service; its address is the string ads_base_url.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getReportAdsid() {
        // The base URL is read from resources only when the client is first built, so later calls
        // keep the address from that first build.
        if (retrofit == null) {
            // FetchAds' callbacks open dialogs and post toasts, so they run on the main thread.
            retrofit = new Retrofit.Builder().baseUrl(MyApp.instance.getString(R.string.ads_base_url))
                    .callbackExecutor(ContextCompat.getMainExecutor(MyApp.instance)).build();
        }
        return retrofit;
    }
}
