/*
 * Immutable value for one cart row: row number, product name, price, quantity and image URL, set
 * once in the constructor and read through getters.
 */
package com.draberix.ciptaphotoprint.Adapter;

/**
 * One cart row as AdapterKeranjang shows it.
 */
public class Keranjang {
    private int no;
    private String namaProduct;
    /**
     * Price and quantity are held apart as ints; this class computes no total.
     */
    private int hargaProduct;
    private int quantity;
    private String urlImage;

    public Keranjang(int no, String namaProduct, int hargaProduct, int quantity, String urlImage) {
        this.no = no;
        this.namaProduct = namaProduct;
        this.hargaProduct = hargaProduct;
        this.quantity = quantity;
        this.urlImage = urlImage;
    }

    public int getNo() {
        return no;
    }

    public String getNamaProduct() {
        return namaProduct;
    }

    public int getHargaProduct() {
        return hargaProduct;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUrlImage() {
        return urlImage;
    }
}
