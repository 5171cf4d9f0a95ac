/*
 * A loading popup attached to a fragment that shows the popup_loading layout on a transparent
 * background and stays open through back presses and outside touches.
 */
package com.bribeza.chat.conversation.dialog

import androidx.fragment.app.Fragment
import com.bribeza.chat.R
import razerdp.basepopup.BasePopupWindow

class FragmentLoadingPopup(fragment: Fragment): BasePopupWindow(fragment) {

    init {
        setContentView(R.layout.popup_loading)
        setBackPressEnable(false)
        setBackgroundColor(android.R.color.transparent)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
    }
}
