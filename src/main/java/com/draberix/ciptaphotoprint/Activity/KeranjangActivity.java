/*
 * Shows the cart saved in the local keranjang table, works out the product sum, shipping cost,
 * voucher effects and grand total, and passes them to WebDokuActivity at checkout. onCreate sends
 * an empty cart to KeranjangKosong and fixes the invoice code, date and time for this visit.
 * onStart checks sign-in and a saved address, then cekAlamat requests a shipping cost per address
 * row, and the reply calls retrieveList, which rebuilds the list and totals. A voucher goes
 * through showVoucherDialog, cekKodeVoucher and discountTotal, which all adjust the shared fields
 * hrgProduct, discount, ongkir and total. Checkout uploads each cart row's images under the
 * invoice, then opens payment.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Adapter.AdapterKeranjang;
import com.draberix.ciptaphotoprint.Adapter.Keranjang;
import com.draberix.ciptaphotoprint.Api.ApiService;
import com.draberix.ciptaphotoprint.Api.BaseApiService;
import com.draberix.ciptaphotoprint.Api.NetworkCall;
import com.draberix.ciptaphotoprint.Api.UtilsApi;
import com.draberix.ciptaphotoprint.Autentikasi.LoginActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.Model.ImageSenderInfo;
import com.draberix.ciptaphotoprint.Model.cost.ItemCost;
import com.draberix.ciptaphotoprint.Page.KeranjangKosong;
import com.draberix.ciptaphotoprint.R;
import com.draberix.ciptaphotoprint.Setting.AppsUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KeranjangActivity extends AppCompatActivity {
    private static final String TAG = "KeranjangActivity";

    /**
     * Local database helper used for the cart, address and order-code queries in this screen.
     */
    private DataHelper dbcenter;
    BaseApiService mApiService;
    private ProgressDialog loading;

    private FirebaseAuth mAuth;

    private String email;

    private String date;
    private String time;

    private RecyclerView recyclerKeranjang;
    private TextView txtHrgProduct, txtOngkir, txtVoucher, txtTotal, txtInvoice;
    private Button btnCheckout, btnVoucher;

    /**
     * Made once in onCreate; it tags every image upload and goes to the payment screen, so it
     * stays the same however often the totals are rebuilt.
     */
    private String invoice;

    private String estWaktu;
    /**
     * Shipping cost as text from the latest cost reply. It stays "0" until a reply arrives, so
     * totals shown before that carry no shipping; it is parsed with Integer.parseInt each time
     * totals are rebuilt.
     */
    private String hargaOngkir = "0";

    private String[] daftar;
    private AdapterKeranjang adapter;

    protected Cursor cursor;

    private ArrayList<Keranjang> keranjangs = new ArrayList<>();

    /**
     * Product sum with the current price discount already taken off; rebuilt in retrieveList and
     * shifted in discountTotal.
     */
    private int hrgProduct = 0;
    private int hrg = 0;

    private int ongkir = 0;
    private int total = 0;

    /**
     * Amount of the accepted price voucher, 0 until one is applied; retrieveList subtracts it, and
     * discountTotal adds it back to recover the raw sum.
     */
    private int discount = 0;

    /**
     * Voucher codes sent at checkout; "-" means none, and kodeVoucherOngkir is tested against "-"
     * to decide whether shipping is charged.
     */
    private String kodeVoucherHarga = "-";
    private String kodeVoucherOngkir = "-";

    /**
     * Fixed weight and courier sent with every shipping-cost request.
     */
    private String weight = "1";
    private String kurir = "jne";

    private String jenisVoucher = "-";

    /**
     * German grouping puts a dot between thousands, so 150000 is shown as "150.000".
     */
    private NumberFormat rupiahFormat = NumberFormat.getInstance(Locale.GERMANY);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keranjang);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAuth = FirebaseAuth.getInstance();

        dbcenter = new DataHelper(this);
        mApiService = UtilsApi.getAPIService();

        // An empty cart leaves this screen at once; finish() only marks the activity to close, so
        // the setup below still runs.
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM keranjang", null);
        if (cursor.getCount() < 1){
            Intent pindah = new Intent(KeranjangActivity.this, KeranjangKosong.class);
            startActivity(pindah);
            finish();
        }
        cursor.close();

        recyclerKeranjang = findViewById(R.id.recycler_keranjang);
        txtHrgProduct = findViewById(R.id.txt_product);
        txtOngkir = findViewById(R.id.txt_ongkir);
        txtVoucher = findViewById(R.id.txt_voucher);
        txtInvoice = findViewById(R.id.txt_invoice);
        txtTotal = findViewById(R.id.txt_total);
        btnCheckout = findViewById(R.id.btn_bayar_doku);
        btnVoucher = findViewById(R.id.btn_check_voucher);

        // set up
        txtVoucher.setText("Rp " + rupiahFormat.format(0));
        recyclerKeranjang.setLayoutManager(new LinearLayoutManager(this));
        recyclerKeranjang.setItemAnimator(new DefaultItemAnimator());

        // adapter
        adapter = new AdapterKeranjang(KeranjangActivity.this, keranjangs);
        recyclerKeranjang.setAdapter(adapter);

        invoice = String.valueOf(AppsUtil.uniqueCode());
        Log.d(TAG, "invoice: "+invoice);
        txtInvoice.setText(invoice);

        // Date and time are taken once when the screen is created, not when checkout is pressed.
        getDate();

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upload the photos of every cart row under this invoice
                Cursor order = dbcenter.getReadableDatabase().rawQuery("SELECT kode_order FROM keranjang", null);
                for (int cc = 0; cc < order.getCount(); cc++) {
                    order.moveToPosition(cc);
                    retrieveImage(order.getString(0), cc, order.getCount());
                }
                order.close();

                Intent intent = new Intent(KeranjangActivity.this, WebDokuActivity.class);
                intent.putExtra("total",total);
                intent.putExtra("uniqkode",invoice);
                intent.putExtra("hrgProductTotal",hrgProduct);
                intent.putExtra("hrgOngkir",ongkir);
                intent.putExtra("date",date);
                intent.putExtra("time",time);
                intent.putExtra("voucher-harga",kodeVoucherHarga);
                intent.putExtra("discount",discount);
                intent.putExtra("voucher-ongkir",kodeVoucherOngkir);
                intent.putExtra("jenis-voucher",jenisVoucher);
                startActivity(intent);
            }
        });

        btnVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoucherDialog();
            }
        });
    }

    /**
     * Rebuilds the item list from the keranjang table and recomputes every total. Example: rows
     * with harga 50000 and 30000, discount 10000 and hargaOngkir "18000" with no shipping voucher
     * give hrgProduct 70000, ongkir 18000 and total 88000, shown as "Rp 88.000".
     */
    private void retrieveList(){
        keranjangs.clear();
        hrgProduct = 0;
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM keranjang", null);
        daftar = new String[cursor.getCount()];
        cursor.moveToFirst();

        for (int cc = 0; cc < cursor.getCount(); cc++) {
            cursor.moveToPosition(cc);

            int idKeranjang = cursor.getInt(0);
            String namaProduct = cursor.getString(3);
            int harga = cursor.getInt(4);
            int jumlah = cursor.getInt(5);
            String gambar = cursor.getString(6);

            // Adds the harga column as stored per row; jumlah only goes to the list item and is
            // not multiplied in here.
            hrgProduct += harga;

            Keranjang itemKeranjang = new Keranjang(idKeranjang, namaProduct, harga, jumlah, gambar);
            keranjangs.add(itemKeranjang);
        }
        cursor.close();
        // The discount is taken off after summing, so discountTotal can add this.discount back to
        // get the raw sum.
        hrgProduct -= discount;
        adapter.notifyDataSetChanged();

        Log.d(TAG, "keranjang, harga: "+ hrgProduct);

        txtHrgProduct = findViewById(R.id.txt_product);
        txtHrgProduct.setText("Rp " + rupiahFormat.format(hrgProduct));

        // A shipping voucher keeps shipping at 0 on every rebuild; otherwise the latest quoted
        // cost is used.
        ongkir = kodeVoucherOngkir.equals("-") ? Integer.parseInt(hargaOngkir) : 0;
        txtOngkir = findViewById(R.id.txt_ongkir);
        txtOngkir.setText("Rp " + rupiahFormat.format(ongkir));

        total = hrgProduct + ongkir;
        txtTotal = findViewById(R.id.txt_total);
        txtTotal.setText("Rp " + rupiahFormat.format(total));
    }

    /**
     * Reads the saved addresses and requests a shipping cost for each row; column 3 is the
     * destination sent to the service and column 4 is only logged.
     */
    private void cekAlamat(){
        cursor = dbcenter.getReadableDatabase().rawQuery("SELECT * FROM alamat", null);

        if (cursor.getCount() < 1){
            Toast.makeText(this, "Data Alamat Kosong, Silahkan isi data Alamat", Toast.LENGTH_SHORT).show();
            Intent a = new Intent(KeranjangActivity.this, AlamatActivity.class);
            startActivity(a);
        }

        if (cursor.getCount() > 0 ){
            cursor.moveToFirst();

            for (int cc = 0; cc < cursor.getCount(); cc++) {
                cursor.moveToPosition(cc);

                String id = cursor.getString(1);
                String email = cursor.getString(2);

                String kotaTujuan = cursor.getString(3);
                String namaKota = cursor.getString(4);

                String alamat = cursor.getString(5);

                // Fixed origin value passed to the service as it stands.
                String origin = "171";

                Log.d(TAG, "cek ongkir, Kota Asal: "+ origin +" , Kota Tujuan: "+namaKota +" , Berat: " + weight + " , Kurir: "+kurir);

                // One request per address row; each reply overwrites hargaOngkir and reruns
                // retrieveList, so with several rows the last reply wins.
                getCost(origin,kotaTujuan, weight, kurir);
            }
        }
        cursor.close();
    }

    /**
     * Builds a new Retrofit instance on every call. On Android, Retrofit delivers enqueue
     * callbacks on the main thread, so the callback below may update views directly.
     */
    public void getCost(String origin, String destination, String weight, String courier) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UtilsApi.BASE_URL_RAJAONGKIR)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);

        Call<ItemCost> call = apiService.getCost("YOUR_RAJAONGKIR_API_KEY",origin, destination, weight, courier);

        call.enqueue(new Callback<ItemCost>() {
            @Override
            public void onResponse(Call<ItemCost> call, Response<ItemCost> response) {

                Gson gson = new Gson();
                // Serializes the whole Response object only for the verbose log.
                String jsonInString = gson.toJson(response);
                Log.v("wow", "json : " + jsonInString);

                if (response.isSuccessful()) {
                    // Besides HTTP success, the status code inside the reply body must be 200
                    // before a cost is read.
                    if (response.body().getRajaongkir().getStatus().getCode() == 200) {
                        // Takes the first result, its first service and that service's first cost
                        // entry; the rest are ignored.
                        hargaOngkir = response.body().getRajaongkir().getResults().get(0).getCosts().get(0).getCost().get(0).getValue().toString();
                        estWaktu = response.body().getRajaongkir().getResults().get(0).getCosts().get(0).getCost().get(0).getEtd();

                        Log.d(TAG, "cek ongkir, harga: "+ hargaOngkir +" , waktu: "+estWaktu);

                        // The totals are rebuilt only after a cost arrives, so the list stays
                        // empty until the first successful reply.
                        retrieveList();
                    } else {
                        String error = response.body().getRajaongkir().getStatus().getDescription();
                        Toast.makeText(KeranjangActivity.this, error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(KeranjangActivity.this, "Error Retrive Data from Server !!!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ItemCost> call, Throwable t) {
                Log.e(TAG, "cek ongkir, onFailure: ", t);
                Toast.makeText(KeranjangActivity.this, "Message : Error " + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void showVoucherDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater(); //memanggil layout
        View dialogView = inflater.inflate(R.layout.dialog_voucher, null); //edittext untuk dialog
        dialogBuilder.setView(dialogView); //menampilkan edittext

        final EditText edt = dialogView.findViewById(R.id.kode_voucher); //edittext dialog

        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() { //event tombol "Done"
            public void onClick(DialogInterface dialog, int whichButton) { //dialog untuk tombol "Done"
                String kodeVoucher = edt.getText().toString(); //memanggil isi dari edittext kedalam variable kodeVoucher
                Log.d(TAG,"kode voucher: "+kodeVoucher);

                // The progress dialog cannot be cancelled by the user, so every outcome of
                // cekKodeVoucher must dismiss it.
                loading = ProgressDialog.show(KeranjangActivity.this, null, "Cek Voucher...", true, false);

                cekKodeVoucher(kodeVoucher);
            }
        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { //event tombol "Cancel"
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    /**
     * Expects JSON with "error" as the string "false", "status" as "ada" and a "data" array whose
     * first object holds voucher, diskon, mop and jenis. Any other reply shows a message, or only
     * closes the progress dialog.
     */
    private void cekKodeVoucher(String kodeVoucher) {
        mApiService.voucherRequest(kodeVoucher).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonResults = new JSONObject(response.body().string());

                        // Mendapatkan status dari voucher JSON
                        if (jsonResults.getString("error").equals("false")) {
                            Log.d(TAG,"json result: "+jsonResults);

                            // The "data" array is read before the status check, so a reply without
                            // it goes to the JSONException branch.
                            JSONArray array = jsonResults.getJSONArray("data");
                            Log.d(TAG,"json array: "+array);

                            JSONObject object = array.getJSONObject(0);
                            Log.d(TAG,"json object 2: "+object);

                            // jika voucher ada
                            if (jsonResults.getString("status").equals("ada")) {
                                String voucher = object.getString("voucher");
                                int diskon = object.getInt("diskon");
                                int mop = object.getInt("mop");
                                String jenis = object.getString("jenis");

                                // notif voucher
                                if(jenis.equals("ongkir")) {Toast.makeText(KeranjangActivity.this, "Gratis Ongkir", Toast.LENGTH_SHORT).show();}
                                if(jenis.equals("harga")) {Toast.makeText(KeranjangActivity.this, "Voucher discount: "+diskon, Toast.LENGTH_SHORT).show();}

                                // On this path the progress dialog is dismissed at the end of
                                // discountTotal.
                                discountTotal(voucher, diskon, mop, jenis);
                            }
                            // jika voucher tidak ada
                            else {
                                Toast.makeText(KeranjangActivity.this, "Maaf voucer anda salah!", Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // jika server mengembalikan error
                        else {
                            String errorMsg = jsonResults.getString("error_msg");
                            Toast.makeText(KeranjangActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                    } catch (IOException e) {
                        e.printStackTrace();
                        loading.dismiss();
                    }
                } else {
                    loading.dismiss();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("debug", "onFailure: ERROR > " + t.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * The parameter discount is the new voucher amount and this.discount is the one already
     * applied. A price voucher replaces an earlier one rather than adding to it. Example: a raw
     * sum of 80000 with 10000 already taken off gives hrgProduct 70000; a new voucher of 5000 with
     * mop 50000 passes, since 70000 + 10000 >= 50000, and hrgProduct becomes 70000 + 10000 - 5000
     * = 75000.
     */
    private void discountTotal(String voucher, int discount, int mop, String jenis){
        jenisVoucher = jenis;

        if(jenisVoucher.equals("harga")){
            // The minimum order mop is compared with the raw sum, that is hrgProduct with the old
            // discount added back.
            if(hrgProduct + this.discount < mop) {
                Toast.makeText(this, "Jumlah Belanja Anda Kurang", Toast.LENGTH_SHORT).show();
            }
            if(hrgProduct + this.discount >= mop) {
                hrgProduct += this.discount - discount;
                kodeVoucherHarga = voucher;
                this.discount = discount;
                txtVoucher.setText("Rp " + rupiahFormat.format(this.discount));
                txtHrgProduct.setText("Rp " + rupiahFormat.format(hrgProduct));
                ongkir = kodeVoucherOngkir.equals("-") ? Integer.parseInt(hargaOngkir) : 0;
                txtOngkir.setText("Rp " + rupiahFormat.format(ongkir));
                total = hrgProduct + ongkir;
                txtTotal.setText("Rp " + rupiahFormat.format(total));
            }
        }

        // A shipping voucher only zeroes shipping; the product sum and any price discount stay as
        // they are.
        if(jenisVoucher.equals("ongkir")){
            kodeVoucherOngkir = voucher;
            ongkir = 0;
            txtOngkir.setText("Rp " + rupiahFormat.format(ongkir));
            total = hrgProduct + ongkir;
            txtTotal.setText("Rp " + rupiahFormat.format(total));
        }

        loading.dismiss();
    }

    private void getDate(){
        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        time = new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * Finds the image rows stored for one order code and uploads each file. Column 1 is that row's
     * order code, and the upload carries this screen's invoice alongside it.
     */
    private void retrieveImage(String kodeOrder, int index, int indexTotal){
        // check image product
        DataHelper databaseHelper = new DataHelper(KeranjangActivity.this);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursorCart = database.rawQuery("SELECT * FROM image where kode_order=?", new String[]{String.valueOf(kodeOrder)});
        cursorCart.moveToFirst();
        for (int dd = 0; dd < cursorCart.getCount(); dd++) {
            cursorCart.moveToPosition(dd);

            int id = cursorCart.getInt(0);
            String inv = cursorCart.getString(1);
            String kodeProduct = cursorCart.getString(2);
            String nameProduct = cursorCart.getString(3);
            String filePath = cursorCart.getString(4);

            Log.d(TAG,"uploaded product: "+ nameProduct +" , invoice: "+invoice+" , filepath: "+filePath+" , kode order: "+inv+" , kode product: "+kodeProduct);

            NetworkCall.fileUpload(filePath, new ImageSenderInfo(invoice, inv,kodeProduct,nameProduct));
        }
    }

    /**
     * Runs each time the screen becomes visible, including on return from AlamatActivity, so
     * shipping and totals are requested again then.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser == null) {
            Intent signout = new Intent(this, LoginActivity.class);
            startActivity(signout);
            finish();
        }

        if (currentUser != null){
            // With no saved address the user is sent to enter one, and cekAlamat runs on the next
            // onStart.
            if (dbcenter.getReadableDatabase().rawQuery("SELECT * FROM alamat", null).getCount() < 1){
                Intent alamat = new Intent(KeranjangActivity.this, AlamatActivity.class);
                startActivity(alamat);
            } else
                cekAlamat();
        }
    }

    /**
     * super is not called; MainActivity is opened with CLEAR_TOP, which removes the activities
     * above it, this one included, when it is already in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(KeranjangActivity.this,MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
