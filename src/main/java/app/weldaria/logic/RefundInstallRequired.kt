package app.weldaria.logic

import kotlinx.coroutines.CoroutineScope
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.listeners.RefundListener
import java.util.UUID

// File: app/weldaria/logic/RefundInstallRequired.kt
// Type: class
// Name: RefundInstallRequired
// Package: app.weldaria.logic
// Description: Helper to perform a refund with installation check.
// Logic: If plugin is installed, delegates to logic.refund with provided parameters; otherwise reports NOT_INSTALLED failure.
// Parameters: logic: WeldaRiaLogicBase, uuid: UUID, amount: Long, referenceId: String, message: String, flag1: Boolean, flag2: Boolean, flag3: Boolean, flag4: Boolean, timeout: Long, extra: String, listener: RefundListener
// Returns: Unit

internal class RefundInstallRequired(
    private val logic: WeldaRiaLogicBase,
    private val uuid: UUID,
    private val amount: Long,
    private val referenceId: String,
    private val message: String,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val flag3: Boolean,
    private val flag4: Boolean,
    private val timeout: Long,
    private val extra: String,
    private val listener: RefundListener
) {
    /**
     * A missing plugin yields a failure result instead of a refund attempt, the same gate as the
     * get-transaction flow.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (logic.checkPluginInstalled()) {
            // Arguments are passed by position. flag1 to flag4 are all Boolean, and amount and
            // timeout are both Long, so swapped values still compile. Keep this order matching
            // refund's parameters.
            logic.refund(
                uuid,
                amount,
                referenceId,
                message,
                flag1,
                flag2,
                flag3,
                flag4,
                timeout,
                extra,
                listener
            )
        } else {
            // No refund call is made here; the listener receives InvalidStatus with the single
            // NOT_INSTALLED error.
            listener.onRefundFailed(
                RefundFailure.InvalidStatus(
                    listOf(
                        StatusCheckError.NOT_INSTALLED
                    )
                )
            )
        }
    }
}
