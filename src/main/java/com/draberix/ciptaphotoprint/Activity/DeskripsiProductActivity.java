/*
 * Shows one product's description text and image taken from the launching Intent, then forwards
 * the same product values to GetPhotoActivity when the print button is tapped. Price and minimum
 * order arrive as strings and are parsed to ints during creation. A missing or non-numeric "harga"
 * or "moq" extra therefore makes Integer.parseInt throw before the screen is built. The extras
 * forwarded on tap are the original strings, not the parsed ints.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draberix.ciptaphotoprint.R;

public class DeskripsiProductActivity extends AppCompatActivity {

    private static final String TAG = DeskripsiProductActivity.class.getSimpleName();

    private TextView txtDeskripsi;
    private ImageView imgDeskripsi;
    private Button btnCetakPhoto;
    // ---- ID PRODUCT ----------------------------
    private String idProduct, product, harga;
    /**
     * Parsed form of harga; it is only set here and not used further in this activity.
     */
    private int hargaProduct = 0;
    // ---- GET STRING ----------------------------
    private String deskripsi, image, moq, imgMenu;
    // ---- GET MOQ ----------------------------
    private int Moq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskripsi_product);

        Intent intent = getIntent();
        deskripsi = intent.getStringExtra("deskripsi");
        image = intent.getStringExtra("image");
        imgMenu = intent.getStringExtra("img-menu");

        idProduct = intent.getStringExtra("id-product");
        product = intent.getStringExtra("product");
        harga = intent.getStringExtra("harga");
        // A plain digit string such as "15000" parses to 15000, while "15.000" or null throws
        // NumberFormatException.
        hargaProduct = Integer.parseInt(harga);
        moq = intent.getStringExtra("moq");
        Moq = Integer.parseInt(moq);

        Log.d(TAG, "id: " + idProduct + " , product: " + product + " , harga: " + harga
                + " , moq:" + moq);

        btnCetakPhoto = findViewById(R.id.btn_detail_product);
        imgDeskripsi = findViewById(R.id.img_deskripsi_product);
        txtDeskripsi = findViewById(R.id.txt_deskripsi_product);

        txtDeskripsi.setText(deskripsi);

        // Glide loads the image string asynchronously, so the view is filled after onCreate
        // returns.
        Glide.with(this)
                .load(image)
                .into(imgDeskripsi);

        // The click handler reads the fields assigned above, so it sends whatever values onCreate
        // stored.
        btnCetakPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DeskripsiProductActivity.this, GetPhotoActivity.class);
                intent.putExtra("product", product);
                intent.putExtra("id-product", idProduct);
                intent.putExtra("deskripsi", deskripsi);
                intent.putExtra("harga", harga);
                // The raw moq string is forwarded, and GetPhotoActivity parses it again on its
                // own.
                intent.putExtra("moq", moq);
                intent.putExtra("image", image);
                intent.putExtra("img-menu", imgMenu);
                startActivity(intent);
            }
        });
    }
}
