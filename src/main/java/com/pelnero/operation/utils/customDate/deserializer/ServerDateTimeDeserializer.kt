/*
 * A Gson adapter for Timestamp. deserialize parses a "yyyy-MM-dd HH:mm:ss" string into a Date and
 * wraps it. serialize writes Timestamp.format() as a JSON string.
 */
package com.pelnero.operation.utils.customDate.deserializer

import ac.Timestamp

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

class ServerDateTimeDeserializer: JsonDeserializer<Timestamp>, JsonSerializer<Timestamp> {
    override fun deserialize(element: JsonElement, type: Type?, context: JsonDeserializationContext?): Timestamp? {

        val dateTimeString = element.asString

        var result: Timestamp? = null

        try {
            val tempDateTime = Date()
            // The text is read in the device's default time zone, and a fresh SimpleDateFormat is
            // built on each call.
            tempDateTime.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTimeString).time
            result = Timestamp(tempDateTime)
        }
        catch (parseException: ParseException) { }

        return result
    }


    override fun serialize(src: Timestamp?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return JsonPrimitive(src?.format())
    }

}
