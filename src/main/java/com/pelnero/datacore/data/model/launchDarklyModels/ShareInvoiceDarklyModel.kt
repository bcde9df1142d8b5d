/*
 * Gson-mapped flags for showing the WhatsApp-share and open-invoice buttons; each stays true
 * unless the JSON sets it false.
 */
package com.pelnero.datacore.data.model.launchDarklyModels

import com.google.gson.annotations.SerializedName

data class ShareInvoiceDarklyModel(
    @SerializedName("show_share_invoice_on_whatsapp_button")
    val showShareInvoiceOnWhatsapp:Boolean=true,
    @SerializedName("show_open_invoice_button")
    val showOpenInvoiceButton:Boolean=true
)
