/*
 * Bulk status states: still in progress, a plain boolean result, or a successful response.
 */
package app.order.state

import com.pelnero.datacore.data.model.ChangeBulkStatusResponse

sealed class BulkStatusResult {
    object InProgress : BulkStatusResult()
    class BooleanResult(val flag: Boolean) : BulkStatusResult()
    class SuccessResult(val response: ChangeBulkStatusResponse) : BulkStatusResult()
}
