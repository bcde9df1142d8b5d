package listres

import com.pelnero.operation.R

/** View ids of the done-orders screen. */
object DoneOrdersListIds {
    val contentFrame = R.id.doneOrdersContentFrame
}
