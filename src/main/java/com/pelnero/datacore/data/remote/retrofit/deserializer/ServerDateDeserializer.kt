/*
 * Converts between JSON strings and DateOnly values for Gson, parsing yyyy-MM-dd text on the way
 * in and writing the value's own display text on the way out.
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
import app.time4.DateOnly

/**
 * Reads and writes server dates in the yyyy-MM-dd format.
 */
class ServerDateDeserializer : JsonDeserializer<DateOnly>, JsonSerializer<DateOnly> {
    override fun deserialize(
        element: JsonElement,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?,
    ): DateOnly? {
        val strDate = element.asString
        var dateOnly: DateOnly? = null
        try {
            val dd = Date()
            // A new formatter is built on each call and uses the default time zone and locale, so
            // the result is midnight local time; a string like "tomorrow" has no leading digits,
            // throws ParseException and yields null.
            val date = SimpleDateFormat("yyyy-MM-dd").parse(strDate)
            // The parsed millis are copied into a fresh Date before it is wrapped.
            dd.time = date!!.time
            dateOnly = DateOnly(dd)
        } catch (e: ParseException) {
            // unparseable values deserialize to null
        }
        return dateOnly
    }

    override fun serialize(
        src: DateOnly?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // Output is whatever display() returns, not necessarily the pattern parsed above.
        return JsonPrimitive(src?.display())
    }
}
