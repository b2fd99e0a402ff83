/*
 * Gson wrapper for the category response, whose list sits under the JSON key data.
 */
package com.draberix.ciptaphotoprint.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCategory {
    @SerializedName("data")
    private List<Category> listDataCategory;

    public List<Category> getListDataCategory() {
        return listDataCategory;
    }
}
