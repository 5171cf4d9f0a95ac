package com.bribeza.iap.listener

import com.bribeza.iap.PayListener

/**
 * @Desc:用户支付回调监听
 */
abstract class IapPayListener : PayListener() {

}
