/*
 * Retrofit declarations for the shop backend's order flow: voucher lookup by code, multipart photo
 * upload, posting a transaction from any field map, and listing transactions by email. The three
 * POSTs return the raw body, so callers parse it themselves.
 */
package com.draberix.ciptaphotoprint.Api;

import com.draberix.ciptaphotoprint.Model.GetTransaksi;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface BaseApiService {
    @FormUrlEncoded
    @POST("voucher")
    Call<ResponseBody> voucherRequest(@Field("kode_voucher") String kodeVoucher);

    @Multipart
    @POST("upload")
    Call<ResponseBody> uploadImage(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    @FormUrlEncoded
    @POST("transaksi")
    Call<ResponseBody> transaksiRequest(@FieldMap Map<String, String> order);

    /**
     * The email travels in the query string, not in a form body.
     */
    @GET("transaksi")
    Call<GetTransaksi> getTransaksi(@Query("email") String email);
}
