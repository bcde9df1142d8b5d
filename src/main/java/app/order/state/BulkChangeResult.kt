/*
 * A bulk status change either left things unchanged or changed them and carries the response.
 */
package app.order.state

import com.pelnero.datacore.data.model.ChangeBulkStatusResponse

sealed class BulkChangeResult {
    object Unchanged : BulkChangeResult()
    class Changed(val response: ChangeBulkStatusResponse) : BulkChangeResult()
}
