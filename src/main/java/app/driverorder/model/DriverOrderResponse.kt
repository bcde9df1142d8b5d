/*
 * Models a driver's order list as parsed from JSON, and lets each order be passed between Android
 * components as a Parcelable. Gson maps the keys named in SerializedName annotations and otherwise
 * uses the property names as written, such as current_status. Most order fields are private and
 * reach callers only through the explicit getters.
 */
package app.driverorder.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.BranchInfo
import com.pelnero.datacore.data.model.CustomerInfo

data class DriverOrderResponse(
    @SerializedName("order_list")
    val orderList: ArrayList<DriverOrderData>,
    @SerializedName("current_order")
    val currentOrder: Int?,
) {
    /**
     * Every constructor parameter has a default, so an order can be built with any subset of
     * fields given.
     */
    data class DriverOrderData(
        val current_status: String = "",
        val interval_start_time: String = "",
        val interval_end_time: String = "",
        private val sequence: Int? = null,
        @SerializedName("branch")
        private val branchInfo: BranchInfo? = null,
        @SerializedName("customer")
        private val customerInfo: CustomerInfo? = null,
        private val id: Int = 0,
        private val total_cancelled_shipments: Int = 0,
        private val total_delivered_shipments: Int = 0,
        private val total_grand_total: Double = 0.0,
        private val total_remaining: Double = 0.0,
        private val total_shipments: Int = 0,
        private val total_collected_cash: Double = 0.0,
        @SerializedName("currency_name")
        private val currencyName: String? = null,
    ) : Parcelable {
        fun getCurrencyName(): String? {
            return currencyName
        }

        fun getNumId(): Int {
            return id
        }

        fun getStatus(): String {
            return current_status
        }

        fun getSequence(): Int? {
            return sequence
        }

        fun getTotalCollectedCash(): Double {
            return total_collected_cash
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes fields in a fixed order that createFromParcel reads back one for one. Adding,
         * removing or reordering a field here without the same change there shifts every later
         * read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(current_status)
            out.writeString(interval_start_time)
            out.writeString(interval_end_time)

            // A presence flag precedes the optional sequence value
            if (sequence == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(sequence)
            }

            // The nested branch and customer objects may be null here. The reader restores them
            // with this class's class loader.
            out.writeParcelable(branchInfo, flags)
            out.writeParcelable(customerInfo, flags)
            out.writeInt(id)
            out.writeInt(total_cancelled_shipments)
            out.writeInt(total_delivered_shipments)
            out.writeDouble(total_grand_total)
            out.writeDouble(total_remaining)
            out.writeInt(total_shipments)
            out.writeDouble(total_collected_cash)
            out.writeString(currencyName)
        }

        fun getCustomerInfo(): CustomerInfo? {
            return customerInfo
        }

        /**
         * Equality and hash use only id, so two orders with the same id but different status or
         * totals count as equal in sets, maps and list lookups.
         */
        override fun equals(other: Any?): Boolean {
            return (other as? DriverOrderData)?.id == this.id
        }

        override fun hashCode(): Int {
            return id
        }

        /**
         * Named CREATOR so the Parcelable framework can find it. The !! on the first three strings
         * relies on writeToParcel always writing them from non-null fields.
         */
        companion object CREATOR : Parcelable.Creator<DriverOrderData> {
            override fun createFromParcel(parcel: Parcel): DriverOrderData {
                return DriverOrderData(
                    current_status = parcel.readString()!!,
                    interval_start_time = parcel.readString()!!,
                    interval_end_time = parcel.readString()!!,
                    sequence = parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    branchInfo = parcel.readParcelable(DriverOrderData::class.java.classLoader),
                    customerInfo = parcel.readParcelable(DriverOrderData::class.java.classLoader),
                    id = parcel.readInt(),
                    total_cancelled_shipments = parcel.readInt(),
                    total_delivered_shipments = parcel.readInt(),
                    total_grand_total = parcel.readDouble(),
                    total_remaining = parcel.readDouble(),
                    total_shipments = parcel.readInt(),
                    total_collected_cash = parcel.readDouble(),
                    currencyName = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<DriverOrderData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
