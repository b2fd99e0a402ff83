/*
 * Shows the current Firebase user's transactions. It sends the user's email to the backend's
 * transaksi endpoint and binds the returned list to a RecyclerView through AdapterTransaksi.
 * Without a signed-in user it opens LoginActivity and closes itself before touching any view.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Adapter.AdapterTransaksi;
import com.draberix.ciptaphotoprint.Api.UtilsApi;
import com.draberix.ciptaphotoprint.Autentikasi.LoginActivity;
import com.draberix.ciptaphotoprint.Model.GetTransaksi;
import com.draberix.ciptaphotoprint.R;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in user's transactions from the server.
 */
public class TransaksiActivity extends AppCompatActivity {
    private static final String TAG = "TransaksiActivity";

    private RecyclerView rvTransaksi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaksi);

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Checked before the request because the email query comes from this user; finish plus
        // return stop the rest of onCreate from running.
        if (currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        rvTransaksi = findViewById(R.id.rv_transaksi);
        rvTransaksi.setLayoutManager(new LinearLayoutManager(this));

        // The call is asynchronous, and its callback runs on the main thread, so it may set the
        // adapter directly.
        UtilsApi.getAPIService().getTransaksi(currentUser.getEmail()).enqueue(new Callback<GetTransaksi>() {
            @Override
            public void onResponse(Call<GetTransaksi> call, Response<GetTransaksi> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(TransaksiActivity.this, "Error Retrive Data from Server !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The list under the response's data key becomes the adapter's rows; an error
                // status leaves the list empty and shows a toast.
                rvTransaksi.setAdapter(new AdapterTransaksi(TransaksiActivity.this, response.body().getListDataTransaksi()));
            }

            @Override
            public void onFailure(Call<GetTransaksi> call, Throwable t) {
                Log.e(TAG, "transaksi, onFailure: ", t);
                // A failed connection gets a different message from an error status.
                Toast.makeText(TransaksiActivity.this, "Cek Koneksi Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
