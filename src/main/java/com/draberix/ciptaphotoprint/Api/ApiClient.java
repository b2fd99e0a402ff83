/*
 * Builds a Retrofit instance for the shop backend that decodes JSON with Gson; each call makes a
 * new instance instead of reusing one.
 */
package com.draberix.ciptaphotoprint.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(UtilsApi.BASE_URL_API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
