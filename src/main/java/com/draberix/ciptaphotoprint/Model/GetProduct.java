/*
 * Gson wrapper for the product response, whose list sits under the JSON key data.
 */
package com.draberix.ciptaphotoprint.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProduct {
    @SerializedName("data")
    private List<Product> listDataProduct;

    public List<Product> getListDataProduct() {
        return listDataProduct;
    }
}
