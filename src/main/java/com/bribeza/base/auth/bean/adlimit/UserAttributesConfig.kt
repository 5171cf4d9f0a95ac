package com.bribeza.base.auth.bean.adlimit

import com.google.gson.annotations.SerializedName

/**
 *  推广的广告限制
 *
 * @param gpStoreSource List<String> GP 商店来源
 * @param gpUtmSource List<String> GP utm 来源
 * @param gpUtmSourceProbability List<String>
 * @param limitLabels List<Int> 广告对应的命中策略标签
 * @param userLabel UserLabel 广告限制条件汇总
 */
data class UserAttributesConfig(
    @SerializedName("gp_store_source")
    private val gpStoreSource: List<String> = emptyList(),
    @SerializedName("gp_utm_source")
    val gpUtmSource: List<String> = emptyList(),
    @SerializedName("gp_utm_source_probability")
    val gpUtmSourceProbability: List<String> = emptyList(),
    @SerializedName("ad_limit_label")
    val limitLabels: List<Int> = emptyList(),
    @SerializedName("user_label")
    val userLabel: UserLabel = UserLabel()
)
