/*
 * Reads a category's name, id, menu image, description and description image from the launching
 * intent. It sets the name as the title, shows the description text and loads the image with
 * Glide. Its button passes the name, id and menu image on to ProductActivity under the same extra
 * keys.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draberix.ciptaphotoprint.R;

/**
 * Shows one category's description and image, then opens its products.
 */
public class DeskripsiCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deskripsi_category);

        Intent intent = getIntent();
        // These are final so the click listener can capture them; they are passed on unchanged,
        // while the description and image extras are used only on this screen.
        final String category = intent.getStringExtra("category");
        final String idCategory = intent.getStringExtra("id-category");
        final String imgMenu = intent.getStringExtra("img-menu");

        TextView txtDeskripsi = findViewById(R.id.txt_deskripsi_category);
        ImageView imgDeskripsi = findViewById(R.id.img_deskripsi_category);
        Button btnProduct = findViewById(R.id.btn_lihat_product);

        setTitle(category);
        txtDeskripsi.setText(intent.getStringExtra("deskripsi"));
        // Glide loads the image URL asynchronously into the view.
        Glide.with(this)
                .load(intent.getStringExtra("image"))
                .into(imgDeskripsi);

        btnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent product = new Intent(DeskripsiCategoryActivity.this, ProductActivity.class);
                product.putExtra("category", category);
                product.putExtra("id-category", idCategory);
                product.putExtra("img-menu", imgMenu);
                startActivity(product);
            }
        });
    }
}
