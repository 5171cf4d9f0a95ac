package com.bribeza.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bribeza.chat.databinding.ViewVoicePlayButtonBinding

/**
 * The play control of a reply row: a play icon, or the playing animation while that row's voice
 * plays.
 */
class VoicePlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), VoiceStateView {

    /**
     * One value shared by every button, so only the row whose message id matches shows playing,
     * and recycled rows recompute it in updateUI.
     */
    companion object {
        /**
         * Id of the message whose voice is playing; -1 when none.
         */
        var playingMsgId = -1L
    }

    private val binding = ViewVoicePlayButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Shows the state of message [msgId]: playing or not.
     */
    fun updateUI(msgId: Long) {
        // Called on bind; the loading icon is always hidden here, even for the playing message.
        val playing = msgId == playingMsgId
        binding.ivPlay.visibility = if (playing) View.GONE else View.VISIBLE
        binding.laPlaying.visibility = if (playing) View.VISIBLE else View.GONE
        binding.ivLoading.visibility = View.GONE
    }

    override fun onPreparePlay(msgId: Long) {
        // Recorded before loading starts, so a row rebound meanwhile already counts as playing.
        playingMsgId = msgId
        onLoading()
    }

    override fun onLoading() {
        binding.ivPlay.visibility = View.GONE
        binding.laPlaying.visibility = View.GONE
        binding.ivLoading.visibility = View.VISIBLE
    }

    override fun onPlaying() {
        binding.ivLoading.visibility = View.GONE
        binding.ivPlay.visibility = View.GONE
        binding.laPlaying.visibility = View.VISIBLE
        binding.laPlaying.playAnimation()
    }

    override fun onIdle() {
        // Clearing the shared id makes every row show idle on its next updateUI.
        playingMsgId = -1L
        binding.laPlaying.cancelAnimation()
        binding.laPlaying.visibility = View.GONE
        binding.ivLoading.visibility = View.GONE
        binding.ivPlay.visibility = View.VISIBLE
    }
}
