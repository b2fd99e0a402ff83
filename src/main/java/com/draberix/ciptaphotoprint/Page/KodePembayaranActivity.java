/*
 * Takes two string extras from the starting intent and puts each into its own TextView, with no
 * lookup or formatting of its own.
 */
package com.draberix.ciptaphotoprint.Page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.R;

/**
 * Shows one transaction's payment code and channel, as AdapterTransaksi hands them on.
 */
public class KodePembayaranActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kode_pembayaran);

        TextView txtKodePembayaran = findViewById(R.id.txt_kode_pembayaran);
        TextView txtKodeChannel = findViewById(R.id.txt_kode_channel);
        // The extra keys must match the ones the caller puts in the intent; getStringExtra returns
        // null for a key that is missing.
        txtKodePembayaran.setText(getIntent().getStringExtra("kode-pembayaran"));
        txtKodeChannel.setText(getIntent().getStringExtra("kode-channel"));
    }
}
