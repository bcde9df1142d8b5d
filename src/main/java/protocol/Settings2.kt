/*
 * Holds ten int slots and a bitmask of which are set. The slot getters fall back to fixed defaults
 * when a slot is unset, and mergeFrom copies only the other instance's set slots.
 */
package protocol

class Settings2 {
    // Bit i is set when values[i] holds a value.
    private var flags: Int = 0
    private val values: IntArray = IntArray(10)

    fun mergeFrom(other: Settings2) {
        var i = 0
        while (i < 10) {
            if (other.isSet(i)) {
                this.set(i, other.valueAt(i))
            }
            i += 1
        }
    }

    operator fun set(index: Int, value: Int) : Settings2 {
        // Indices outside 0..9 are ignored, yet this is still returned for chaining.
        if (index in values.indices) {
            flags = flags or (1 shl index)
            values[index] = value
        }

        return this
    }

    /**
     * Ignores flags, so an unset slot reads 0; indices outside 0..9 throw.
     */
    operator fun get(index: Int) = values[index]

    fun valueAt(index: Int): Int = get(index)

    fun getSlot1OrMinusOne(): Int {
        // Mask 2 is bit 1: after set(1, 4096) this returns 4096, otherwise -1.
        return if ((flags and 2) != 0) values[1] else -1
    }

    fun getSlot7OrMax(): Int {
        // Mask 0x80 is bit 7; the unset default is 65535.
        return if ((flags and 0x80) != 0) values[7] else 65535
    }

    fun getSlot4OrIntMax(): Int {
        return if ((flags and 0x10) != 0) values[4] else Int.MAX_VALUE
    }

    fun getSlot5OrDefault(defaultValue: Int): Int {
        return if ((flags and 0x20) != 0) values[5] else defaultValue
    }

    fun isSet(index: Int): Boolean = (flags and (1 shl index)) != 0

    /**
     * Counts set slots: after set(1, 4) and set(7, 9) this returns 2.
     */
    fun countSet(): Int = flags.countOneBits()

    companion object
}
