/*
 * Transaction kinds, serializable with kotlinx under their constant names: purchase, refund or
 * reversal.
 */
package io.weldaria.sdk.utils.enums

import kotlinx.serialization.Serializable

@Serializable
enum class TransactionType {
    PURCHASE,
    REFUND,
    REVERSAL;
}
