/*
 * Holds an order as parsed from JSON, where Gson maps the snake_case keys named in
 * @SerializedName, and lets it move between Android components as a Parcelable. OrderDetails nests
 * Basket, PaymentInfo, Client, Payment, RoleUser and a ShipmentData list, and each nested type
 * writes its own fields in writeToParcel and reads them back, in the same order, in its Parcel
 * constructor, reached through its CREATOR companion. A nullable value is framed by a presence
 * int: 1 then the value, or 0 alone. A list also writes its size before its elements. The reader
 * and writer of every type must stay in step, so adding, removing or reordering a field means
 * changing both, or every later read is shifted.
 */
package com.pelnero.operation.data.model

import delivery.DeliveryDate
import delivery.EstimatedDeliveryTime

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * relativeDate is the only constructor parameter without a default, so every Kotlin call must pass
 * it; delivery date and time are not stored here but come from the shipments list.
 */
data class OrderDetails(
        val basket: Basket?,
        @SerializedName("payment_info")
        val paymentInfo: PaymentInfo?,
        val client: Client?,
        @SerializedName("current_status")
        var currentStatus: String? = "",
        val id: Int? = 0,
        @SerializedName("promo_code")
        val promoCode: String?,
        val note: String? = "",
        val url: String?,
        val payment: Payment?,
        @SerializedName("order_promoter")
        val orderPromoter: RoleUser?,
        @SerializedName("day_payment")
        val dayPayment: Payment?,
        @SerializedName("user_promoter")
        val userReferral: RoleUser?,
        val shipments: List<ShipmentData>?,
        @SerializedName("is_credit")
        val isCredit: Boolean = false,
        @SerializedName("is_current_order")
        val isCurrentOrder: Boolean = false,
        @SerializedName("can_view_customer_data")
        var canViewCustomerData: Boolean = true,
        @SerializedName("delivery_otp_required")
        val deliveryOtpRequired: Boolean? = false,
        @SerializedName("skipped_today")
        val skippedToday: Boolean = false,
        @SerializedName("currency_name")
        val currencyName: String = "",
        @SerializedName("currency_code")
        val currencyCode: String = "",
        @SerializedName("payment_link")
        val paymentLink: String? = null,
        @SerializedName("relative_date")
        val relativeDate: Int


) : Parcelable {
        /**
         * Only the first shipment is consulted; this gives null when shipments is null or empty,
         * or when that shipment has no delivery date.
         */
        val deliveryDate: DeliveryDate?
                get() {
                        return shipments?.firstOrNull()?.delivery_date
                }
        /**
         * Follows the same rule as deliveryDate: the first shipment only, and null for a null or
         * empty list.
         */
        val estimatedDeliveryTime: EstimatedDeliveryTime?
                get() {
                        return shipments?.firstOrNull()?.estimatedDeliveryTime
                }

        /**
         * A negative day offset counts as past, so -1 gives true, while 0 and any positive value
         * give false.
         */
        fun isDateInPast(): Boolean {

                return relativeDate < 0
        }

        /**
         * Only an offset of exactly 0 is today. A positive value such as 2 makes both this and
         * isDateInPast false.
         */
        fun isOrderToday(): Boolean {

                return relativeDate == 0
        }

        /**
         * Reads back what writeToParcel wrote, in the same order. Each nullable object or Int
         * starts with a flag int, and a 0 flag returns null without reading anything more, so for
         * example a null basket costs one int and the next read is the paymentInfo flag.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt().let { if (it == 0) null else Basket.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else PaymentInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else Client.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else Payment.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else RoleUser.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else Payment.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else RoleUser.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { int ->
                        if (int != 0) {
                                // The size follows the flag. An empty list is written as 1 then 0
                                // and comes back as an empty list rather than null, so empty and
                                // absent stay distinct.
                                val size = parcel.readInt()
                                // Each element is rebuilt by ShipmentData.CREATOR, so ShipmentData
                                // must read exactly what its own writeToParcel writes or every
                                // field after the list is misread.
                                arrayListOf<ShipmentData>().apply { repeat(size) { add(ShipmentData.CREATOR.createFromParcel(parcel)) } }
                        } else null
                },

                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt() != 0,
                parcel.readString()!!,  // currencyName
                parcel.readString()!!,  // currencyCode
                parcel.readString(),    // paymentLink
                parcel.readInt()
        )

        /**
         * Must emit fields in exactly the order the Parcel constructor consumes them; the apply
         * block makes the Parcel the receiver, so bare writeInt and writeString calls go to it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                        // The nested writeToParcel returns Unit, which is non-null, so the elvis
                        // branch writing 0 runs only when basket itself is null.
                        basket?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        paymentInfo?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        client?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        // currentStatus is a var, so whatever value it holds at write time is what
                        // the copy receives; writeString accepts null and readString returns it.
                        writeString(currentStatus)
                        // An Int has no null slot in a Parcel, so id 42 goes out as 1, 42 and a
                        // null id as a lone 0.
                        id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                        writeString(promoCode)
                        writeString(note)
                        writeString(url)
                        payment?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        orderPromoter?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        dayPayment?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        userReferral?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        // Two shipments, for example, produce 1, 2 and then the two shipment
                        // records one after another.
                        shipments?.let { writeInt(1); writeInt(it.size); it.forEach { item -> item.writeToParcel(this, flags) } } ?: writeInt(0)
                        // Non-null booleans are written as 1 or 0 without a flag; the reader
                        // treats any nonzero int as true.
                        writeInt(if (isCredit) 1 else 0)
                        writeInt(if (isCurrentOrder) 1 else 0)
                        writeInt(if (canViewCustomerData) 1 else 0)
                        // Keeps three states: null writes 0, true writes 1, 1 and false writes 1,
                        // 0, matching the nested let in the constructor.
                        deliveryOtpRequired?.let {
                                writeInt(1)
                                writeInt(if (it) 1 else 0)
                        } ?: writeInt(0)
                        writeInt(if (skippedToday) 1 else 0)
                        // These two properties are non-null Strings, so a string is always written
                        // here, which lets the reader apply !! to them.
                        writeString(currencyName)
                        writeString(currencyCode)
                        writeString(paymentLink)
                        // Written last because the constructor reads it last, as its final
                        // argument.
                        writeInt(relativeDate)
                }
        }

        /**
         * Returning 0 declares that the parcel carries no special objects such as file
         * descriptors.
         */
        override fun describeContents(): Int = 0
        /**
         * Serves both payment and dayPayment. None of its fields is nullable, so its parcel layout
         * is a fixed three doubles followed by one int, with no flags.
         */
        data class Payment(
                var calc_grand_total: Double = 0.0,
                val collected_cash: Double = 0.0,
                var remaining_cash: Double = 0.0,
                val day_shipments_count: Int = 0
        ) : Parcelable {
                /**
                 * Order must match writeToParcel: grand total, collected, remaining, then the
                 * shipment count.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readInt()
                )

                /**
                 * Writes raw values only; a default of 0.0 is written as 0.0 like any other value.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeDouble(calc_grand_total)
                        parcel.writeDouble(collected_cash)
                        parcel.writeDouble(remaining_cash)
                        parcel.writeInt(day_shipments_count)
                }

                override fun describeContents(): Int {
                        return 0
                }

                /**
                 * Naming the companion CREATOR is what Android's Parcelable lookup needs, and
                 * OrderDetails calls Payment.CREATOR.createFromParcel directly when its flag is 1.
                 */
                companion object CREATOR : Parcelable.Creator<Payment> {
                        override fun createFromParcel(parcel: Parcel): Payment {
                                return Payment(parcel)
                        }

                        override fun newArray(size: Int): Array<Payment?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        /**
         * Holds one flag per payment method plus a status string; all fields are non-null, so none
         * of them carries a presence int.
         */
        data class PaymentInfo(
                val cash: Boolean = false,
                val wallet: Boolean = false,
                val online: Boolean = false,
                val status: String = "",
                val bank_transfer: Boolean = false
        ) : Parcelable {
                /**
                 * Booleans come back from 0/1 ints. status is read with !!, which holds only
                 * because the writer always writes the non-null status.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                )

                /**
                 * Writes in the same order as the constructor reads, with bank_transfer last after
                 * status.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(if (cash) 1 else 0)
                        parcel.writeInt(if (wallet) 1 else 0)
                        parcel.writeInt(if (online) 1 else 0)
                        parcel.writeString(status)
                        parcel.writeInt(if (bank_transfer) 1 else 0)
                }

                override fun describeContents(): Int {
                        return 0
                }

                companion object CREATOR : Parcelable.Creator<PaymentInfo> {
                        override fun createFromParcel(parcel: Parcel): PaymentInfo {
                                return PaymentInfo(parcel)
                        }

                        override fun newArray(size: Int): Array<PaymentInfo?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        /**
         * Holds the customer identity fields; businessVerification and segment are nested
         * Parcelables from ShipmentDetails.
         */
        data class Client(
                val id: Int? = null,
                @SerializedName("business_verification")
                val businessVerification: ShipmentDetails.BusinessVerification?,
                @SerializedName("client_name")
                val clientName: String? = "",
                @SerializedName("client_phone")
                var clientPhone: String? = "",
                @SerializedName("facility_name")
                val facilityName: String? = "",
                @SerializedName("is_key_account")
                val isKeyAccount: Boolean = false,
                val segment: ShipmentDetails.Segment?
        ) : Parcelable {
                /**
                 * id and the two nested objects each carry a flag. The three strings rely on
                 * readString returning null for a null written by writeString, and isKeyAccount is
                 * a plain 0/1 int.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                        parcel.readInt().let { if (it == 0) null else ShipmentDetails.BusinessVerification.CREATOR.createFromParcel(parcel) },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt().let { if (it == 0) null else ShipmentDetails.Segment.CREATOR.createFromParcel(parcel) }
                )

                /**
                 * Mirrors the constructor: the id flag, the business verification flag and object,
                 * three strings, the key-account int, then the segment flag and object.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.apply {
                                id?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
                                businessVerification?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                                writeString(clientName)
                                writeString(clientPhone)
                                writeString(facilityName)
                                writeInt(if (isKeyAccount) 1 else 0)
                                segment?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                        }
                }

                override fun describeContents(): Int = 0
                companion object CREATOR : Parcelable.Creator<Client> {
                        override fun createFromParcel(parcel: Parcel): Client {
                                return Client(parcel)
                        }

                        override fun newArray(size: Int): Array<Client?> {
                                return arrayOfNulls(size)
                        }
                }
        }
        /**
         * Holds the basket items with a count and delivery location. items_count is a separate
         * field and is not derived from the list size.
         */
        data class Basket(
                val items: List<Item>?,
                val items_count: Int? = 0,
                var location: Location?,
                val replacement_option: String? = ""
        ) : Parcelable {
                /**
                 * Reads a list, then a flagged Int, then a flagged Location and a plain string, in
                 * the order the writer uses.
                 */
                constructor(parcel: Parcel) : this(
                        parcel.readInt().let { int ->
                                if (int != 0) {
                                        // As with shipments, a present but empty list is read as
                                        // size 0 and stays non-null.
                                        val size = parcel.readInt()
                                        arrayListOf<Item>().apply { repeat(size) { add(Item.CREATOR.createFromParcel(parcel)) } }
                                } else null
                        },  // يمكن أن يكون null
                        parcel.readInt().let { if (it == 0) null else parcel.readInt() },  // يمكن أن يكون null
                        parcel.readInt().let { if (it == 0) null else Location.CREATOR.createFromParcel(parcel) },
                        parcel.readString()
                )

                /**
                 * Each nullable field is framed with its flag so the reader knows whether a value
                 * follows.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.apply {
                                items?.let {  // تحقق من null
                                        writeInt(1)
                                        writeInt(it.size)
                                        it.forEach { item -> item.writeToParcel(this, flags) }
                                } ?: writeInt(0)

                                items_count?.let {  // تحقق من null
                                        writeInt(1)
                                        writeInt(it)
                                } ?: writeInt(0)

                                // location is a var, so the location present at write time is what
                                // gets serialized.
                                location?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
                                writeString(replacement_option)
                        }
                }

                /**
                 * No file descriptors are written, so 0 is returned.
                 */
                override fun describeContents(): Int = 0

                /**
                 * Holds one shipment inside the basket; it is also an IBasketItem and carries its
                 * own ShipmentDetails.Item list.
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
                         * Reads the branch with a flag, the item list with a flag and size, two
                         * strings, the flagged shipment id and the status string.
                         */
                        constructor(parcel: Parcel) : this(
                                parcel.readInt().let { if (it == 0) null else ShipmentDetails.Branch.CREATOR.createFromParcel(parcel) },
                                parcel.readInt().let {
                                        if (it == 0) null else {
                                                // The size is read only after a nonzero flag,
                                                // matching the writer, which writes size only when
                                                // items is non-null.
                                                val size = parcel.readInt()
                                                arrayListOf<ShipmentDetails.Item>().apply { repeat(size) { add(ShipmentDetails.Item.CREATOR.createFromParcel(parcel)) } }
                                        }
                                },
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                                parcel.readString()
                        )

                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                                parcel.let {
                                        // The outer it is the Parcel, and the branch is named
                                        // explicitly so that it is not shadowed.
                                        branch?.let { branch -> it.writeInt(1); branch.writeToParcel(it, flags) } ?: it.writeInt(0)
                                        // Inside forEach, it becomes the list element, which is
                                        // why the parcel is passed by its parameter name rather
                                        // than as it.
                                        items?.let { i -> it.writeInt(1); it.writeInt(i.size); i.forEach { it.writeToParcel(parcel, flags) } } ?: it.writeInt(0)
                                        it.writeString(shipment_code)
                                        it.writeString(delivery_date)
                                        // The shipment id is named id here so that it still refers
                                        // to the Parcel for both writes.
                                        shipment_id?.let { id -> it.writeInt(1); it.writeInt(id) } ?: it.writeInt(0)
                                        it.writeString(shipment_status)
                                }
                        }

                        /**
                         * No file descriptors are written, so 0 is returned.
                         */
                        override fun describeContents(): Int = 0
                        companion object CREATOR : Parcelable.Creator<Item> {
                                override fun createFromParcel(parcel: Parcel): Item = Item(parcel)
                                override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
                        }
                }

                /**
                 * Coordinates are nullable Doubles, each framed by a flag; the four strings are
                 * written directly.
                 */
                data class Location(
                        val address_details: String? = "",
                        val address_title: String? = "",
                        val full_address: String? = "",
                        val note: String? = null,
                        val lat: Double? = 0.0,
                        val lng: Double? = 0.0
                ) : Parcelable {
                        /**
                         * The default lat of 0.0 is not null, so it is written as 1, 0.0 and comes
                         * back as 0.0; only an explicit null comes back as null.
                         */
                        constructor(parcel: Parcel) : this(
                                parcel.readString(),  // يمكن أن يكون null
                                parcel.readString(),  // يمكن أن يكون null
                                parcel.readString(),  // يمكن أن يكون null
                                parcel.readString(),  // يمكن أن يكون null
                                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },  // يمكن أن يكون null
                                parcel.readInt().let { if (it == 0) null else parcel.readDouble() }   // يمكن أن يكون null
                        )

                        /**
                         * Writes the four strings and then each coordinate as a flag followed,
                         * when present, by the double.
                         */
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                                parcel.apply {
                                        writeString(address_details)  // يمكن أن يكون null
                                        writeString(address_title)    // يمكن أن يكون null
                                        writeString(full_address)     // يمكن أن يكون null
                                        writeString(note)             // يمكن أن يكون null
                                        lat?.let { writeInt(1); writeDouble(it) } ?: writeInt(0)  // تحقق من null
                                        lng?.let { writeInt(1); writeDouble(it) } ?: writeInt(0)  // تحقق من null
                                }
                        }

                        override fun describeContents(): Int {
                                return 0
                        }

                        /**
                         * Used by Basket's constructor after a nonzero location flag.
                         */
                        companion object CREATOR : Parcelable.Creator<Location> {
                                override fun createFromParcel(parcel: Parcel): Location {
                                        return Location(parcel)
                                }

                                override fun newArray(size: Int): Array<Location?> {
                                        return arrayOfNulls(size)
                                }
                        }
                }

                /**
                 * Called from the OrderDetails Parcel constructor whenever the basket flag is
                 * nonzero.
                 */
                companion object CREATOR : Parcelable.Creator<Basket> {
                        override fun createFromParcel(parcel: Parcel): Basket {
                                return Basket(parcel)
                        }

                        override fun newArray(size: Int): Array<Basket?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        /**
         * Top-level entry point that Android uses to rebuild an OrderDetails from a Parcel;
         * newArray returns an array of nulls of the requested size for the framework to fill.
         */
        companion object CREATOR : Parcelable.Creator<OrderDetails> {
                override fun createFromParcel(parcel: Parcel): OrderDetails {
                        return OrderDetails(parcel)
                }

                override fun newArray(size: Int): Array<OrderDetails?> {
                        return arrayOfNulls(size)
                }
        }
}
