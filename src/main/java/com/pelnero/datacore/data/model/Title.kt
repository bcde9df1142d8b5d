/*
 * Pairs a numeric id with an optional title, parcelable between Android components.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Title(
    val id: Int,
    val title: String?
): Parcelable
