/*
 * Gson target for one transaction as the backend lists it; all six values, price and date
 * included, are kept as the raw Strings from the JSON.
 */
package com.draberix.ciptaphotoprint.Model;

public class Transaksi {
    private String invoice;
    private String status;
    private String harga;
    private String tanggal;
    private String kodepembayaran;
    private String channel;

    public String getInvoice() {
        return invoice;
    }

    public String getStatus() {
        return status;
    }

    public String getHarga() {
        return harga;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getKodepembayaran() {
        return kodepembayaran;
    }

    public String getChannel() {
        return channel;
    }
}
