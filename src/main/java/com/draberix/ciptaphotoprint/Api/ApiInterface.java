/*
 * Retrofit declarations for the backend's catalog: all categories, and the products of one
 * category, chosen by its code in the kode_category query parameter.
 */
package com.draberix.ciptaphotoprint.Api;

import com.draberix.ciptaphotoprint.Model.GetCategory;
import com.draberix.ciptaphotoprint.Model.GetProduct;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("category")
    Call<GetCategory> getCategory();

    @GET("product")
    Call<GetProduct> getProduct(@Query("kode_category") String kodeCategory);
}
