/*
 * Gives each thread its own java.util.Random, created lazily on that thread's first use.
 */
package random

import java.util.Random

/**
 * Implements [BaseRandom] using an [Random].
 */
internal class ThreadLocalRandomSource() : BaseRandom() {
    private val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue() = Random()
    }
}
