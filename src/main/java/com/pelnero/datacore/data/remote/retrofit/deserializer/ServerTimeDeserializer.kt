/*
 * Converts between JSON strings and TimeOnly values for Gson, parsing HH:mm text when reading and
 * emitting display text when writing.
 */
package com.pelnero.datacore.data.remote.retrofit.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import app.time4.TimeOnly

/**
 * Reads and writes server times in the HH:mm format.
 */
class ServerTimeDeserializer : JsonDeserializer<TimeOnly>, JsonSerializer<TimeOnly> {
    override fun deserialize(
        element: JsonElement,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?,
    ): TimeOnly? {
        val strTime = element.asString
        var time: TimeOnly? = null
        try {
            val dd = Date()
            // Only hours and minutes are read, so the resulting Date falls on the epoch day in the
            // default time zone; parse ignores trailing text, so "08:30:15" becomes 08:30.
            val date = SimpleDateFormat("HH:mm").parse(strTime)
            // The parsed millis are copied into a fresh Date before wrapping.
            dd.time = date!!.time
            time = TimeOnly(dd)
        } catch (e: ParseException) {
            // unparseable values deserialize to null
        }
        return time
    }

    override fun serialize(
        src: TimeOnly?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // Written text comes from display(), which may differ from the HH:mm pattern.
        return JsonPrimitive(src?.display())
    }
}
