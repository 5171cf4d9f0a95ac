package com.bribeza.chat.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bribeza.cache.storage.YoloCacheStorage

/**
 * The chat's view of the VIP status that the purchase verification (com.bribeza.iap) keeps in
 * YoloCacheStorage. Read only: nothing here makes a user VIP.
 */
object VipManager {

    private const val KEY_VIP_STATUS = "sp_iap_vip_status"

    private val vipLiveData by lazy { MutableLiveData(isVip()) }

    fun isVip(): Boolean = YoloCacheStorage.getBoolean(KEY_VIP_STATUS, false)

    fun vipLiveData(): LiveData<Boolean> = vipLiveData
}
