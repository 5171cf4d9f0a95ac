package com.bribeza.chat.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ChatPhotoCountDownView(
    context: Context,
    attributeSet: AttributeSet
) : AppCompatTextView(context, attributeSet) {
    //******************************private*********************************************//
    private val TIME_1_H: Long = 3600000
    private val TIME_1_MIN: Long = 60000
    private val STATE_INITIAL = 1
    private val STATE_RUNNING = 2
    private val STATE_END = 3
    private val sb = StringBuilder()
    private var state = STATE_INITIAL
    private var photo = ""
    private var countDownTimer: CountDownTimer? = null
    // Starts the running countdown again, from the time then left, after a detach cancelled it.
    private var restart: (() -> Unit)? = null

    private var remainingMillis: Long = 0
    fun start(
        startTimeMillis: Long,
        url: String,
        duration: Long = 43200000L,
        endListener: () -> Unit
    ) {
        // Repeating the same url is ignored, so rebinding doesn't restart the timer. stop()
        // doesn't clear photo, so the same url can't restart a stopped timer.
        if (this.photo == url) {
            return
        }
        this.photo = url
        // Cancels the previous timer so two timers never write the text at once, and an expired
        // url does not leave the old timer running to fire its stale end listener.
        countDownTimer?.cancel()
        restart = null
        val now = System.currentTimeMillis()
        // Both values are compared in milliseconds. Once more than duration has
        // passed since startTimeMillis, the view clears and ends at once.
        if (now - startTimeMillis > duration) {
            text = ""
            endListener.invoke()
        } else {
            // Remaining time, for example with duration 43200000 and 1000 ms elapsed, is 43199000
            // ms, shown as 11:59:59.
            remainingMillis = duration + startTimeMillis - now
            restart = {
                photo = ""
                start(startTimeMillis, url, duration, endListener)
            }
            countDownTimer = object : CountDownTimer(remainingMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    sb.clear()
                    var leave = millisUntilFinished
                    val h = leave / TIME_1_H
                    leave -= h * TIME_1_H
                    val m = leave / TIME_1_MIN
                    leave -= m * TIME_1_MIN

                    val sec = leave / 1000
                    // Hours aren't capped at 24, so a longer duration shows values such as
                    // 30:00:00.
                    sb.append(if (h < 10) "0$h" else "$h").append(":")
                            .append(if (m < 10) "0$m" else "$m")
                            .append(":").append(if (sec < 10) "0$sec" else "$sec")
                    text = sb.toString()
                }

                override fun onFinish() {
                    restart = null
                    endListener.invoke()
                }
            }.apply {
                start()
            }
        }
    }

    fun stop() {
        countDownTimer?.cancel()
        restart = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (countDownTimer == null) restart?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detached view keeps no timer running; a countdown still due restarts on attach.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
