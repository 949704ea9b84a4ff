package com.vallelia.allformat.ads.getadsdata;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;

import retrofit2.Retrofit;

/**
 * Builds the Retrofit client of the ad config service; its address is the string ads_base_url.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getReportAdsid() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(MyApp.instance.getString(R.string.ads_base_url)).build();
        }
        return retrofit;
    }
}
