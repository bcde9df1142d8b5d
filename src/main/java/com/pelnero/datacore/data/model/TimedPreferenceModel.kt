/*
 * Wraps a string value with the epoch millisecond time it was created, kept as Gson JSON. This
 * lets callers later tell how many whole days have passed since then.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable

import com.google.gson.Gson

import kotlinx.parcelize.Parcelize

import java.util.Calendar
import java.util.concurrent.TimeUnit

@Parcelize
class TimedPreferenceModel private constructor(
    val value: String,
    val time: Long
) : Parcelable {

    /**
     * Counts whole days since creation, truncated toward zero, so 36 hours elapsed gives 1.
     */
    val daysPassed: Int
        get() {
            val currentTimeInMillis = Calendar.getInstance().time.time
            return TimeUnit.DAYS.convert(
                    currentTimeInMillis - time,
                    TimeUnit.MILLISECONDS
                ).toInt()
        }

    companion object {

        private fun getInstance(value: String): TimedPreferenceModel {
            val currentTimeInMillis = Calendar.getInstance().time.time
            return TimedPreferenceModel(value, currentTimeInMillis)
        }

        /**
         * Gson builds the object reflectively, so time comes from the JSON and not from the clock.
         */
        fun deserializeObject(string: String): TimedPreferenceModel {
            return Gson().fromJson(string, TimedPreferenceModel::class.java)
        }

        fun getSerializedInstance(value: String): String {
            val timedPreferenceModel = getInstance(value)
            return Gson().toJson(timedPreferenceModel)
        }


    }
}
