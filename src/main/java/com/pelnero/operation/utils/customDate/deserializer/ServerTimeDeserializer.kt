/*
 * A Gson adapter for TimeOfDay. deserialize parses an "HH:mm" string into a Date, and serialize
 * writes TimeOfDay.format() as a JSON string.
 */
package com.pelnero.operation.utils.customDate.deserializer

import ac.TimeOfDay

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

class ServerTimeDeserializer: JsonDeserializer<TimeOfDay>, JsonSerializer<TimeOfDay> {
    override fun deserialize(element: JsonElement, type: Type?, context: JsonDeserializationContext?): TimeOfDay? {
        val timeString = element.asString

        var result: TimeOfDay? = null
        try {
            val tempTime = Date()
            // With only hour and minute in the pattern, the parsed Date falls on the epoch day in
            // the default time zone. Only its time of day carries meaning.
            tempTime.time = SimpleDateFormat("HH:mm").parse(timeString).time

            result = TimeOfDay(tempTime)
        }
        catch (parseException: ParseException) { }

        return result
    }

    override fun serialize(src: TimeOfDay?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src?.format())
    }
}
