/*
 * Models a branch list response in which each branch row carries mutable paging and expansion
 * state.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class AggregatedBranchesResponse(
    val branches: List<AggregatedBranch> = emptyList(),
    val shipments_count: Int = 0
) {
    @Parcelize
    open class AggregatedBranch(
        val id: Int,
        val name: String,
        val count: Int = 0,
        var currentPage: Int = 0,
        var pagesCount: Int = 0,
        var expanded: Boolean = false,
    ) : AggregatedIRow, Parcelable {
        /**
         * Equality and hash use only id, so rows that differ only in paging or expansion state are
         * equal. The runtime classes must match, so a subclass instance never equals a base
         * instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AggregatedBranch

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return id
        }
    }
}
