package app.theme

import com.pelnero.operation.R

/** Texts shown where a value is missing. */
object EmptyValues {
    val noOrderId = R.string.wallet_no_order_id
}
