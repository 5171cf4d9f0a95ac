package com.bribeza.base.auth.bean.adlimit

import com.google.gson.annotations.SerializedName

/**
 * 禁止IP 地域
 *
 * @param common CommonLimit
 */
data class ForbiddenRegion(
    @SerializedName("common")
    val common: CommonLimit = CommonLimit(),
)
