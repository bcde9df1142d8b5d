/*
 * Holds the debit, credit and total labelled fields for one side of a scheme, used for both pos
 * and host.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ReconciliationSchemesDetails(
    val debit: ReconciliationLabelField,
    val credit: ReconciliationLabelField,
    val total: ReconciliationLabelField,
) : Parcelable
