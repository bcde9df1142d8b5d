/*
 * Adapts Android's CountDownTimer to ResendTimer: each tick splits the remaining time into minutes
 * and seconds, stores them on the ResendTimer and forwards them to its callback, and finishing
 * clears the shared running flag.
 */
package app.common

import android.os.CountDownTimer

class CountdownTicker(
    millisInFuture: Long,
    countDownInterval: Long,
    private val resendTimer: ResendTimer
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        ResendTimer.setRunning(false)
        ResendTimer.getCallback(resendTimer)?.onFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        if (!ResendTimer.isRunning())
            ResendTimer.setRunning(true)
        resendTimer.minutes = millisUntilFinished / 60_000
        // Seconds are the remainder after whole minutes, so 95,500 ms gives minutes 1 and seconds
        // 95 - 60 = 35.
        resendTimer.seconds = (millisUntilFinished / 1_000) - (resendTimer.minutes * 60)
        ResendTimer.getCallback(resendTimer)?.onTick(resendTimer.minutes, resendTimer.seconds)
    }
}
