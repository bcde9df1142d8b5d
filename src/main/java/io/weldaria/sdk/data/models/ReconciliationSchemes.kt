/*
 * Groups a labelled scheme name with two sets of details, pos and host, so the whole scheme is
 * serializable and parcelable.
 */
package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ReconciliationSchemes(
    val name: LabelField<String>,
    val pos: ReconciliationSchemesDetails,
    val host: ReconciliationSchemesDetails,
) : Parcelable
