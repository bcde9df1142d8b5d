package app.image.mapper

/**
 * A interface which maps an arbitrary type [T] into an output type [V]
 *
 * @param T The type of data to map from.
 * @param V The type of data to map to.
 */
fun interface Mapper<T : Any, V : Any> {

    /**
     * Convert the input value of type [T] to an output value of type [V].
     */
    fun map(data: T): V

    /**
     * Returns true if this mapper handles [data]. Handles everything by default.
     */
    fun handles(data: T): Boolean = true
}
