/*
 * Holds one province from Gson: province_id maps to provinceId through SerializedName, while
 * province matches its key by name.
 */
package com.draberix.ciptaphotoprint.Model.province;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName("province_id")
    private String provinceId;
    private String province;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvince() {
        return province;
    }
}
