/*
 * A loading popup built from a Context that shows the popup_loading layout on a transparent
 * background and stays open through back presses and outside touches.
 */
package com.bribeza.chat.conversation.dialog

import android.content.Context
import com.bribeza.chat.R
import razerdp.basepopup.BasePopupWindow

class LoadingPopup(context: Context): BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_loading)
        setBackPressEnable(false)
        setBackgroundColor(android.R.color.transparent)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
    }
}
