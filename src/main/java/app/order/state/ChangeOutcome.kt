/*
 * Change outcomes: nothing, a received response, or an enabled toggle flag.
 */
package app.order.state

import com.pelnero.datacore.data.model.ChangeBulkStatusResponse

sealed class ChangeOutcome {
    object Empty : ChangeOutcome()
    class Responded(val response: ChangeBulkStatusResponse) : ChangeOutcome()
    class Toggled(val enabled: Boolean) : ChangeOutcome()
}
