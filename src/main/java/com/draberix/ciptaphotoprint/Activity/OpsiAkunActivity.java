/*
 * Account options screen: a list from the menus_akun_array resource opens the account or address
 * screen, and a button signs the user out. Sign-out ends the Firebase session, empties the local
 * user, alamat, keranjang and image tables, and returns to LoginActivity. onStart sends anyone not
 * signed in to login.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.draberix.ciptaphotoprint.Autentikasi.LoginActivity;
import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class OpsiAkunActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "OpsiAkunActivity";

    ArrayAdapter<CharSequence> adapter;
    private ListView listOpsi;
    private Button btnSignout;
    private DataHelper dbHelper;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opsi_akun);

        mAuth = FirebaseAuth.getInstance();

        dbHelper = new DataHelper(this);

        listOpsi = findViewById(R.id.list_opsi_akun);
        btnSignout = findViewById(R.id.btn_signout);

        // The list shows the entries of the array resource in order, so the positions tested in
        // onItemClick depend on that order.
        adapter = ArrayAdapter.createFromResource(this,R.array.menus_akun_array, android.R.layout.simple_list_item_1);
        listOpsi.setAdapter(adapter);

        listOpsi.setOnItemClickListener(this);

        btnSignout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // akun
        if (position == 0){
            Intent pindah = new Intent(OpsiAkunActivity.this, AkunActivity.class);
            startActivity(pindah);
        }
        // alamat
        if (position == 1){
            Intent pindah = new Intent(OpsiAkunActivity.this, AlamatActivity.class);
            startActivity(pindah);
        }
    }

    private void logout(){
        // The dialog cannot be dismissed by tapping outside, and it has only OK, so once shown it
        // is closed only by confirming.
        AlertDialog alertDialog = new AlertDialog.Builder(OpsiAkunActivity.this)
                .setMessage("Anda Akan logout!")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // user close firebase
                        mAuth.signOut();

                        Log.d(TAG,"Delete Data User");
                        // Clearing the local tables stops the next account from seeing the
                        // previous user's profile, addresses, cart or stored images.
                        dbHelper.getWritableDatabase().execSQL("delete from user");

                        Log.d(TAG,"Delete Data Alamat");
                        dbHelper.getWritableDatabase().execSQL("delete from alamat");

                        Log.d(TAG,"Delete Data Keranjang");
                        dbHelper.getWritableDatabase().execSQL("delete from keranjang");

                        Log.d(TAG,"Delete Data Gambar");
                        dbHelper.getWritableDatabase().execSQL("delete from image");

                        Intent i = new Intent(OpsiAkunActivity.this,LoginActivity.class);
                        // CLEAR_TOP removes the activities above LoginActivity when it is already
                        // in the task; otherwise a new login screen opens on top.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);

                    }
                })
                .show();
    }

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
    }
}
