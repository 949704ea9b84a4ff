/*
 * Declares the only call to the ad config service, a POST to the getappdata path whose body and
 * reply stay raw OkHttp types.
 */
package com.vallelia.allformat.ads.getadsdata;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ad config service: posts {"package_name": ...} and answers {"response": <encrypted config>}.
 */
public interface ApiInterface {
    /**
     * Retrofit's built-in converters handle raw RequestBody and ResponseBody, so the client needs
     * no converter factory for this call.
     */
    @POST("getappdata")
    Call<ResponseBody> doGetAppList(@Body RequestBody body);
}
