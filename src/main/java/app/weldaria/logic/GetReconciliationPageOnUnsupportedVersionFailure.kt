/*
 * Fails a reconciliation page request with an invalid status whose sole reason is
 * UNSUPPORTED_SDK_VERSION; it switches no thread itself.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener

internal fun getReconciliationPageOnUnsupportedVersionFailure(listener: GetReconciliationPageListener) {
    listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
}
