package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * An error shown in the install screen's error card: what failed, where, its code and the way out.
 */
@Serializable
data class ServerErrorMessage(
    val code: Int,
    val error: LocalizationField,
    val source: MessageErrorSource,
    val solution: LocalizationField,
    val level: MessageErrorLevel = MessageErrorLevel.HIGH,
)
