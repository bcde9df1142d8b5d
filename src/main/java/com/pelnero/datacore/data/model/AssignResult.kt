/*
 * Parcelable result pairing an id with a driver and an optional shopper.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AssignResult(
    val id: Int,
    val shopper: Int?,
    val driver: Int
): Parcelable
