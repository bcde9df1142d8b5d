package random

import java.io.Serializable
import platform.PlatformSupport

abstract class Random {
    abstract fun nextInt(): Int

    /**
     * Because it extends Random, the companion can be passed wherever a Random is expected.
     */
    companion object Default : Random(), Serializable {
        // Generator supplied by the platform; the companion delegates to it
        private val defaultRandom: Random = PlatformSupport.implementation.defaultRandom()

        override fun nextInt(): Int {
            return defaultRandom.nextInt()
        }
    }
}
