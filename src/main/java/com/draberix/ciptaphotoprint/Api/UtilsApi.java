/*
 * Holds the two base URLs and hands out Retrofit services: the shop backend through ApiClient and
 * RajaOngkir through its own builder. Every call builds a fresh Retrofit instance.
 */
package com.draberix.ciptaphotoprint.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two base URLs: the shop's backend and RajaOngkir. Runs and tests point them at the stand-in
 * server (stubs/shopserver).
 */
public class UtilsApi {
    /**
     * Not final, so the URLs can be reassigned at run time; ApiClient reads BASE_URL_API each time
     * it builds a client.
     */
    public static String BASE_URL_API = "http://localhost:8080/api/";
    public static String BASE_URL_RAJAONGKIR = "https://api.rajaongkir.com/starter/";

    public static BaseApiService getAPIService() {
        return ApiClient.getClient().create(BaseApiService.class);
    }

    public static ApiService getRajaOngkirService() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL_RAJAONGKIR)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
