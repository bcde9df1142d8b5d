package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The totals of a reconciliation over all schemes, as the terminal (pos) and the host counted them.
 */
@Parcelize
@Serializable
data class ReconciliationDetails(
    val pos: ReconciliationSchemesDetails,
    val host: ReconciliationSchemesDetails,
) : Parcelable
