/*
 * Holds one wallet transaction read by Gson, each field bound to the JSON key in its annotation;
 * all fields are nullable, so missing keys leave null.
 */
package wallet.transaction

import app.time4.DateTime
import com.google.gson.annotations.SerializedName as JsonField

data class WalletTransaction(
    @JsonField("amount")
    val amount: Double?,
    @JsonField("date")
    val date: DateTime?,
    @JsonField("icon")
    val icon: String?,
    @JsonField("note")
    val note: String?,
    @JsonField("order_id")
    val orderId: Int?,
    @JsonField("payment_method")
    val paymentMethod: String?,
    @JsonField("status")
    val status: String?,
    @JsonField("title")
    val title: String?
)
