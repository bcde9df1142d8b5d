package com.pelnero.operation.data.model.wallet

import time.Timestamp
import com.google.gson.annotations.SerializedName

// Transaction Model
data class WalletTransaction(
    @SerializedName("amount") val amount: Double?,
    @SerializedName("date") val date: Timestamp?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("note") val note: String?,
    @SerializedName("order_id") val orderId: Int?,
    @SerializedName("payment_method") val paymentMethod: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("title") val title: String?
)
