/*
 * Maps the model with the event mapper, then serializes the mapped result with the wrapped
 * serializer.
 */
package app.event.serialize

import org.json.JSONException
import serialization.Serializer

internal class MappedEventSerializer<in T : Any>(
    private val eventMapper: EventMapper<T>,
    private val serializer: Serializer<T>,
) : Serializer<T> {

    @Throws(JSONException::class)
    override fun serialize(model: T): String? {
        val mappedEvent = eventMapper.map(model)
        // A null mapping yields null without calling the serializer.
        return mappedEvent?.let { serializer.serialize(it) }
    }
}
