/*
 * A screen that only inflates activity_keranjang_kosong; it reads no extras, holds no state and
 * has no buttons wired in code.
 */
package com.draberix.ciptaphotoprint.Page;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.draberix.ciptaphotoprint.R;

/**
 * Shown in place of the cart when it has no rows.
 */
public class KeranjangKosong extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keranjang_kosong);
    }
}
