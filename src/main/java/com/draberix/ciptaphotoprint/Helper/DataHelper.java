/*
 * Opens the app's SQLite file at version 1 and creates four tables on first open, each keyed by an
 * autoincrement no column. The keranjang and image tables both carry kode_order and kode_product
 * columns.
 */
package com.draberix.ciptaphotoprint.Helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: the cart (keranjang and its photos in image), the delivery address (alamat) and
 * the signed-in user. Column order matters: the screens read the cursors by index.
 */
public class DataHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ciptaphotoprint.db";
    private static final int DATABASE_VERSION = 1;

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table keranjang(no integer primary key autoincrement, kode_order text, kode_product text,"
                + " nama_product text, harga_product integer, quantity integer, img_menu text)");
        db.execSQL("create table image(no integer primary key autoincrement, kode_order text, kode_product text,"
                + " nama_product text, image text)");
        db.execSQL("create table alamat(no integer primary key autoincrement, id text, email text, kota_tujuan text,"
                + " nama_kota text, alamat text)");
        // The columns are no, id, email, so the email sits at index 2 in a SELECT * cursor.
        db.execSQL("create table user(no integer primary key autoincrement, id text, email text)");
    }

    /**
     * Left empty: with the version fixed at 1 this is never called, and raising the version alone
     * would leave the old tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
