package image.request

/**
 * A collection of key-value pairs for an image request.
 */
class Parameters private constructor(private val map: Map<String, Entry>) : Iterable<Pair<String, Entry>> {

    /**
     * Shares the single immutable empty map, so instances built this way hold no entries.
     */
    constructor() : this(mapOf())

    /** Return if this collection contains any entries. */
    val isEmpty: Boolean
        get() = map.isEmpty()

    /** Return a [Builder] that is initialized with this collection's entries. */
    fun newBuilder(): Builder = Builder(this)

    /** Return a map of the parameters' non-null cache keys. */
    fun asStringMap(): Map<String, String> {
        // An empty collection returns early without allocating a mutable map.
        if (isEmpty) return mapOf()
        val result = mutableMapOf<String, String>()
        for ((key, entry) in map) {
            // Entries whose cacheKey is null are left out, so the result can have fewer keys than
            // the collection.
            entry.cacheKey?.let { result[key] = it }
        }
        return result
    }

    /**
     * Return the parameter data for [key]. Returns `null` if [key] is not set.
     */
    fun value(key: String): Any? {
        return map[key]?.value
    }

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Entries are first copied into a list of pairs, in the underlying map's iteration order.
        return map.map { it.key to it.value }.iterator()
    }

    /**
     * Entries compare by value and cache key, so equal values with different cache keys are
     * unequal.
     */
    override fun equals(other: Any?) =
        this === other || other is Parameters && this.map == other.map

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = "Parameters(map=$map)"

    /**
     * A parameter entry.
     *
     * @param value The parameter data. The data can be any type.
     * @param cacheKey The string cache key that represents this parameter's data.
     */
    data class Entry(
        val value: Any?,
        val cacheKey: String?
    )

    /**
     * A builder for a [Parameters] collection.
     */
    class Builder {

        private val map: MutableMap<String, Entry>

        constructor() {
            map = mutableMapOf()
        }

        constructor(parameters: Parameters) {
            // Copies the entries, so setting keys on the builder never changes the source
            // collection.
            map = parameters.map.toMutableMap()
        }

        /**
         * Set the value for a key with an optional cache key.
         *
         * @param key The parameter key.
         * @param value The parameter data. The data can be any type.
         * @param cacheKey The string cache key that represents this parameter's data.
         *  If this value is `null` this parameter will not be added to the [Parameters.asStringMap] collection.
         */
        fun set(key: String, value: Any?, cacheKey: String?): Builder {
            // Setting an existing key replaces its whole entry, value and cache key together.
            map[key] = Entry(value, cacheKey)
            return this
        }

        /**
         * Create a new [Parameters] instance.
         */
        fun build(): Parameters = Parameters(map.toMap())
    }

    companion object {
        @JvmField val EMPTY = Parameters()
    }
}
