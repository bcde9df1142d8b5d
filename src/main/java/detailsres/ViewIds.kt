package detailsres

import com.pelnero.operation.R

/** View ids of the done order's screen. */
object ViewIds {
    val ORDER_DETAILS_ID = R.id.doneOrderDetailsContainer
}
