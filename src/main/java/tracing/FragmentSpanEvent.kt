/*
 * Holds a named span's start time, duration and nanosecond start, with value equality, so two
 * events are equal only when all four fields match.
 */
package tracing

class FragmentSpanEvent(
    val name: String,
    val startTime: Long,
    val duration: Long = 0,
    val startTimeNano: Long = 0,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentSpanEvent) return false
        if (name != other.name) return false
        if (startTime != other.startTime) return false
        if (duration != other.duration) return false
        return startTimeNano == other.startTimeNano
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Mixes the fields in the order equals checks them, with the 31 multiplier, so equal
        // events always give equal hashes.
        result = 31 * result + startTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + startTimeNano.hashCode()
        return result
    }

    override fun toString(): String {
        return "FragmentSpansEvent(name=$name, startTime=$startTime, duration=$duration, startTimeNano=$startTimeNano)"
    }


}
