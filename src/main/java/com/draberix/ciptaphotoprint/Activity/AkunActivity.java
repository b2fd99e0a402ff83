/*
 * Reads the first row of the local user table and shows its third column, the email, in a text
 * view; when the table is empty the view keeps its layout text.
 */
package com.draberix.ciptaphotoprint.Activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.draberix.ciptaphotoprint.Helper.DataHelper;
import com.draberix.ciptaphotoprint.R;

/**
 * Shows the signed-in user's email, as stored in the user table at sign-in.
 */
public class AkunActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akun);

        TextView txtEmail = findViewById(R.id.txt_email);
        Cursor cursor = new DataHelper(this).getReadableDatabase().rawQuery("SELECT * FROM user", null);
        if (cursor.moveToFirst()) {
            // Index 2 is email because the user table's columns are no, id, email in that order.
            txtEmail.setText(cursor.getString(2));
        }
        cursor.close();
    }
}
