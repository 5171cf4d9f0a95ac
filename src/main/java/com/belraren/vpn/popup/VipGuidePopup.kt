/*
 * A guide popup that lists VIP benefits and calls back when the user accepts. The benefit texts
 * and tap-to-close on the content area are set once, at construction. showPopup then wires the
 * close icon and OK button and shows the popup, with no show or dismiss animation.
 */
package com.belraren.vpn.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import com.belraren.vpn.databinding.VipGuidePopBinding
import razerdp.basepopup.BasePopupWindow

class VipGuidePopup(context: Context) : BasePopupWindow(context) {

    private val binding = VipGuidePopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        bindEvent()
    }

    private fun bindEvent() {
        binding.run {
            tvSpeed.setText(com.belraren.vpn.common.R.string.access_speed2)
            tvNoads.setText(com.belraren.vpn.common.R.string.remove_ads2)
            tvConnect.setText(com.belraren.vpn.common.R.string.unlimited_connection2)
            tvVip.setText(com.belraren.vpn.common.R.string.vip_service2)

            contentLayout.setOnClickListener { dismiss() }
        }
    }

    fun showPopup(onClick: () -> Unit) {
        binding.run {
            ivClose.setOnClickListener { dismiss() }
            // onClick runs before dismiss, so the caller's action starts while the popup is still
            // showing. These listeners are reset on every showPopup call.
            singleOk.setOnClickListener {
                onClick()
                dismiss()
            }
        }

        showPopupWindow()
    }

    override fun onCreateShowAnimation(): Animation? {
        return null
    }

    override fun onCreateDismissAnimation(): Animation? {
        return null
    }

    companion object {
        /** The Play subscription the OK buys (the store's product id is not in the source). */
        const val VIP_PRODUCT_ID = "vip_subscription"
    }
}
