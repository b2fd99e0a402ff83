/*
 * Holds one city as Gson reads it, binding the city_id and city_name keys to two read-only fields.
 */
package com.draberix.ciptaphotoprint.Model.city;

import com.google.gson.annotations.SerializedName;

public class City {
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("city_name")
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
