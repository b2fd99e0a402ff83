/*
 * Lets the user pick exactly the product's minimum order quantity of photos, previews compressed
 * copies in a list, and stores the picks in the local SQLite cart. onCreate reads the product
 * extras, opens the picker at once and builds an order code. onActivityResult keeps the picked
 * list and, when its size equals Moq, rebuilds the preview list that AdapterPhoto shows. A button
 * tap then runs saveImage, which inserts one image row per photo and calls saveKeranjang for the
 * single cart row. pickedImages and kodeOrder are the state shared between these steps, and
 * kodeOrder links the image rows to their cart row.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.draberix.ciptaphotoprint.Adapter.AdapterPhoto;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.Model.Photo;
import com.draberix.ciptaphotoprint.R;
import com.draberix.ciptaphotoprint.Setting.AppsUtil;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetPhotoActivity extends AppCompatActivity {

    private static final String TAG = GetPhotoActivity.class.getSimpleName();
    // ---- GET MOQ ----------------------------
    private int Moq = 0;
    private RecyclerView recyclerPhoto;
    private int hargaProduct = 0;
    // ---- KONSTANTA FOTO ----------------------------
    private int PICK_IMAGE_MULTIPLE = 1;
    // ---- ID PRODUCT KERANJANG ----------------------------
    private String idProduct, product, harga, imgMenu;
    /**
     * Stays null until the picker returns, and the button handler treats null as no photos chosen.
     */
    private List<Image> pickedImages;
    private Button btnSelectedPhoto;
    private AdapterPhoto adapter;
    private DataHelper dbHelper;
    // ---- ARRAY LIST SELECTED FOTO ----------------------------
    private ArrayList<Image> images = new ArrayList<>();
    // ---- INPUT DATA KERANJANG ----------------------------
    private String time;
    /**
     * Built once per activity instance, so every row saved from this screen shares one order code.
     */
    private String kodeOrder;
    private String filePath;
    private String moq;
    // ---- ARRAY LIST IMAGES ----------------------------
    private ArrayList<Photo> photos = new ArrayList<>();
    // ---- PROGRESS DIALOG -----------------------------------
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);

        Intent intent = getIntent();
        imgMenu = intent.getStringExtra("img-menu");

        idProduct = intent.getStringExtra("id-product");
        product = intent.getStringExtra("product");
        harga = intent.getStringExtra("harga");
        hargaProduct = Integer.parseInt(harga);
        moq = intent.getStringExtra("moq");
        Moq = Integer.parseInt(moq);

        Log.d(TAG, "id: " + idProduct + " , product: " + product + " , harga: " + harga
                + " , moq:" + moq);

        recyclerPhoto = findViewById(R.id.rv_photo);
        btnSelectedPhoto = findViewById(R.id.btn_select_photo);
        dbHelper = new DataHelper(this);

        recyclerPhoto.setLayoutManager(new LinearLayoutManager(this));
        recyclerPhoto.setItemAnimator(new DefaultItemAnimator());
        adapter = new AdapterPhoto(this, photos);
        recyclerPhoto.setAdapter(adapter);

        // Moq must already be parsed here because openGalery passes it to the picker as the
        // selection limit.
        openGalery();

        // HHmmss turns 14:05:09 into "140509"; if uniqueCode returned 4821, kodeOrder would become
        // "4821140509".
        time = new SimpleDateFormat("HHmmss").format(new Date());
        kodeOrder = String.valueOf(AppsUtil.uniqueCode());
        kodeOrder = kodeOrder + time;

        btnSelectedPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null and non-null branches are separate ifs that together cover every tap.
                if (pickedImages == null){
                    Toast.makeText(GetPhotoActivity.this, "Tidak ada foto", Toast.LENGTH_SHORT).show();
                }
                if (pickedImages != null){
                    int jumlahFoto = pickedImages.size();

                    // Only an exact match saves; with Moq 4, picking 3 photos shows the "must
                    // match" toast and nothing is written.
                    if (jumlahFoto == Moq){
                        saveImage();
                    }

                    if (jumlahFoto != Moq){
                        Toast.makeText(GetPhotoActivity.this, "Jumlah Foto Harus Sesuai", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Starts a multi-select picker with a camera option, limited to Moq images, using request code
     * 0. The chosen images come back through onActivityResult.
     */
    public void openGalery() {

        ImagePicker imagePicker = ImagePicker.create(this)
                .theme(R.style.ImagePickerTheme)
                .returnMode(ReturnMode.NONE)
                .folderMode(true)
                .toolbarArrowColor(Color.RED)
                .toolbarFolderTitle("Folder")
                .toolbarImageTitle("Tap to select");
        imagePicker.multi();
        imagePicker.origin(images);
        imagePicker.limit(Moq)
                .showCamera(true)
                .imageDirectory("Camera")
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                .start(0); // start image picker activity with request code

        Log.d(TAG, "array images 1: " + images);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // pickedImages is replaced on every result, so a later pick overwrites the earlier
        // selection.
        super.onActivityResult(requestCode, resultCode, data);

        pickedImages = ImagePicker.getImages(data);
        Log.d(TAG, "Array List: " + pickedImages);

        // With no image list in the result, the user is sent to MainActivity, and
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task.
        if (pickedImages == null) {
            Log.d(TAG, "array images null");
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        if (pickedImages != null){
            int jumlahFoto = pickedImages.size();
            Log.d(TAG, "jumlah foto: " + jumlahFoto);

            Log.d(TAG, "array images ada");
            // A short selection only shows a toast; the preview stays as it was, and the button
            // will also refuse the save.
            if (jumlahFoto < Moq){
                Log.d(TAG, "foto minimum order");
                Toast.makeText(this, "Pilih Foto Sesuai Minimal Order", Toast.LENGTH_SHORT).show();
            }

            // The progress dialog is non-cancelable, so the user cannot dismiss it while the
            // photos compress.
            if (jumlahFoto == Moq){

                // ---- LOADING METHOD --------------
                loading = ProgressDialog.show(this, null, "Harap Tunggu...", true, false);
                // -----------------------------------
                Log.d(TAG, "jumlah foto sama dengan minimum order");

                if (!pickedImages.isEmpty()){

                    Log.d(TAG, "array images 2: " + pickedImages);

                    // Clearing first keeps a repeated pick from appending to the previous preview.
                    photos.clear();

                    // ------------- compress images

                    for (int i = 0; i < Moq; i++){

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 8 decodes at an eighth of each side, e.g. 4000x3000 becomes
                        // 500x375, and this bitmap is only logged.
                        options.inSampleSize = 8;
                        final Bitmap bitmap = BitmapFactory.decodeFile(pickedImages.get(i).getPath(), options);

                        File actualImage = new File(pickedImages.get(i).getPath());
                        Log.d(TAG, "Bitmap " + i + " : " + bitmap);

                        try {
                            // Compressor writes a smaller copy, and only that copy goes into the
                            // preview list.
                            File compressedImage = new Compressor(this)
                                    .compressToFile(actualImage);

                            // ---- COMPRESS IMAGES ---- //
                            final Photo photo = new Photo(compressedImage);
                            photos.add(photo);
                            loading.dismiss();
                        } catch (Exception e) {
                            Log.e("AdapterPhoto", "Exception", e);
                            loading.dismiss();
                        }
                    }
                    // Notifying once after the loop redraws the whole list a single time.
                    adapter.notifyDataSetChanged();

                }

            }

        }

    }

    // ---- Save To SQLite ----------------------------------------------------
    private void saveImage() {

        // ---- LOADING METHOD ---------------------------------------
        loading = ProgressDialog.show(this, null, "Harap Tunggu...", true, false);

        // Indexing up to Moq relies on the click handler having checked pickedImages.size() == Moq.
        if (pickedImages != null && !pickedImages.isEmpty()) {
            // Each iteration inserts one image row keyed by the shared kodeOrder, so the image
            // rows for an order equal Moq.
            for (int j = 0; j < Moq; j++) {

                Bitmap bitmap = BitmapFactory.decodeFile(pickedImages.get(j).getPath());
                Log.d(TAG, "Bitmap " + j + " : " + bitmap);

                // The original picked path is stored, not the compressed preview file.
                filePath = pickedImages.get(j).getPath();

                Log.d(TAG, "File Path: " + filePath);

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                final String query_image = "insert into image (kode_order, kode_product , nama_product , image) values(?,?,?,?)";

                Log.d(TAG, "Image: " + query_image);
                // Values are bound to the ? placeholders, and String.valueOf of a null field
                // stores the text "null".
                db.execSQL(query_image, new Object[]{kodeOrder, String.valueOf(idProduct),
                        String.valueOf(product), String.valueOf(filePath)});
            }
        }

        // ---- SET KE DATABASE ORDER ---------------------------------------
        saveKeranjang();
    }

    /**
     * Inserts the one cart row for this order, with quantity set to Moq and price set to the
     * parsed hargaProduct. It then dismisses the dialog opened in saveImage and offers to continue
     * shopping or pay. It depends on saveImage having set loading first.
     */
    private void saveKeranjang() {

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            final String query = "insert into keranjang (kode_order, kode_product, nama_product, harga_product, quantity, img_menu) values(?,?,?,?,?,?)";

            Log.d(TAG, "Order: " + query);
            // hargaProduct goes back to text, so "15000" in the extras is stored as "15000".
            db.execSQL(query, new Object[]{kodeOrder, String.valueOf(idProduct), String.valueOf(product),
                    String.valueOf(hargaProduct), String.valueOf(Moq), String.valueOf(imgMenu)});

        // -- finish insert data
            loading.dismiss();

            // ----- Set Alert Dialog
            new AlertDialog.Builder(this)
                    .setMessage("Produk berhasil dimasukan ke keranjang belanja")
                    .setCancelable(false)
                    .setPositiveButton("Lanjutkan belanja", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continue shopping returns to an existing MainActivity, clearing the
                            // activities above it.
                            Intent intent = new Intent(GetPhotoActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Bayar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pay opens KeranjangActivity without flags or finish(), so this
                            // screen stays on the back stack.
                            Intent i = new Intent(GetPhotoActivity.this, KeranjangActivity.class);
                            startActivity(i);
                        }
                    }).show();

    }
}
