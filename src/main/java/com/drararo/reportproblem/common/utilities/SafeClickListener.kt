package com.drararo.reportproblem.common.utilities

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks arriving within [defaultInterval] milliseconds
 * of the last handled click.
 */
open class SafeClickListener(defaultInterval: Int = 1000, private var onSafeCLick: (v: View) -> Unit) :
    View.OnClickListener {
    private var lastTimeClicked: Long = 0
    private var defaultInterval: Int = defaultInterval
    override fun onClick(v: View?) {
        // Clicks within defaultInterval ms of the last handled click are dropped. For example,
        // with 1000, clicks at 0 and 600 ms give one call.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()

        if (v != null) {
            onSafeCLick(v)
        }
    }
}
