/*
 * Runs a two-step picker in one ListView. First it shows the provinces loaded from RajaOngkir;
 * after a tap it shows the cities of that province, and the tapped city's id and name are kept in
 * idKota and namaKota. A search box narrows the province list. The save button writes the chosen
 * city and the typed street address into the local alamat table, replacing any earlier row, then
 * closes the screen. Both lists come from asynchronous Retrofit calls whose callbacks replace the
 * list's adapter, so onItemClick tells the two steps apart by which adapter is current.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Adapter.ProvinceAdapter;
import com.draberix.ciptaphotoprint.Api.ApiService;
import com.draberix.ciptaphotoprint.Api.UtilsApi;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.Model.ItemRajaongkir;
import com.draberix.ciptaphotoprint.Model.city.City;
import com.draberix.ciptaphotoprint.Model.province.Result;
import com.draberix.ciptaphotoprint.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The delivery address: the user picks a province (searchable), then one of its cities, types the
 * street address and saves it as the one row of alamat.
 */
public class AlamatActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "AlamatActivity";
    /**
     * Sent in the key header of every RajaOngkir call made here.
     */
    private static final String API_KEY = "YOUR_RAJAONGKIR_API_KEY";

    private ListView listAlamat;
    private TextView txtKota;
    private EditText edtAlamat;
    private ProvinceAdapter provinceAdapter;
    private ApiService apiService;
    /**
     * Holds the cities of the last picked province, in the same order as the rows of the city
     * adapter, so a tapped position indexes straight into it. It is empty until a city response
     * arrives.
     */
    private List<City> cities = new ArrayList<>();
    /**
     * Both stay null until a city is tapped; simpanAlamat refuses to save while idKota is null.
     */
    private String idKota, namaKota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alamat);

        listAlamat = findViewById(R.id.list_alamat);
        txtKota = findViewById(R.id.txt_kota);
        edtAlamat = findViewById(R.id.edt_alamat);
        EditText edtCari = findViewById(R.id.edt_cari);
        Button btnSimpan = findViewById(R.id.btn_simpan_alamat);

        apiService = UtilsApi.getRajaOngkirService();
        listAlamat.setOnItemClickListener(this);

        edtCari.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The province list arrives asynchronously, so typing before it has loaded does
                // nothing.
                if (provinceAdapter != null) {
                    provinceAdapter.filter(s.toString());
                }
            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpanAlamat();
            }
        });

        apiService.getProvince(API_KEY).enqueue(new Callback<ItemRajaongkir<Result>>() {
            @Override
            public void onResponse(Call<ItemRajaongkir<Result>> call, Response<ItemRajaongkir<Result>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(AlamatActivity.this, "Error Retrive Data from Server !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Kept in a field as well as set on the list, because onItemClick compares the
                // list's current adapter to it.
                provinceAdapter = new ProvinceAdapter(AlamatActivity.this, response.body().getResults());
                listAlamat.setAdapter(provinceAdapter);
            }

            @Override
            public void onFailure(Call<ItemRajaongkir<Result>> call, Throwable t) {
                Log.e(TAG, "province, onFailure: ", t);
                Toast.makeText(AlamatActivity.this, "Message : Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list shows the provinces first, then the cities of the picked province
        if (parent.getAdapter() == provinceAdapter) {
            Result province = (Result) provinceAdapter.getItem(position);
            // Starts loading the province's cities; the list switches to them only when the
            // response arrives.
            getCity(province.getProvinceId());
        } else {
            // The id is what gets saved as kota_tujuan; the name is shown on screen and saved as
            // nama_kota.
            idKota = cities.get(position).getCityId();
            namaKota = cities.get(position).getCityName();
            txtKota.setText(namaKota);
        }
    }

    private void getCity(String idProvince) {
        apiService.getCity(API_KEY, idProvince).enqueue(new Callback<ItemRajaongkir<City>>() {
            @Override
            public void onResponse(Call<ItemRajaongkir<City>> call, Response<ItemRajaongkir<City>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(AlamatActivity.this, "Error Retrive Data from Server !!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Replaced before the adapter is swapped, so taps on the new list index into the
                // matching cities.
                cities = response.body().getResults();
                // This local list shadows the namaKota field and holds only the display names.
                List<String> namaKota = new ArrayList<>();
                for (City city : cities) {
                    namaKota.add(city.getCityName());
                }
                listAlamat.setAdapter(new ArrayAdapter<>(AlamatActivity.this,
                        android.R.layout.simple_list_item_1, namaKota));
            }

            @Override
            public void onFailure(Call<ItemRajaongkir<City>> call, Throwable t) {
                Log.e(TAG, "city, onFailure: ", t);
                Toast.makeText(AlamatActivity.this, "Message : Error " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void simpanAlamat() {
        String alamat = edtAlamat.getText().toString().trim();
        // Needs both a picked city and a non-blank address; after the trim, an address of only
        // spaces counts as empty.
        if (alamat.isEmpty() || idKota == null) {
            Toast.makeText(this, "Pilih kota dan isi alamat", Toast.LENGTH_SHORT).show();
            return;
        }

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        DataHelper dbHelper = new DataHelper(this);
        // Clearing the table first keeps alamat at a single row, the current address.
        dbHelper.getWritableDatabase().execSQL("delete from alamat");
        // The bound parameters follow the insert's column order: Firebase user id, email, city id,
        // city name and trimmed address.
        dbHelper.getWritableDatabase().execSQL(
                "insert into alamat (id, email, kota_tujuan, nama_kota, alamat) values(?,?,?,?,?)",
                new Object[]{user.getUid(), user.getEmail(), idKota, namaKota, alamat});
        finish();
    }
}
