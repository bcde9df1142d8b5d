/*
 * A Gson adapter for DeliveryDate. deserialize parses a "yyyy-MM-dd" string into a Date and wraps
 * it. serialize writes whatever DeliveryDate.format() returns as a JSON string.
 */
package com.pelnero.operation.utils.customDate.deserializer

import ac.DeliveryDate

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

class ServerDateDeserializer: JsonDeserializer<DeliveryDate>, JsonSerializer<DeliveryDate> {
    override fun deserialize(element: JsonElement, type: Type?, context: JsonDeserializationContext?): DeliveryDate? {

        val dateString = element.asString

        var result: DeliveryDate? = null

        try {
            // The new Date's current time is replaced by the parsed instant, which is midnight in
            // the device's default time zone.
            val tempDelivery = Date()
            tempDelivery.time = SimpleDateFormat("yyyy-MM-dd").parse(dateString).time
            result = DeliveryDate(tempDelivery)
        }
        catch (parseException: ParseException) { }

        return result
    }

    override fun serialize(src: DeliveryDate?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return JsonPrimitive(src?.format())
    }
}
