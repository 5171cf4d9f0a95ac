package com.belraren.vpn.regions.newlocation.i18n;

import com.google.gson.annotations.SerializedName;

/**
 * One region a user can ask for: its two-letter code and its name.
 */
public class Region {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * I18nManager replaces the JSON name with the string resource named by the code.
     */
    public void setName(String name) {
        this.name = name;
    }
}
