package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A page of reconciliations, as the plugin sends it under "reconciliationPageResultJson".
 */
@Parcelize
@Serializable
data class ReconciliationList(
    val count: Int,
    @SerialName("reconciliations") val reconciliations: List<ReconciliationReceipt> = emptyList(),
) : Parcelable
