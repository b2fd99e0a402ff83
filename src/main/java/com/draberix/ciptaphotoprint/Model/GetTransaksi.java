/*
 * Gson wrapper for the transaction response, whose list sits under the JSON key data.
 */
package com.draberix.ciptaphotoprint.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTransaksi {
    @SerializedName("data")
    private List<Transaksi> listDataTransaksi;

    public List<Transaksi> getListDataTransaksi() {
        return listDataTransaksi;
    }
}
