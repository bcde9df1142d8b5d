package app.common

/** Receives the ticks and the end of the shared ResendTimer countdown. */
interface CountDownCallback {
    fun onTick(minutes: Long, seconds: Long)
    fun onFinish()
}
