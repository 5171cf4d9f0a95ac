/*
 * Gson target for the server-list response, holding the server groups along with ad and
 * special-targeting flags; every field is null or false when its key is absent.
 */
package com.belraren.vpn.common.regions.server.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerResponse {
    @SerializedName("server_list")
    public List<ServerGroup> serverGroups;
    @SerializedName("show_ad")
    public boolean showAdAvailable;
    @SerializedName("special_mcc")
    public List<String> specialMcc;
    @SerializedName("special_lang")
    public List<String> specialLang;
    @SerializedName("special_language")
    public List<String> specialLanguage;
    @SerializedName("special_region")
    public List<String> specialRegion;
}
