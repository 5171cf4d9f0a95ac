package com.belraren.vpn.common.cloud

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 运营配置接口响应体
 * 默认授权国家: 美,墨,德,英,加,澳,泰,瑞典,法,奥地利
 */
data class AppBusinessConfigResp(
    @SerializedName("aspect_ratio")
    val aspectRatio: AspectRatio = AspectRatio(),
    @SerializedName("authorized_countries")
    val countries: List<String> = listOf("US", "MX", "DE", "GB", "CA", "AU", "TH", "SE", "FR", "AT")
) : Serializable
