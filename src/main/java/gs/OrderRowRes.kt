package gs

import com.pelnero.operation.R

/** Texts of a done order's row in the driver's history. */
object StringRes2 {
    val UNKNOWN_CUSTOMER = R.string.unknown_customer
    val ORDER_ID = R.string.order_id_prefix
    val TOTAL_AMOUNT = R.string.done_order_total_amount
    val DELIVERED = R.string.order_status_delivered
    val CANCELLED = R.string.cancelled
}

/** Colours of a done order's status. */
object ColorRes2 {
    val DELIVERED = R.color.status_done
    val CANCELLED = R.color.status_cancelled
}

/** Icons of a done order's status. */
object DrawableRes2 {
    val DELIVERED = R.drawable.ic_status_done
    val CANCELLED = R.drawable.ic_status_cancelled
}
