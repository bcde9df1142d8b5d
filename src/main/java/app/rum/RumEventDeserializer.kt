/*
 * Turns a raw string into a Gson JsonObject and returns null instead of throwing when it cannot.
 * Each failure is logged to maintainer and telemetry targets with the offending input.
 */
package app.rum

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import logging.InternalLogger
import java.util.Locale

internal class RumEventDeserializer(private val internalLogger: InternalLogger) :
    Converter<String, JsonObject> {

    /** @inheritdoc */
    override fun convert(model: String): JsonObject? {
        // Stays null unless parsing and the object cast both succeed, so null is the failure
        // signal.
        var rumEvent: JsonObject? = null
        try {
            // parseString throws JsonParseException on malformed text; asJsonObject throws
            // IllegalStateException when the text is valid JSON but not an object, such as "[1]".
            rumEvent = JsonParser.parseString(model).asJsonObject
        } catch (e: JsonParseException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),
                {
                    // Locale.US fixes the formatting regardless of device locale; the whole input
                    // string fills the %s.
                    String.format(
                        Locale.US,
                        ERROR_CREATING_OBJECT_FROM_JSON_MESSAGE, model
                    )
                },
                e
            )
        } catch (e: IllegalStateException) {
            // Same log as the parse failure, so both cases look identical in the logs.
            internalLogger.log(
                InternalLogger.Level.ERROR,
                listOf(
                    InternalLogger.Target.MAINTAINER,
                    InternalLogger.Target.TELEMETRY
                ),
                {
                    String.format(
                        Locale.US,
                        ERROR_CREATING_OBJECT_FROM_JSON_MESSAGE, model
                    )
                },
                e
            )
        }
        return rumEvent
    }

    companion object {
        internal const val ERROR_CREATING_OBJECT_FROM_JSON_MESSAGE =
            "Error while trying to deserialize the RumEvent: %s"
    }
}
