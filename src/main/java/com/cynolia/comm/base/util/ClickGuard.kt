/*
 * Debounces taps with one shared timer: isFastClick is true within 500 ms of the last accepted
 * tap, and a rejected tap does not restart the window.
 */
package com.cynolia.comm.base.util

import android.os.SystemClock

/**
 * Tells a second tap within half a second from a real one.
 */
object ClickGuard {

    private const val MIN_INTERVAL = 500L
    private var lastClick = 0L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = lastClick != 0L && now - lastClick < MIN_INTERVAL
        if (!fast) {
            lastClick = now
        }
        return fast
    }
}
