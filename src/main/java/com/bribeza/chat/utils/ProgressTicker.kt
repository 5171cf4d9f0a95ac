package com.bribeza.chat.utils

import kotlin.concurrent.timer

/**
 * An estimated progress for work whose real progress is unknown: once a second for [schedule]'s
 * seconds it reports a percent that climbs evenly to 99, then stops. Ticks come on a timer thread.
 */
class ProgressTicker {

    fun schedule(seconds: Int, onTick: (Int) -> Unit) {
        var tick = 0
        // With seconds = 10 the ticks report 9, 19, 29 … 99, then the timer cancels itself.
        timer(daemon = true, initialDelay = 1000L, period = 1000L) {
            tick++
            onTick(tick * 99 / seconds)
            if (tick >= seconds) cancel()
        }
    }
}
