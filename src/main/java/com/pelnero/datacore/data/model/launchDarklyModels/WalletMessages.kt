/*
 * Holds wallet label texts parsed from JSON. Each label is null when its key is absent, so callers
 * need a fallback.
 */
package com.pelnero.datacore.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class WalletMessages(
    @SerializedName("balance_label")
    val balanceLabel: String? = null,
    @SerializedName("warning_label")
    val warningLabel: String? = null,
    @SerializedName("settled_balance_label")
    val settledBalanceLabel: String? = null,
)
