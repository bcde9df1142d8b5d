/*
 * Keeps one process-wide countdown, two minutes with one-second ticks by default, that screens
 * reuse across visits. getOrCreate builds the single instance on first use, and the instance owns
 * a CountdownTicker that writes minutes and seconds back into it and reports through whichever
 * callback start last registered. The running flag is shared in the companion object; the ticker
 * sets it on the first tick and clears it on finish, and start reads it to avoid restarting a live
 * countdown.
 */
package app.common

class ResendTimer private constructor(millisInFuture: Long, countDownInterval: Long) {

    companion object Factory {
        /**
         * Stays false between start and the first tick, since only CountdownTicker.onTick sets it.
         */
        private var running: Boolean = false
        private var instance: ResendTimer? = null

        fun getOrCreate(
            millisInFuture: Long = 120_000L,
            countDownInterval: Long = 1_000L,
        )
            : ResendTimer {
                // The arguments only matter on the first call; later calls return the existing
                // timer with its original duration.
                return if (getInstance() == null) {
                    createInstance(
                        millisInFuture,
                        countDownInterval
                    )
                } else {
                    getInstance()!!
                }
            }

        private fun createInstance(millisInFuture: Long, countDownInterval: Long)
                : ResendTimer {
            if (getInstance() == null) {
                setInstance(ResendTimer(millisInFuture, countDownInterval))
            }
            return getInstance()!!
        }

        fun isRunning(): Boolean {
            return running
        }

        internal fun setRunning(running: Boolean) {
            Factory.running = running
        }

        private fun getInstance(): ResendTimer? {
            return instance
        }

        private fun setInstance(instance: ResendTimer?) {
            Factory.instance = instance
        }

        internal fun getCallback(resendTimer: ResendTimer)
                : CountDownCallback? {
            return resendTimer.callback
        }
    }

    private val timer = CountdownTicker(
        millisInFuture,
        countDownInterval,
        resendTimer = this
    )

    private var callback: CountDownCallback? = null
    var minutes = 0L
    var seconds = 0L

    /**
     * The callback is replaced before the early return, so a caller joining an already running
     * countdown still receives its remaining ticks and finish.
     */
    fun start(force: Boolean, iResendTimerCallback: CountDownCallback) {
        callback = iResendTimerCallback
        if (!force && isRunning()) {
            return
        }
        // With force set, this restarts the countdown from its full duration even while it is
        // running.
        timer.start()
    }

    fun clearCallback() {
        callback = null
    }

}
