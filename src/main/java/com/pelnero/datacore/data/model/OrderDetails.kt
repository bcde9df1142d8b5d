/*
 * Holds one order as the app receives it and passes it between Android components: Gson fills the
 * fields from JSON by their serialized names, and a hand-written Parcelable encoding writes and
 * rebuilds the object. OrderDetails contains the nested Basket, PaymentInfo, Client and Payment
 * types, and each of them parcels itself the same way. In this encoding, every nullable object,
 * list or number is preceded by an int flag, where 0 means null and 1 means the value follows.
 * Each createFromParcel or Parcel constructor must read fields in exactly the order writeToParcel
 * wrote them, because a Parcel carries no field names. A Parcel is read sequentially, so one
 * misplaced read shifts every later field.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.time4.DateOnly
import app.time4.TimeOnly

/**
 * The constructor parameter order matters beyond Kotlin: CREATOR.createFromParcel passes its reads
 * positionally, so adding, removing or reordering a parameter also needs matching edits in that
 * function and in writeToParcel.
 */
data class OrderDetails(
    val basket: Basket?,
    @SerializedName("payment_info") val paymentInfo: PaymentInfo?,
    val client: Client?,
    @SerializedName("current_status") var currentStatus: String? = "",
    val id: Int? = 0,
    @SerializedName("promo_code") val promoCode: String?,
    val note: String? = "",
    val url: String?,
    val payment: Payment?,
    @SerializedName("order_promoter") val orderPromoter: RoleUser?,
    @SerializedName("day_payment") val dayPayment: Payment?,
    @SerializedName("user_promoter") val userReferral: RoleUser?,
    val shipments: List<ShipmentData>?,
    @SerializedName("is_credit") val isCredit: Boolean = false,
    @SerializedName("can_deliver_without_collection") val canDeliverWithoutCollection: Boolean = false,
    @SerializedName("is_current_order") val isCurrentOrder: Boolean = false,
    @SerializedName("can_view_customer_data") var canViewCustomerData: Boolean = true,
    @SerializedName("delivery_otp_required") val deliveryOtpRequired: Boolean? = false,
    @SerializedName("skipped_today") val skippedToday: Boolean = false,
    @SerializedName("currency_name") val currencyName: String = "",
    @SerializedName("currency_code") val currencyCode: String = "",
    @SerializedName("payment_link") val paymentLink: String? = null,
    // 0 for today
    @SerializedName("relative_date") val relativeDate: Int,
    @SerializedName("pickup_status") val pickupStatus: PickupStatusEnum?,
    @SerializedName("pickups") val pickupTasks: ArrayList<PickupTaskItem>?
) : Parcelable {

    // Takes the delivery date from the first shipment only. It returns null when shipments is null
    // or empty, so later shipments with other dates are ignored.
    val deliveryDate: DateOnly?
        get() {
            return this.shipments?.firstOrNull()?.delivery_date
        }

    // Uses the same first-shipment rule as deliveryDate and is null in the same cases.
    val estimatedDeliveryTime: TimeOnly?
        get() {
            return this.shipments?.firstOrNull()?.estimatedDeliveryTime
        }

    // relativeDate counts days from today, so -1 (yesterday) gives true here, while 0 and positive
    // values give false.
    fun isDateInPast(): Boolean {
        return relativeDate < 0
    }

    // Only exactly 0 counts as today. For example, relativeDate = 1 gives false here and also
    // false from isDateInPast.
    fun isOrderToday(): Boolean {
        return relativeDate == 0
    }

    // Groups the order's shipments and delivery location, and parcels them with the same
    // flag-then-value scheme as the outer class.
    data class Basket(
        val items: List<Item>?,
        val items_count: Int? = 0,
        var location: Location?,
        val replacement_option: String? = ""
    ) : Parcelable {
        /**
         * Describes one shipment inside the basket. Its branch and items use ShipmentDetails
         * types, whose own CREATORs must stay in step with their writeToParcel.
         */
        data class Item(
            val branch: ShipmentDetails.Branch?,
            val items: List<ShipmentDetails.Item>?,
            val shipment_code: String? = "",
            val delivery_date: String? = "",
            val shipment_id: Int? = 0,
            val shipment_status: String? = ""
        ) : Parcelable, IBasketItem {

            /**
             * Reads in the same sequence writeToParcel writes: branch flag and branch, items flag
             * with count and elements, shipment_code, delivery_date, shipment_id flag and value,
             * then shipment_status.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt().let {
                    // A flag of 0 means branch was written as null and no Branch bytes follow, so
                    // nothing else is read for it.
                    if (it == 0) null else ShipmentDetails.Branch.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else mutableListOf<ShipmentDetails.Item>().apply {
                        // The count written before the elements decides how many Item records to
                        // read. An empty list is written as [1, 0] and comes back empty, not null.
                        val count = parcel.readInt()
                        for (i in 0 until count) add(ShipmentDetails.Item.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    // The nullable Int needs two reads: [1, 7] restores 7, while [0] restores null
                    // without consuming a second int.
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readString()
            ) {
            }

            /**
             * Writes the fields in the same order as the Parcel constructor reads them. The
             * shipment code, delivery date and status strings need no flag, because
             * Parcel.writeString records null itself.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                if (branch == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    branch.writeToParcel(out, flags)
                }
                if (items == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    // The size goes before the elements so the reader knows where the list ends
                    // and the next field begins.
                    out.writeInt(items.size)
                    for (i in items) {
                        i.writeToParcel(out, flags)
                    }
                }
                out.writeString(shipment_code)
                out.writeString(delivery_date)
                if (shipment_id == null) out.writeInt(0)
                else {
                    out.writeInt(1)
                    out.writeInt(shipment_id)
                }
                out.writeString(shipment_status)
            }

            /**
             * Returns 0 because none of these fields carries a file descriptor.
             */
            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                    override fun createFromParcel(parcel: Parcel): Item = Item(parcel)
                    override fun newArray(size: Int): Array<Item?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * The strings are nullable, but lat and lng are plain doubles that default to 0.0. A
         * missing coordinate therefore looks the same as a real point at 0.0, 0.0.
         */
        data class Location(
            val address_details: String? = "",
            val address_title: String? = "",
            val full_address: String? = "",
            val note: String? = null,
            val lat: Double = 0.0,
            val lng: Double = 0.0
        ) : Parcelable {

            /**
             * No flags are needed here: readString returns whatever nullable string was written,
             * and the two doubles are always present.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(address_details)
                out.writeString(address_title)
                out.writeString(full_address)
                out.writeString(note)
                // lat is written before lng, and the constructor reads them in that same order.
                // Swapping either side would silently exchange the coordinates.
                out.writeDouble(lat)
                out.writeDouble(lng)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
                    override fun createFromParcel(parcel: Parcel): Location = Location(parcel)
                    override fun newArray(size: Int): Array<Location?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Reads the items list, the items_count flag and value, the location flag and Location,
         * then replacement_option, matching writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it == 0) null else mutableListOf<Item>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) add(Item.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt().let {
                // items_count is parceled on its own, not computed from items, so the two can
                // disagree if the source data did.
                if (it == 0) null else parcel.readInt()
            },
            parcel.readInt().let {
                if (it == 0) null else Location.CREATOR.createFromParcel(parcel)
            },
            parcel.readString()
        )

        /**
         * Each nullable part starts with a 0/1 presence flag, so a basket with no items and no
         * location writes [0, 0, 0] followed by the replacement_option string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (items == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(items.size)
                for (i in items) {
                    i.writeToParcel(out, flags)
                }
            }
            if (items_count == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(items_count)
            }
            if (location == null) out.writeInt(0)
            else {
                out.writeInt(1)
                // location is a var, so Kotlin cannot smart-cast it after the null check. The !!
                // asserts the value that the check above just saw.
                location!!.writeToParcel(out, flags)
            }
            out.writeString(replacement_option)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Basket> = object : Parcelable.Creator<Basket> {
                override fun createFromParcel(parcel: Parcel): Basket = Basket(parcel)
                override fun newArray(size: Int): Array<Basket?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Each payment method is a boolean flag, and status is a non-null string.
    data class PaymentInfo(
        val cash: Boolean = false,
        val wallet: Boolean = false,
        val online: Boolean = false,
        val status: String = "",
        val bank_transfer: Boolean = false
    ) : Parcelable {
        /**
         * The !! relies on status always having been written as a non-null String, which holds
         * because the property type is non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Booleans are stored as ints, 1 for true and 0 for false, and read back with != 0. So
            // any nonzero int would also read as true.
            out.writeInt(if (cash) 1 else 0)
            out.writeInt(if (wallet) 1 else 0)
            out.writeInt(if (online) 1 else 0)
            out.writeString(status)
            out.writeInt(if (bank_transfer) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentInfo> = object : Parcelable.Creator<PaymentInfo> {
                override fun createFromParcel(parcel: Parcel): PaymentInfo = PaymentInfo(parcel)
                override fun newArray(size: Int): Array<PaymentInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Two fields are mutable: clientPhone is a var, so it can be replaced after parsing; id and
    // the nested ShipmentDetails objects are optional.
    data class Client(
        val id: Int? = null,
        @SerializedName("business_verification") val businessVerification: ShipmentDetails.BusinessVerification?,
        @SerializedName("client_name") val clientName: String? = "",
        @SerializedName("client_phone") var clientPhone: String? = "",
        @SerializedName("facility_name") val facilityName: String? = "",
        @SerializedName("is_key_account") val isKeyAccount: Boolean = false,
        val segment: ShipmentDetails.Segment?
    ) : Parcelable {

        /**
         * Reads the id flag and value, the verification flag and object, three strings, the
         * isKeyAccount int, and the segment flag and object, in that order.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            },
            parcel.readInt().let {
                if (it == 0) null else ShipmentDetails.BusinessVerification.CREATOR.createFromParcel(parcel)
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt().let {
                if (it == 0) null else ShipmentDetails.Segment.CREATOR.createFromParcel(parcel)
            }
        )

        /**
         * Mirrors the constructor. For example, id = 42 with no verification writes [1, 42, 0]
         * before the three strings.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (id == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(id)
            }
            if (businessVerification == null) out.writeInt(0)
            else {
                out.writeInt(1)
                businessVerification.writeToParcel(out, flags)
            }
            out.writeString(clientName)
            out.writeString(clientPhone)
            out.writeString(facilityName)
            out.writeInt(if (isKeyAccount) 1 else 0)
            if (segment == null) out.writeInt(0)
            else {
                out.writeInt(1)
                segment.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Client> = object : Parcelable.Creator<Client> {
                override fun createFromParcel(parcel: Parcel): Client = Client(parcel)
                override fun newArray(size: Int): Array<Client?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Amounts are plain doubles with no presence flag, so an absent total and a zero total parcel
    // the same way.
    data class Payment(
        var calc_grand_total: Double = 0.0,
        val collected_cash: Double = 0.0,
        var remaining_cash: Double = 0.0,
        val day_shipments_count: Int = 0
    ) : Parcelable {
        /**
         * Reads three doubles and one int in field order. There is no flag, because none of these
         * fields can be null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeDouble(calc_grand_total)
            out.writeDouble(collected_cash)
            out.writeDouble(remaining_cash)
            out.writeInt(day_shipments_count)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Payment> = object : Parcelable.Creator<Payment> {
                override fun createFromParcel(parcel: Parcel): Payment = Payment(parcel)
                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Rebuilds OrderDetails by passing each read straight into the constructor's parameter list.
    // Kotlin evaluates arguments left to right, so the order of these expressions is the order
    // bytes are consumed.
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDetails> {
            override fun createFromParcel(parcel: Parcel): OrderDetails {
                return OrderDetails(
                    parcel.readInt().let {
                        // A 0 flag yields a null basket and skips Basket parsing entirely.
                        if (it == 0) null else Basket.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else PaymentInfo.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else Client.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readInt().let {
                        // Reads the order id with the same two-int scheme: [1, 42] gives 42, and
                        // [0] gives null.
                        if (it == 0) null else parcel.readInt()
                    },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // The same Payment CREATOR is used here and for dayPayment three arguments
                        // later; only their position distinguishes them.
                        if (it == 0) null else Payment.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else RoleUser.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else Payment.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else RoleUser.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let {
                        // Shipments are read into an ArrayList sized by the preceding count. An
                        // empty list is restored as empty, and a 0 flag is restored as null.
                        if (it == 0) null else arrayListOf<ShipmentData>().apply {
                            val count = parcel.readInt()
                            for (i in 0 until count) add(ShipmentData.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().let {
                        // The nullable Boolean takes up to two ints: [0] gives null, [1, 0] gives
                        // false, and [1, 1] gives true.
                        if (it == 0) null else (parcel.readInt() != 0)
                    },
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt().let {
                        // Relies on the enum's name written by writeToParcel. Enum.valueOf throws
                        // IllegalArgumentException if that name no longer matches a
                        // PickupStatusEnum constant.
                        if (it == 0) null else PickupStatusEnum.valueOf(parcel.readString()!!)
                    },
                    parcel.readInt().let {
                        if (it == 0) null else arrayListOf<PickupTaskItem>().apply {
                            val count = parcel.readInt()
                            for (i in 0 until count) add(PickupTaskItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            // Returns an array of nulls for Parcelable array support; the framework fills in the
            // elements.
            override fun newArray(size: Int): Array<OrderDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Writes fields in constructor order, which is the order createFromParcel reads them. Any
    // change here must be matched there.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (basket == null) out.writeInt(0)
        else {
            out.writeInt(1)
            basket.writeToParcel(out, flags)
        }
        if (paymentInfo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            paymentInfo.writeToParcel(out, flags)
        }
        if (client == null) out.writeInt(0)
        else {
            out.writeInt(1)
            client.writeToParcel(out, flags)
        }
        // currentStatus is a var, so this writes whatever value it holds at parceling time, not
        // necessarily the parsed one.
        out.writeString(currentStatus)
        if (id == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(promoCode)
        out.writeString(note)
        out.writeString(url)
        if (payment == null) out.writeInt(0)
        else {
            out.writeInt(1)
            payment.writeToParcel(out, flags)
        }
        if (orderPromoter == null) out.writeInt(0)
        else {
            out.writeInt(1)
            orderPromoter.writeToParcel(out, flags)
        }
        if (dayPayment == null) out.writeInt(0)
        else {
            out.writeInt(1)
            dayPayment.writeToParcel(out, flags)
        }
        if (userReferral == null) out.writeInt(0)
        else {
            out.writeInt(1)
            userReferral.writeToParcel(out, flags)
        }
        // The shipment count precedes the elements so the reader can stop at the right place
        // before the boolean flags that follow.
        if (shipments == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(shipments.size)
            for (i in shipments) {
                i.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isCredit) 1 else 0)
        out.writeInt(if (canDeliverWithoutCollection) 1 else 0)
        out.writeInt(if (isCurrentOrder) 1 else 0)
        out.writeInt(if (canViewCustomerData) 1 else 0)
        // A nullable Boolean needs a presence flag followed by a value int. That is why null and
        // false parcel differently, as [0] and [1, 0].
        if (deliveryOtpRequired == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (deliveryOtpRequired == true) 1 else 0)
        }
        out.writeInt(if (skippedToday) 1 else 0)
        out.writeString(currencyName)
        out.writeString(currencyCode)
        out.writeString(paymentLink)
        // relativeDate is a non-null Int, so it is written without a flag.
        out.writeInt(relativeDate)
        if (pickupStatus == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The enum is stored by its constant name instead of its ordinal, so reordering the
            // enum's constants does not change what is read back.
            out.writeString(pickupStatus.name)
        }
        if (pickupTasks == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(pickupTasks.size)
            for (i in pickupTasks) {
                i.writeToParcel(out, flags)
            }
        }
    }

    // Returns 0 because no file descriptors are parceled.
    override fun describeContents(): Int {
        return 0
    }
}
