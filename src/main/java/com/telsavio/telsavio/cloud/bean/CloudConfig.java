/*
 * Gson-mapped top-level cloud config holding one default AdConfigResponse plus a list of
 * overrides, each pairing a country list with its own AdConfigResponse. The getters return what
 * was parsed, with null for any missing key; picking an entry is left to callers.
 */
package com.telsavio.telsavio.cloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudConfig {

  @SerializedName("default_ad_config")
  private AdConfigResponse defaultAdConfig;

  @SerializedName("special_ad_config_list")
  private List<SpecialAdConfig> specialAdConfigList;


  /**
   * One override entry; getCountry returns a raw List whose elements are the JSON strings.
   */
  public static class SpecialAdConfig {

    @SerializedName("country")
    private List<String> country;

    @SerializedName("ad_config")
    private AdConfigResponse adConfig;

    public List getCountry() {
      return country;
    }

    public AdConfigResponse getAdConfig() {
      return adConfig;
    }
  }


  public AdConfigResponse getDefaultAdConfig() {
    return defaultAdConfig;
  }

  public List getSpecialAdConfigList() {
    return specialAdConfigList;
  }
}
