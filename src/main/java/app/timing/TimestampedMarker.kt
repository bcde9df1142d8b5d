package app.timing

import com.instabug.library.util.TimeUtils

/**
 * Base type for timing markers. Each marker records a microsecond wall-clock timestamp and a
 * nanoTime reading when it is constructed.
 */
sealed class TimestampedMarker(
    val timestampMicros: Long = TimeUtils.currentTimeStampMicroSeconds(),
    val nanoTime: Long = TimeUtils.nanoTime(),
) {
    override fun toString(): String {
        // The when is exhaustive over the sealed subclasses, so adding a marker type requires a
        // new branch here.
        return when (this) {
            is EndMarker -> "End"
            is StartMarker -> "Start"
            is StopMarker -> "Stop"
        }
    }
}
