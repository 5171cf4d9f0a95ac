package com.bribeza.chat.conversation

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belraren.vpn.popup.VipGuidePopup
import com.bribeza.iap.IapPurchaseHelper
import com.bribeza.iap.IapVipStatusHelper
import com.bribeza.iap.VipStatusListener

/**
 * The chat's view of the VIP status that the purchase verification keeps (IapVipStatusHelper).
 * Read only: nothing here makes a user VIP.
 */
object VipManager {

    /**
     * Built on the first vipLiveData() call; its listener is added once then and stays for the
     * life of the process.
     */
    private val vipLiveData by lazy {
        // Starts from the status as it is when first built.
        MutableLiveData(isVip()).also { live ->
            IapVipStatusHelper.addVipStatusListener(object : VipStatusListener {
                override fun onUpdateVipStatus(isVip: Boolean) {
                    // postValue, since the status may be reported from any thread.
                    live.postValue(isVip)
                }
            })
        }
    }

    fun isVip(): Boolean = IapVipStatusHelper.isVip

    fun vipLiveData(): LiveData<Boolean> = vipLiveData

    /**
     * The VIP offer, as the home screen shows it: its OK starts the subscription purchase.
     */
    fun showVipDialog(activity: Activity) {
        VipGuidePopup(activity).showPopup {
            // "subs" buys the product as a subscription.
            IapPurchaseHelper.purchase(activity, VipGuidePopup.VIP_PRODUCT_ID, "subs")
        }
    }
}
