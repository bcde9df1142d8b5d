package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One line of a reconciliation receipt: its label with the count and amount it sums.
 */
@Parcelize
@Serializable
data class ReconciliationLabelField(
    val label: LocalizationField,
    val count: Int,
    val amount: String,
) : Parcelable
