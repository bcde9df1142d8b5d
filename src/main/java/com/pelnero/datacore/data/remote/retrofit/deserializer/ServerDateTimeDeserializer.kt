/*
 * Converts between JSON strings and DateTime values for Gson, parsing yyyy-MM-dd HH:mm:ss text
 * when reading and emitting the value's display text when writing.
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
import app.time4.DateTime

/**
 * Reads and writes server date times in the yyyy-MM-dd HH:mm:ss format.
 */
class ServerDateTimeDeserializer : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
    override fun deserialize(
        element: JsonElement,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?,
    ): DateTime? {
        val strDate = element.asString
        var dateOnly: DateTime? = null
        try {
            val dd = Date()
            // The pattern requires the time part, so a date-only string throws ParseException and
            // comes back as null; parsing uses the default time zone and a new formatter per call.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate)
            // The parsed instant's millis are copied into a fresh Date before wrapping it in
            // DateTime.
            dd.time = date!!.time
            dateOnly = DateTime(dd)
        } catch (e: ParseException) {
            // unparseable values deserialize to null
        }
        return dateOnly
    }

    override fun serialize(
        src: DateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // Written text comes from display(), so round-tripping depends on it matching the parse
        // pattern.
        return JsonPrimitive(src?.display())
    }
}
