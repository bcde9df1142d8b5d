/*
 * Follows a payment session. Opening yields TransactionData, closing yields a Session that may be
 * null, and failing yields a SessionFailure.
 */
package io.weldaria.sdk.utils.listeners

import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.data.models.Session

interface SessionListener {
    fun onSessionOpen(transactionData: TransactionData)
    fun onSessionClosed(session: Session?)
    fun onSessionFailed(failure: SessionFailure)
}
