/*
 * A centered dialog with a title, a subtitle and one button, filled in and shown by whichever
 * showWithText overload is called. It has no show or dismiss animation. The init block makes it
 * modal: back presses and outside taps do not close it, so the button is the only way out. The
 * button closes the popup by default. The five-argument overload installs its own listener and
 * dismissal flags, and these stay on the popup for later calls.
 */
package com.belraren.vpn.popup

import android.app.Activity
import android.view.Gravity
import android.view.animation.Animation
import com.belraren.vpn.databinding.PopupUpdateVersionBinding
import com.belraren.vpn.common.utils.gone
import razerdp.basepopup.BasePopupWindow

class UpdateVersionPopup(activity: Activity) : BasePopupWindow(activity.applicationContext) {

    private val binding = PopupUpdateVersionBinding.inflate(activity.layoutInflater)

    init {
        setContentView(binding.root)
        bindEvent()
        setPopupGravity(Gravity.CENTER)
        setBackPressEnable(false)
        setOutSideDismiss(false)
    }

    private fun bindEvent() {
        binding.singleOk.setOnClickListener { dismiss() }
    }

    fun showWithText(subTitle: String) {
        binding.tvSubTitle.text = subTitle
        // Only the subtitle is shown here, because the title view is removed from the layout.
        binding.tvTitle.gone()
        showPopupWindow()
    }

    fun showWithText(title: String, subTitle: String) {
        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle
        showPopupWindow()
    }

    fun showWithText(title: String, subTitle: String, buttonText: String) {
        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle
        binding.singleOk.text = buttonText
        showPopupWindow()
    }

    /**
     * When isDismiss is false the button does not close the popup, so onClick must handle closing
     * it.
     */
    fun showWithText(
        title: String,
        subTitle: String,
        buttonText: String,
        isDismiss: Boolean,
        onClick: (() -> Unit)?
    ) {
        if (isDismiss) {
            setBackPressEnable(true)
            setOutSideDismiss(true)
        } else {
            setBackPressEnable(false)
            setOutSideDismiss(false)
        }
        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle
        binding.singleOk.text = buttonText
        // This replaces the plain dismiss listener set in bindEvent. When isDismiss is true,
        // onClick runs after dismiss.
        binding.singleOk.setOnClickListener {
            if (isDismiss) {
                dismiss()
            }
            onClick?.invoke()
        }
        showPopupWindow()
    }

    override fun onCreateShowAnimation(): Animation? {
        return null
    }

    override fun onCreateDismissAnimation(): Animation? {
        return null
    }
}
