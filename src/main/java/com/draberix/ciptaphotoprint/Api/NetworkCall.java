/*
 * Sends one photo to the backend's upload endpoint as a multipart request, pairing the file with
 * four text fields taken from ImageSenderInfo. The call runs in the background, and its outcome is
 * only logged, so callers get no result and cannot tell success from failure.
 */
package com.draberix.ciptaphotoprint.Api;

import android.util.Log;

import com.draberix.ciptaphotoprint.Model.ImageSenderInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkCall {
    private static final String TAG = "NetworkCall";

    /**
     * Uploads one photo file with its invoice and order fields, as the form part "image".
     */
    public static void fileUpload(String filePath, ImageSenderInfo info) {
        File file = new File(filePath);
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> fields = new HashMap<>();
        // Each text field is its own plain-text part, and the map keys become the part names.
        fields.put("invoice", RequestBody.create(text, info.invoice));
        fields.put("kode_order", RequestBody.create(text, info.kodeOrder));
        fields.put("kode_product", RequestBody.create(text, info.kodeProduct));
        fields.put("nama_product", RequestBody.create(text, info.namaProduct));
        // The file goes under the part name image with its on-disk file name.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));

        UtilsApi.getAPIService().uploadImage(fields, image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every HTTP status, including error codes, arrives here; only the code is logged.
                Log.d(TAG, "upload " + filePath + ": " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "upload " + filePath, t);
            }
        });
    }
}
