package com.welledex.antiblokirbrowser.Connection;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Declares the single config request, GET info, with the device id and check URL as query
 * parameters.
 */
public interface ApiService {

    @GET("info")
    Call<CallInfo> checkInfo(@Query("device_id") String deviceId, @Query("check_url") String checkUrl);
}
