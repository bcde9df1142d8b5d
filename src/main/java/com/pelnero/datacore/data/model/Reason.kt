/*
 * Holds a Parcelable reason with optional title and SMS text and a mutable selection flag.
 * Identity rests on id alone.
 */
package com.pelnero.datacore.data.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Reason(

    val id: Int,
    val title: String? = null,
    val sms: String? = null,
    var isSelected: Boolean = false

) : Parcelable {

    // Reasons are considered equal when their ids match
    override fun equals(other: Any?): Boolean {

        return other is Reason && other.id == id

    }

    /**
     * Returning id keeps hashCode consistent with equals, so toggling isSelected never moves a
     * Reason within a hash set.
     */
    override fun hashCode(): Int {

        return id

    }

}
