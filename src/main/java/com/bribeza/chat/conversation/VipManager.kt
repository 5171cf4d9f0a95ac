package com.bribeza.chat.conversation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bribeza.iap.IapVipStatusHelper
import com.bribeza.iap.VipStatusListener

/**
 * The chat's view of the VIP status that the purchase verification keeps (IapVipStatusHelper).
 * Read only: nothing here makes a user VIP.
 */
object VipManager {

    private val vipLiveData by lazy {
        MutableLiveData(isVip()).also { live ->
            IapVipStatusHelper.addVipStatusListener(object : VipStatusListener {
                override fun onUpdateVipStatus(isVip: Boolean) {
                    live.postValue(isVip)
                }
            })
        }
    }

    fun isVip(): Boolean = IapVipStatusHelper.isVip

    fun vipLiveData(): LiveData<Boolean> = vipLiveData
}
