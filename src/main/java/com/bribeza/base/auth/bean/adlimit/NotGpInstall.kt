package com.bribeza.base.auth.bean.adlimit

/**
 * 非GP 安装
 *
 * @param common CommonLimit
 */
data class NotGpInstall(
    val common: CommonLimit = CommonLimit(),
)
