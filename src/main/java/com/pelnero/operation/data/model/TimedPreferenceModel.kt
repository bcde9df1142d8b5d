/*
 * Pairs a string with the epoch-millisecond moment it was stamped, so a stored value can be aged
 * in days. getSerializedInstance stamps the current time and turns the pair into JSON,
 * deserializeObject rebuilds it from that JSON, and the Parcel path writes and reads value then
 * time in that same order.
 */
package com.pelnero.operation.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit

class TimedPreferenceModel private constructor(val value: String?, val time: Long) : Parcelable {
    companion object {
        private fun getInstance(value: String): TimedPreferenceModel {
            val time = Calendar.getInstance().time.time

            return TimedPreferenceModel(value, time)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TimedPreferenceModel> = Creator()

        fun deserializeObject(string: String): TimedPreferenceModel {
            return Gson().fromJson(string, TimedPreferenceModel::class.java)
        }

        fun getSerializedInstance(value: String): String {
            val instance = getInstance(value)

            return Gson().toJson(instance)
        }
    }

    class Creator : Parcelable.Creator<TimedPreferenceModel> {
        override fun createFromParcel(parcel: Parcel): TimedPreferenceModel =
            TimedPreferenceModel(parcel.readString(), parcel.readLong())

        override fun newArray(size: Int): Array<TimedPreferenceModel?> = arrayOfNulls(size)
    }

    // Whole days elapsed since this value was stored.
    fun getDaysPassed(): Int {
        val currentDate = Calendar.getInstance()
        // The millisecond gap is cut to whole days toward zero: 36 hours elapsed gives 1, and a
        // time 36 hours ahead gives -1.
        return TimeUnit.DAYS.convert(currentDate.time.time - time, TimeUnit.MILLISECONDS).toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeLong(time)
    }
}
