/*
 * Gson target for one backend product; every value, price and moq included, arrives as a String,
 * so callers that need numbers must parse them.
 */
package com.draberix.ciptaphotoprint.Model;

public class Product {
    private String kode;
    private String nama;
    private String harga;
    private String moq;
    private String gambar;
    private String deskripsi;
    private String keterangan;

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }

    public String getHarga() {
        return harga;
    }

    public String getMoq() {
        return moq;
    }

    public String getGambar() {
        return gambar;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getKeterangan() {
        return keterangan;
    }
}
