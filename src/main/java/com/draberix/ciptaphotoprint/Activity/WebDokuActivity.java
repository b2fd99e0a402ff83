/*
 * Turns every intent extra into a string form field, adds the signed-in user's email and posts the
 * map to the backend's transaksi endpoint. It parses the raw response body as JSON and loads its
 * url string into a WebView that keeps navigation inside the app. An unsuccessful status, an
 * unreadable body or a missing url all end in the same error toast.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Api.UtilsApi;
import com.draberix.ciptaphotoprint.R;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the order that KeranjangActivity hands on (its extras, ints and strings) with the user's email
 * as a transaction, then shows the transaction's payment page.
 */
public class WebDokuActivity extends AppCompatActivity {
    private static final String TAG = "WebDokuActivity";

    private WebView webDoku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_doku);

        webDoku = findViewById(R.id.web_doku);
        // Setting a WebViewClient keeps redirects and links in this WebView instead of handing
        // them to a browser.
        webDoku.setWebViewClient(new WebViewClient());

        Bundle extras = getIntent().getExtras();
        Map<String, String> order = new HashMap<>();
        for (String key : extras.keySet()) {
            // String.valueOf turns int extras into their decimal text, so an extra of 15000 is
            // sent as "15000".
            order.put(key, String.valueOf(extras.get(key)));
        }
        // Added after the copy, so it overrides any email extra.
        order.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        UtilsApi.getAPIService().transaksiRequest(order).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is read once as text; a body without a url key throws
                        // JSONException and falls through to the toast.
                        webDoku.loadUrl(new JSONObject(response.body().string()).getString("url"));
                        return;
                    }
                } catch (JSONException | IOException e) {
                    Log.e(TAG, "transaksi", e);
                }
                Toast.makeText(WebDokuActivity.this, "Error Retrive Data from Server !!!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "transaksi, onFailure: ", t);
                Toast.makeText(WebDokuActivity.this, "Message : Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
