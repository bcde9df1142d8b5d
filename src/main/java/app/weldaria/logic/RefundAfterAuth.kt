package app.weldaria.logic

import io.weldaria.sdk.utils.listeners.RefundListener
import java.util.UUID

// File: app/weldaria/logic/RefundAfterAuth.kt
// Type: class
// Name: RefundAfterAuth
// Package: app.weldaria.logic
// Description: Helper to perform a refund transaction after authentication.
// Logic: Delegates all parameters to WeldaRiaLogicBase.refund.
// Parameters: logic: WeldaRiaLogicBase, uuid: UUID, amount: Long, referenceId: String, message: String, flag1: Boolean, flag2: Boolean, flag3: Boolean, flag4: Boolean, timeout: Long, extra: String, listener: RefundListener
// Returns: Unit

internal class RefundAfterAuth(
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
     * Runs no install or login check of its own, unlike the InstallRequired and NotAuthenticated
     * helpers; every outcome comes from logic.refund.
     */
    suspend operator fun invoke() {
        // Positional pass-through: the four Boolean flags, or amount and timeout, can be swapped
        // without a compile error.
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
    }
}
