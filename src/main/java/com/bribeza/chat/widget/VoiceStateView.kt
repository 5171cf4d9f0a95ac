package com.bribeza.chat.widget

/**
 * A control that shows where one message's voice is: idle, about to play, downloading, playing.
 */
interface VoiceStateView {
    /**
     * VipPlayButton's version records msgId as the playing one and then shows loading.
     */
    fun onPreparePlay(msgId: Long)
    fun onLoading()
    fun onPlaying()
    fun onIdle()
}
