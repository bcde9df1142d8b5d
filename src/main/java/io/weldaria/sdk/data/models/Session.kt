package io.weldaria.sdk.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A payment session as the plugin reports it once closed (receiptJson of the session command).
 */
@Parcelize
@Serializable
data class Session(
    val id: String,
    val status: String,
    val amount: String? = null,
) : Parcelable
