/*
 * Reports an unsupported SDK version to a refund listener as an InvalidStatus failure whose list
 * holds only UNSUPPORTED_SDK_VERSION.
 */
package app.weldaria.logic

import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefundUnsupportedVersionLambda(
    private val listener: RefundListener
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Switching to Dispatchers.Main means the listener is called on the main thread whatever
        // dispatcher invoked this.
        withContext(Dispatchers.Main) {
            listener.onRefundFailed(
                RefundFailure.InvalidStatus(
                    listOf(
                        StatusCheckError.UNSUPPORTED_SDK_VERSION
                    )
                )
            )
        }
    }
}
