/*
 * Gson maps two invoice-sharing button flags from JSON. Both default to true, so a missing key
 * leaves its button shown.
 */
package com.pelnero.operation.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class ShareInvoiceDarklyModel(
    @SerializedName("show_share_invoice_on_whatsapp_button")
    val showShareInvoiceOnWhatsapp: Boolean = true,
    @SerializedName("show_open_invoice_button")
    val showOpenInvoiceButton: Boolean = true
)
