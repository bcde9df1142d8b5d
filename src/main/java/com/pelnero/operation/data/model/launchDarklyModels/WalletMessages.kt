/*
 * Optional wallet labels for balance, warning and settled balance, each read from its own JSON
 * key.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class WalletMessages(
    @SerializedName("balance_label") val balanceLabel: String? = null,
    @SerializedName("warning_label") val warningLabel: String? = null,
    @SerializedName("settled_balance_label") val settledBalanceLabel: String? = null,
)
