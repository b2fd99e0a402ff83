/*
 * Lists the products of one category chosen on the previous screen. The category id, name and menu
 * image come from the Intent extras; the id is sent to the product endpoint and the menu image
 * goes to the adapter with the returned list. With no internet connection, a centered notice is
 * shown and no request is made.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Adapter.AdapterProduct;
import com.draberix.ciptaphotoprint.Api.ApiClient;
import com.draberix.ciptaphotoprint.Api.ApiInterface;
import com.draberix.ciptaphotoprint.Model.GetProduct;
import com.draberix.ciptaphotoprint.R;
import com.draberix.ciptaphotoprint.Setting.CheckNetwork;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductActivity extends AppCompatActivity {
    private static final String TAG = "ProductActivity";

    private RecyclerView rvProduct;
    ApiInterface mApiInterface;
    private RecyclerView.Adapter mAdapter;
    private String category;
    private String idCategory;
    private String imgMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nama_product);

        Intent i = getIntent();
        // These extras are set by the launching screen; idCategory alone drives the request, and
        // category is only logged.
        category = i.getStringExtra("category");
        idCategory = i.getStringExtra("id-category");
        imgMenu = i.getStringExtra("img-menu");
        Log.d(TAG,"id: "+idCategory +" , category:"+category);

        rvProduct = findViewById(R.id.rv_nama_product);
        rvProduct.setLayoutManager(new LinearLayoutManager(this));
        rvProduct.setItemAnimator(new DefaultItemAnimator());

        // One service instance from ApiClient's shared client serves this screen's single request.
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The product request is sent only when the network check passes; otherwise a notice is
        // shown and nothing loads, even after the connection returns.
        if (CheckNetwork.isInternetAvailable(ProductActivity.this)) {
            fetchProduct();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(ProductActivity.this);
            builder.setMessage("Cek Koneksi Internet");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            // builder.show() already displays the dialog; its message view is looked up afterwards
            // to center the text.
            AlertDialog alert = builder.show();
            TextView messageText = alert.findViewById(android.R.id.message);

            messageText.setGravity(Gravity.CENTER);
            alert.show();
        }
    }

    private void fetchProduct() {
        mApiInterface.getProduct(idCategory)
                .enqueue(new Callback<GetProduct>() {
                    @Override
                    public void onResponse(Call<GetProduct> call, Response<GetProduct> response) {
                        // A failed HTTP status and a body with no product list both end up as null
                        // here and go to the same empty-data message.
                        List listDataProduct = response.isSuccessful() ? response.body().getListDataProduct() : null;
                        if (listDataProduct != null){
                            Log.d(TAG,"Jumlah data Product: "+listDataProduct.size());
                            // A new adapter is set on every successful reply, and imgMenu is
                            // passed along for the rows to use.
                            mAdapter = new AdapterProduct(ProductActivity.this, listDataProduct,imgMenu);
                            rvProduct.setAdapter(mAdapter);
                        } else {
                            Toast.makeText(ProductActivity.this, "Data Product Kosong!", Toast.LENGTH_SHORT).show();
                            Log.d(TAG,"Data Product Kosong!");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetProduct> call, Throwable t) {
                        Log.e("Retrofit Failure", t.toString());
                        Toast.makeText(ProductActivity.this, "Cek Koneksi Internet", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
