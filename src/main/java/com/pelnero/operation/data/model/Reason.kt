/*
 * A Parcelable reason with an optional title and SMS text.
 */
package com.pelnero.operation.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Reason(val id: Int, val title: String? = null, val sms: String? = null, var isSelected: Boolean = false) : Parcelable {
    /**
     * Equality and hashCode use only id, so isSelected and the texts never affect equality.
     */
    override fun equals(other: Any?) = other is Reason && other.id == id

    override fun hashCode() = id
}
