/*
 * Holds the image pipeline's interceptors, mappers, fetchers and decoders as read-only lists, with
 * each mapper and fetcher paired with the input class it handles. A registry is changed only by
 * copying it into a Builder through newBuilder, adding entries and calling build. Build snapshots
 * the lists into a new registry and leaves the source registry as it was. Entries keep insertion
 * order, and adding the same component twice keeps both entries.
 */
package image.registry

import app.image.mapper.Mapper
import image.decode.Decoder
import image.fetch.Fetcher
import image.intercept.Interceptor

internal class ComponentRegistry private constructor(
    val interceptors: List<Interceptor>,
    val mappers: List<Pair<Mapper<out Any, *>, Class<out Any>>>,
    val fetchers: List<Pair<Fetcher<out Any>, Class<out Any>>>,
    val decoders: List<Decoder>,
) {

    constructor() : this(
        interceptors = emptyList(),
        mappers = emptyList(),
        fetchers = emptyList(),
        decoders = emptyList(),
    )

    fun newBuilder(): Builder = Builder(this)

    class Builder {

        private val interceptors: MutableList<Interceptor>
        private val mappers: MutableList<Pair<Mapper<out Any, *>, Class<out Any>>>
        private val fetchers: MutableList<Pair<Fetcher<out Any>, Class<out Any>>>
        private val decoders: MutableList<Decoder>

        constructor() {
            interceptors = mutableListOf()
            mappers = mutableListOf()
            fetchers = mutableListOf()
            decoders = mutableListOf()
        }

        // Copies each list, so additions made on this builder never reach the registry it came
        // from.
        constructor(registry: ComponentRegistry) {
            interceptors = registry.interceptors.toMutableList()
            mappers = registry.mappers.toMutableList()
            fetchers = registry.fetchers.toMutableList()
            decoders = registry.decoders.toMutableList()
        }

        // Class<T> ties the recorded type to the mapper's input type at compile time; the pair is
        // appended after existing mappers.
        fun <T : Any> addMapper(mapper: Mapper<T, *>, type: Class<T>) = apply {
            mappers += mapper to type
        }

        fun <T : Any> addFetcher(fetcher: Fetcher<T>, type: Class<T>) = apply {
            fetchers += fetcher to type
        }

        fun addDecoder(decoder: Decoder) = apply {
            decoders += decoder
        }

        // toList copies each list, so later calls on this builder do not change a registry that
        // was already built.
        fun build() = ComponentRegistry(
            interceptors = interceptors.toList(),
            mappers = mappers.toList(),
            fetchers = fetchers.toList(),
            decoders = decoders.toList(),
        )
    }
}
