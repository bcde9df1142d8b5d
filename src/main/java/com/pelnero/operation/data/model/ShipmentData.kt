/*
 * Models a shipment with its branch, city, client, schedule, driver, shopper, order and status,
 * and moves it through a Parcel. writeToParcel emits the fields in constructor order and puts a
 * presence int before each nullable non-string one. CREATOR.createFromParcel reads them back in
 * that same order, so a change on either side must be mirrored on the other. Equality and hashing
 * use only id, so instances that differ in other fields still compare equal.
 */
package com.pelnero.operation.data.model

import datetime.DeliveryDate
import datetime.DeliveryTime
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShipmentData(val branch: ShipmentDetails.Branch? = null, val city: ShipmentDetails.Branch? = null, val client_name: String? = "", val client_phone: String? = "", val code: String? = "", var selected: Boolean? = false, val delivery_date: DeliveryDate? = null, var driver: RoleUser? = null, val id: Int? = 0, @SerializedName("interval_end_time")
val intervalEndTime: DeliveryTime? = null, val quantity: Int? = 0, @SerializedName("interval_start_time")
val intervalStartTime: DeliveryTime? = null, val order: OrderShipment? = null, var shopper: RoleUser? = null, var status: String? = "", var is_Selected: Boolean? = false, @SerializedName("estimated_delivery_time")
var estimatedDeliveryTime: DeliveryTime? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Every nullable value is preceded by a presence flag
        val branch = branch
        // Nested Parcelables are written inline right after their flag, so Branch.CREATOR must
        // consume exactly what branch wrote before the city flag can be read.
        if (branch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            branch.writeToParcel(parcel, flags)
        }
        val city = city
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            city.writeToParcel(parcel, flags)
        }
        // Parcel.writeString accepts null, so the three strings need no presence flag of their
        // own.
        parcel.writeString(client_name)
        parcel.writeString(client_phone)
        parcel.writeString(code)
        // A nullable Boolean takes up to two ints so that null, false and true stay distinct: null
        // writes 0, false writes 1,0 and true writes 1,1.
        val selected = selected
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
        val delivery_date = delivery_date
        if (delivery_date == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            delivery_date.writeToParcel(parcel, flags)
        }
        val driver = driver
        if (driver == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, flags)
        }
        // id and quantity default to 0 but may still be null; a null writes the single flag 0,
        // while a value of 0 writes 1,0.
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val intervalEndTime = intervalEndTime
        if (intervalEndTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            intervalEndTime.writeToParcel(parcel, flags)
        }
        val quantity = quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        val intervalStartTime = intervalStartTime
        if (intervalStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            intervalStartTime.writeToParcel(parcel, flags)
        }
        val order = order
        if (order == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            order.writeToParcel(parcel, flags)
        }
        val shopper = shopper
        if (shopper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shopper.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        val is_Selected = is_Selected
        if (is_Selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_Selected) 1 else 0)
        }
        val estimatedDeliveryTime = estimatedDeliveryTime
        if (estimatedDeliveryTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            estimatedDeliveryTime.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only id is compared: ShipmentData(id = 5, status = "a") equals ShipmentData(id = 5, status =
     * "b"), and two instances whose ids are both null are also equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ShipmentData){
            other.id == this.id
        } else false
    }

    /**
     * Hashing id alone keeps this consistent with equals; a null id hashes to 0, the same as id 0,
     * which is allowed because equal hashes need not mean equal objects.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
    companion object CREATOR : Parcelable.Creator<ShipmentData> {
        /**
         * Each argument reads its flag just before the value it guards, and the order matches
         * writeToParcel; the last argument tests != 0 rather than == 0 but has the same meaning.
         */
        override fun createFromParcel(parcel: Parcel): ShipmentData {
            return ShipmentData(
                if (parcel.readInt() == 0) null else ShipmentDetails.Branch.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ShipmentDetails.Branch.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else DeliveryDate.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else RoleUser.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else DeliveryTime.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else DeliveryTime.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OrderShipment.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else RoleUser.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) DeliveryTime.CREATOR.createFromParcel(parcel) else null)
        }

        /**
         * Parcelable.Creator requires this; it returns an array of the requested size whose slots
         * all start as null.
         */
        override fun newArray(size: Int): Array<ShipmentData?> {
            return arrayOfNulls(size)
        }
    }
}
