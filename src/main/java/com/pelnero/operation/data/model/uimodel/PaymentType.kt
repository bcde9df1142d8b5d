/*
 * Maps each of the four payment types to a fixed display label, such as "Cash Only".
 */
package com.pelnero.operation.data.model.uimodel

enum class PaymentType(val text: String) {
    CASH("Cash Only"),
    CREDIT("Credit"),
    PARTIALLY_PAID("Partially Paid"),
    FULLY_PAID("Fully Paid"),
}
