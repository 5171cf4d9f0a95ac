package com.bribeza.base.auth.bean.adlimit

import com.google.gson.annotations.SerializedName

/**
 * 广告限制条件汇总
 *
 * @param forbiddenRegion ForbiddenRegion
 * @param notGpInstall NotGpInstall
 * @param limitRegion LimitRegion
 * @param oldUser OldUser
 */
data class UserLabel(
    @SerializedName("forbidden_region")
    val forbiddenRegion: ForbiddenRegion = ForbiddenRegion(),
    @SerializedName("limit_region")
    val limitRegion: LimitRegion = LimitRegion(),
    @SerializedName("gp_install")
    val notGpInstall: NotGpInstall = NotGpInstall(),
    @SerializedName("old_user")
    val oldUser: OldUser = OldUser(),
)
