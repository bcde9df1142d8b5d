/*
 * Nests the shipment's pieces as Parcelable types written in two styles. The outer class, Basket,
 * Payment, OrderPayment, ShipmentPayment and PaymentState use @Parcelize, so the Kotlin plugin
 * generates their parcel code from the constructor fields. Branch, City, Item, ItemData, Segment
 * and BusinessVerification write themselves by hand, and each Parcel constructor reads exactly the
 * order its writeToParcel writes. A field added to one side must therefore be added to the other
 * at the same place. Branch and City are also MultiSelectRow entries that compare by id alone.
 */
package com.pelnero.datacore.data.model

import android.os.Parcel
import android.os.Parcelable
import app.time4.DateOnly
import app.time4.TimeOnly
import com.google.gson.annotations.SerializedName
import com.pelnero.domaincore.model.base.MultiSelectRow
import kotlinx.parcelize.Parcelize

/**
 * One shipment as the backend sends it: status, people, client, basket and payment. Field names
 * are the JSON names the screens read; the nested types that other models parcel by hand
 * (Branch, City, Item, Segment, BusinessVerification) carry their own CREATOR.
 */
@Parcelize
data class ShipmentDetails(
    val id: Int = 0,
    val code: String? = null,
    var current_status: String = "",
    val url: String? = null,
    val note: String? = null,
    val promo_code: String? = null,
    @SerializedName("is_credit") val isCredit: Boolean? = false,
    val delivery_date: DateOnly? = null,
    val interval_start_time: TimeOnly? = null,
    val interval_end_time: TimeOnly? = null,
    val shopper: RoleUser? = null,
    val driver: RoleUser? = null,
    @SerializedName("order_promoter") val orderPromoter: RoleUser? = null,
    @SerializedName("user_promoter") val userReferral: RoleUser? = null,
    val client: OrderDetails.Client,
    val basket: Basket,
    val payment: Payment,
    val order: OrderShipment? = null
) : Parcelable {

    /**
     * branch and location have no default, unlike items and replacement_option, so code that
     * builds a Basket must supply both.
     */
    @Parcelize
    data class Basket(
        val branch: Branch,
        val items: List<Item> = emptyList(),
        val location: OrderDetails.Basket.Location,
        val replacement_option: String? = null
    ) : Parcelable

    /**
     * Keeps order-level and shipment-level amounts apart, and either side may be null.
     */
    @Parcelize
    data class Payment(
        val order: OrderPayment? = null,
        val shipment: ShipmentPayment? = null
    ) : Parcelable

    @Parcelize
    data class OrderPayment(
        val calc_grand_total: Double? = null,
        val collected_cash: Double? = null,
        val order_payment: PaymentState? = null
    ) : Parcelable

    /**
     * delivery_cost and delivery_incentive are non-null with 0.0 as their Kotlin default, so they
     * can be summed directly. The other amounts need a null check.
     */
    @Parcelize
    data class ShipmentPayment(
        val grand_total: Double? = null,
        val collected_cash: Double? = null,
        val delivery_cost: Double = 0.0,
        val delivery_incentive: Double = 0.0,
        val total_cost_from_supplier: Double? = null,
        val cart_total_before_discount: Double? = null,
        val shipment_payment: PaymentState? = null
    ) : Parcelable

    /** What is still to be paid and which ways of paying are open. */
    @Parcelize
    data class PaymentState(
        val remaining_cash: Double? = null,
        val cash: Boolean = false,
        val wallet: Boolean = false,
        val online: Boolean = false,
        val bank_transfer: Boolean = false
    ) : Parcelable

    /**
     * Parcel layout: id, name, the selection flag as an int, then city as a nested parcelable that
     * may be null.
     */
    class Branch(
        val id: Int = 0,
        val name: String = "",
        override var isSelected: Boolean = false,
        val city: City? = null
    ) : Parcelable, MultiSelectRow {
        /**
         * name is not nullable, so a null string from the parcel becomes an empty one. city is
         * read with City's class loader so that its CREATOR can be found.
         */
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.readInt() != 0,
            parcel.readParcelable(City::class.java.classLoader))

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeString(name)
            // Written as 1 or 0, and the constructor takes any non-zero int as true.
            out.writeInt(if (isSelected) 1 else 0)
            // writeParcelable puts the class name before the fields. A null city is written as a
            // null marker, which readParcelable returns as null.
            out.writeParcelable(city, flags)
        }

        override fun describeContents() = 0
        /**
         * Equality and hash use id only, so Branch(3, "A", isSelected = true) equals Branch(3,
         * "B"). Toggling isSelected therefore never moves a branch within a hash set.
         */
        override fun equals(other: Any?) = other is Branch && other.id == id
        override fun hashCode() = id

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Branch> {
                override fun createFromParcel(parcel: Parcel) = Branch(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Branch>(size)
            }
        }
    }

    /**
     * Same layout as Branch without the city. name stays nullable, so a null that was written is
     * read back as null.
     */
    class City(
        val id: Int = 0,
        val name: String? = null,
        override var isSelected: Boolean = false
    ) : Parcelable, MultiSelectRow {
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString(), parcel.readInt() != 0)

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeString(name)
            out.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents() = 0
        /**
         * Compared by id alone, as Branch is.
         */
        override fun equals(other: Any?) = other is City && other.id == id
        override fun hashCode() = id

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<City> {
                override fun createFromParcel(parcel: Parcel) = City(parcel)
                override fun newArray(size: Int) = arrayOfNulls<City>(size)
            }
        }
    }

    /** A group of the basket (group_name with its product rows in data). */
    class Item(
        val group_name: String? = null,
        val data: ArrayList<ItemData>? = null
    ) : Parcelable {
        /**
         * writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
         * null, so a null data stays null rather than becoming empty. Each row is rebuilt through
         * ItemData.CREATOR.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(ItemData.CREATOR)
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(group_name)
            out.writeTypedList(data)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel) = Item(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Item>(size)
            }
        }
    }

    /** One product row of the basket. */
    class ItemData(
        val id: Int? = null,
        val sku: String? = null,
        val title: String? = null,
        val sub_title: String? = null,
        val image: String? = null,
        val consumable_display: String? = null,
        val quantity: Int? = null,
        var ordered_quantity: Int? = null,
        val price: Double? = null,
        val total_item_cost: Double? = null,
        val status: String? = null,
        val package_id: Int? = null,
        // The aggregated basket's rows: the quantity over all the branch's shipments, how many
        // shipments hold the product, and whether they price it differently.
        val quantity_sum: Int? = null,
        val shipments_count: Int? = null,
        val different_price: Boolean? = null
    ) : Parcelable, IBasketItem, AggregatedIRow {
        /**
         * Nullable numbers and the Boolean go through writeValue and readValue, which tag each
         * value's type so that a null survives. Strings use readString, which also carries null.
         * All fifteen reads follow writeToParcel's order one for one, so swapping price and
         * total_item_cost on one side would silently swap their values.
         */
        constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Double::class.java.classLoader) as Double?,
            parcel.readValue(Double::class.java.classLoader) as Double?,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeString(sku)
            out.writeString(title)
            out.writeString(sub_title)
            out.writeString(image)
            out.writeString(consumable_display)
            out.writeValue(quantity)
            // ordered_quantity is the row's only var, and the copy gets whatever value it holds
            // when parcelled.
            out.writeValue(ordered_quantity)
            out.writeValue(price)
            out.writeValue(total_item_cost)
            out.writeString(status)
            out.writeValue(package_id)
            out.writeValue(quantity_sum)
            out.writeValue(shipments_count)
            out.writeValue(different_price)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemData> {
                override fun createFromParcel(parcel: Parcel) = ItemData(parcel)
                override fun newArray(size: Int) = arrayOfNulls<ItemData>(size)
            }
        }
    }

    /** A business segment (also offered as a cancel reason): name and image. */
    class Segment(
        val id: Int? = null,
        val name: String? = null,
        val image: String? = null
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString(), parcel.readString()
        )

        /** Whether the segment is ticked in a choice list (screen state, not sent or parcelled). */
        var isSelected: Boolean = false

        /**
         * isSelected is not written, so a ticked Segment read back from a parcel arrives with
         * isSelected false.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeValue(id)
            out.writeString(name)
            out.writeString(image)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Segment> {
                override fun createFromParcel(parcel: Parcel) = Segment(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Segment>(size)
            }
        }
    }

    /** The client's business verification: its status and type, each a titled value. */
    class BusinessVerification(
        val business_status: Title? = null,
        val verification_type: Title? = null
    ) : Parcelable {
        /**
         * Both titles are read with Title's class loader, in the order writeToParcel writes them,
         * and either may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Title::class.java.classLoader),
            parcel.readParcelable(Title::class.java.classLoader)
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(business_status, flags)
            out.writeParcelable(verification_type, flags)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BusinessVerification> {
                override fun createFromParcel(parcel: Parcel) = BusinessVerification(parcel)
                override fun newArray(size: Int) = arrayOfNulls<BusinessVerification>(size)
            }
        }
    }
}
