/*
 * Gson target for one backend category; Gson fills the private fields by name, so they must match
 * the JSON keys, and getters expose them.
 */
package com.draberix.ciptaphotoprint.Model;

public class Category {
    private String kode;
    private String nama;
    private String deskripsi;
    private String gambarmenu;
    private String gambardeskripsi;

    public String getKode() {
        return kode;
    }

    public String getNama() {
        return nama;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getGambarmenu() {
        return gambarmenu;
    }

    public String getGambardeskripsi() {
        return gambardeskripsi;
    }
}
