/*
 * Models a response that lists branches with a total shipment count. Both fields have defaults, so
 * a response built with no arguments has no branches and a zero count. Each branch is an
 * ExpandableAdapter item and a Parcelable. It carries paging state and whether it is expanded.
 */
package com.pelnero.operation.data.model

import adapter.ExpandableAdapter
import android.os.Parcel
import android.os.Parcelable

data class AggregatedBranchesResponse(
    val branches: List<AggregatedBranch> = listOf(),
    val shipments_count: Int = 0
) {
    open class AggregatedBranch(
        val id: Int,
        val name: String,
        val count: Int = 0,
        var currentPage: Int = 0,
        var pagesCount: Int = 0,
        var expanded: Boolean = false
    ) : ExpandableAdapter.Item, Parcelable {

        /**
         * Equality and the hash code use only id. Two branches with the same id but a different
         * name, count, page or expanded state are therefore equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AggregatedBranch

            return id == other.id
        }

        override fun hashCode(): Int {
            return id
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order, with expanded stored as 1 or 0. Creator must
         * read them back in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeString(name)
            out.writeInt(count)
            out.writeInt(currentPage)
            out.writeInt(pagesCount)
            out.writeInt(if (expanded) 1 else 0)
        }

        class Creator : Parcelable.Creator<AggregatedBranch> {
            override fun createFromParcel(parcel: Parcel): AggregatedBranch {
                // Reads the fields in writeToParcel's order. Any non-zero final int restores
                // expanded as true.
                return AggregatedBranch(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AggregatedBranch?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AggregatedBranch> = Creator()
        }
    }
}
