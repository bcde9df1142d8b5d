/*
 * Holds a Parcelable role whose id defaults to -1, with two nullable titles.
 */
package com.pelnero.datacore.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Role(

    val id: Int = -1,
    val title: String?= null,
    val title_ar: String?= null

) : Parcelable
