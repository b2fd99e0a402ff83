/*
 * Fetches the category list from the shop backend with Retrofit and shows it in a vertical
 * RecyclerView through AdapterCategory. The request is queued in onCreate, and its callback runs
 * on the main thread, so it sets the adapter directly. An unsuccessful HTTP status and a network
 * failure each show a different toast. The options menu maps three item ids to the cart,
 * transaction and account screens and passes any other item to the superclass.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Adapter.AdapterCategory;
import com.draberix.ciptaphotoprint.Api.ApiClient;
import com.draberix.ciptaphotoprint.Api.ApiInterface;
import com.draberix.ciptaphotoprint.Model.GetCategory;
import com.draberix.ciptaphotoprint.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: lists the categories. Its options menu opens the cart, the transactions and the account.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    private RecyclerView rvCategory;
    /**
     * Built in onCreate from ApiClient, which makes a new Retrofit instance on every call.
     */
    ApiInterface mApiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rvCategory = findViewById(R.id.rv_category);
        // A RecyclerView shows nothing without a layout manager, so one is set before any adapter.
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setItemAnimator(new DefaultItemAnimator());

        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        mApiInterface.getCategory().enqueue(new Callback<GetCategory>() {
            @Override
            public void onResponse(Call<GetCategory> call, Response<GetCategory> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, "Error Retrive Data from Server !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The adapter is set only after a successful response; until then, or after a
                // failure, the list stays empty.
                rvCategory.setAdapter(new AdapterCategory(MainActivity.this, response.body().getListDataCategory()));
            }

            @Override
            public void onFailure(Call<GetCategory> call, Throwable t) {
                Log.e(TAG, "category, onFailure: ", t);
                Toast.makeText(MainActivity.this, "Cek Koneksi Internet", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_keranjang:
                startActivity(new Intent(this, KeranjangActivity.class));
                return true;
            case R.id.action_transaksi:
                startActivity(new Intent(this, TransaksiActivity.class));
                return true;
            case R.id.action_akun:
                startActivity(new Intent(this, OpsiAkunActivity.class));
                return true;
            // An unmatched id falls out of the switch to the superclass call below.
            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
