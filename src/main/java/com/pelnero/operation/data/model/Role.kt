/*
 * A Parcelable role with an id and nullable title and title_ar strings.
 */
package com.pelnero.operation.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Role(
    val id: Int,
    val title: String?,
    val title_ar: String?
) : Parcelable
