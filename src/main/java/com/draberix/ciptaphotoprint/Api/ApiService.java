/*
 * Retrofit declarations for RajaOngkir, each sending the API key in a key header. They cover a
 * form-encoded cost request with origin, destination, weight and courier, and list requests for
 * provinces and for the cities of one province.
 */
package com.draberix.ciptaphotoprint.Api;

import com.draberix.ciptaphotoprint.Model.ItemRajaongkir;
import com.draberix.ciptaphotoprint.Model.city.City;
import com.draberix.ciptaphotoprint.Model.cost.ItemCost;
import com.draberix.ciptaphotoprint.Model.province.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * RajaOngkir's shipping API.
 */
public interface ApiService {
    /**
     * FormUrlEncoded is what lets the Field parameters travel as the POST body.
     */
    @FormUrlEncoded
    @POST("cost")
    Call<ItemCost> getCost(@Header("key") String token,
                           @Field("origin") String origin,
                           @Field("destination") String destination,
                           @Field("weight") String weight,
                           @Field("courier") String courier);

    @GET("province")
    Call<ItemRajaongkir<Result>> getProvince(@Header("key") String token);

    @GET("city")
    Call<ItemRajaongkir<City>> getCity(@Header("key") String token, @Query("province") String province);
}
