/*
 * Reports a speech-flow error with a short failure toast, then returns the voice view to idle.
 */
package com.bribeza.chat.conversation.fragment

import com.blankj.utilcode.util.ToastUtils
import com.bribeza.chat.widget.VoiceStateView

internal class PlayVoiceFailureAction(
    private val voiceStateView: VoiceStateView
) {
    fun run() {
        ToastUtils.showShort("Fail, please try again later")
        voiceStateView.onIdle() // 恢复到可以点击播放状态
    }
}
