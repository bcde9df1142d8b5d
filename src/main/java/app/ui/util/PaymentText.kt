/*
 * Pairs Arabic and English payment prompt texts, both defaulting to a tap card or device on the
 * back prompt.
 */
package app.ui.util

data class PaymentText(
    val paymentTextAr: String = "مرر البطاقة / الجهاز من الخلف",
    val paymentTextEn: String = "Tap Card / Device On Back"
)
