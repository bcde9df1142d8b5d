/*
 * Holds the applied filters as four optional Int-keyed maps (branches, drivers, cities, products)
 * plus an optional driverAssign string, and moves them through an Android Parcel. writeToParcel
 * and the private constructor share one fixed layout. Each map, in that order, gets a presence
 * flag, then its size and key/value pairs, and the string comes last. The CREATOR builds instances
 * through that constructor. A change to either side must be mirrored on the other, or every later
 * field is read from the wrong offset.
 */
package app.shipment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnero.datacore.data.model.ProductFilter
import com.pelnero.datacore.data.model.RoleUser
import com.pelnero.datacore.data.model.ShipmentDetails

/**
 * Model class for applied filters
 **/
data class FiltersResult(@SerializedName("branchesAppliedFilter")
                         val branchesAppliedFilter: LinkedHashMap<Int, ShipmentDetails.Branch?>? = null,
                         @SerializedName("driversAppliedFilter")
                         val driversAppliedFilter: LinkedHashMap<Int, RoleUser?>? = null,
                         @SerializedName("citiesAppliedFilter")
                         val citiesAppliedFilter: LinkedHashMap<Int, ShipmentDetails.City?>? = null,
                         @SerializedName("productsAppliedFilter")
                         val productsAppliedFilter: LinkedHashMap<Int, ProductFilter?>? = null,
                         @SerializedName("driverAssign")
                         var driverAssign: String? = null
) : Parcelable {

    companion object {
        /**
         * Parcelable requires a static CREATOR field, and JvmField exposes this one as a plain
         * Java field instead of a companion getter.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<FiltersResult> {
            override fun createFromParcel(parcel: Parcel) = FiltersResult(parcel)

            override fun newArray(size: Int) = arrayOfNulls<FiltersResult?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 marks a null map. An empty map writes 1 and then a size of 0, so null and
        // empty stay distinct when read back.
        if (branchesAppliedFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(branchesAppliedFilter.size)
            for ((key, value) in branchesAppliedFilter)
                // Each entry is written as its key and then its value, and apply only chains the
                // second write. For a map {5 -> b} the whole section is 1, 1, 5, b.
                parcel.writeInt(key).apply { parcel.writeParcelable(value, flags) }
        }

        if (driversAppliedFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(driversAppliedFilter.size)
            for ((key, value) in driversAppliedFilter)
                parcel.writeInt(key).apply { parcel.writeParcelable(value, flags) }
        }

        if (citiesAppliedFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(citiesAppliedFilter.size)
            for ((key, value) in citiesAppliedFilter)
                parcel.writeInt(key).apply { parcel.writeParcelable(value, flags) }
        }

        if (productsAppliedFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productsAppliedFilter.size)
            for ((key, value) in productsAppliedFilter)
                parcel.writeInt(key).apply { parcel.writeParcelable(value, flags) }
        }

        // Written after all four map sections, matching the final readString in the constructor.
        parcel.writeString(driverAssign)
    }

    private constructor(parcel: Parcel) : this(
            parcel.readInt().run {
                // Here this is the presence flag. A 0 yields null and reads no size or entries.
                if (this == 0) null else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps the written iteration order, so filter order survives
                    // the round trip. The size only sets the initial capacity.
                    LinkedHashMap<Int, ShipmentDetails.Branch?>(size).apply {
                        for (i in 0 until size)
                            // Kotlin evaluates arguments left to right, so the key is read before
                            // the value, as writeToParcel wrote them. FiltersResult's class loader
                            // lets readParcelable load the value class.
                            put(parcel.readInt(), parcel.readParcelable(FiltersResult::class.java.classLoader))
                    }
                }
            },
            parcel.readInt().run {
                if (this == 0) null else {
                    val size = parcel.readInt()
                    LinkedHashMap<Int, RoleUser?>(size).apply {
                        for (i in 0 until size)
                            put(parcel.readInt(), parcel.readParcelable(FiltersResult::class.java.classLoader))
                    }
                }
            },
            parcel.readInt().run {
                if (this == 0) null else {
                    val size = parcel.readInt()
                    LinkedHashMap<Int, ShipmentDetails.City?>(size).apply {
                        for (i in 0 until size)
                            put(parcel.readInt(), parcel.readParcelable(FiltersResult::class.java.classLoader))
                    }
                }
            },
            parcel.readInt().run {
                if (this == 0) null else {
                    val size = parcel.readInt()
                    LinkedHashMap<Int, ProductFilter?>(size).apply {
                        for (i in 0 until size)
                            put(parcel.readInt(), parcel.readParcelable(FiltersResult::class.java.classLoader))
                    }
                }
            },
            parcel.readString()
    )
}
