/*
 * Turns result Bundles from a separate payment process into calls on SDK listener interfaces or on
 * suspend callbacks supplied by the caller. Each handler switches to Dispatchers.IO and reads
 * flags from the bundle in a fixed priority order. It returns at the first case that matches, so
 * each bundle reports a single outcome. Receipt and page payloads arrive as URL-encoded JSON
 * strings and are parsed with kotlinx.serialization, and any decoding failure becomes null rather
 * than an exception. Integer health-check codes go through parseHealthCheckErrors, and an
 * UPDATED_REQUIRED error is sent to onUpdateRequired instead of the listener's failure method.
 */
package app.weldaria.logic

import android.os.Bundle
import app.dalmebex.HealthCheckCode
import io.weldaria.sdk.data.models.ReconciliationList
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.data.models.Session
import io.weldaria.sdk.data.models.TransactionBannerList
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.GetReconcileListener
import io.weldaria.sdk.utils.listeners.GetReconciliationPageListener
import io.weldaria.sdk.utils.listeners.GetTransactionListener
import io.weldaria.sdk.utils.listeners.GetTransactionPageListener
import io.weldaria.sdk.utils.listeners.LogoutListener
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.listeners.RefundListener
import io.weldaria.sdk.utils.listeners.ReversalListener
import io.weldaria.sdk.utils.listeners.SessionListener
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Checks the success flag first, then health-check errors, then the server message. Every callback
 * runs inside the IO context opened here, not on the caller's dispatcher.
 */
internal suspend fun handleLoginResponse(
    bundle: Bundle,
    onLoginSucceeded: suspend (loginSessionUuid: String) -> Unit,
    onHealthCheckFailed: suspend (errors: List<StatusCheckError>) -> Unit,
    onServerMessage: suspend (message: String) -> Unit,
    onUpdateRequired: suspend () -> Unit,
) = withContext(Dispatchers.IO) {
    val isLoginSucceed = bundle.getBoolean("isLoginSucceed", false)
    val loginSessionUuid = bundle.getString("loginSessionUuid", null)

    if (isLoginSucceed) {
        onLoginSucceeded(loginSessionUuid)
        return@withContext
    }

    // The ?. chain skips this block when the array is absent, or when parseHealthCheckErrors
    // returns null because every code mapped to None. For example, an array holding only None
    // codes falls through to onServerMessage.
    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors()?.let { errors ->
        if (errors.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
        } else {
            onHealthCheckFailed(errors)
        }
        return@withContext
    }

    // This is the fallback when there is neither success nor a health error. The elvis operator
    // means onServerMessage never receives null.
    onServerMessage(bundle.getString("serverMessage", "") ?: "")
}

/**
 * Only a successful logout clears the session. On failure, the notLoggedIn flag chooses
 * AlreadyLoggedOut over GeneralFailure.
 */
internal suspend fun handleLogoutResponse(
    clearSession: suspend () -> Unit,
    bundle: Bundle,
    listener: LogoutListener,
) = withContext(Dispatchers.IO) {
    val isLoggedOutSucceed = bundle.getBoolean("isLoggedOutSucceed", false)
    val notLoggedIn = bundle.getBoolean("notLoggedIn", false)

    if (!isLoggedOutSucceed) {
        if (notLoggedIn) {
            listener.onLogoutFailed(LogoutFailure.AlreadyLoggedOut)
        } else {
            listener.onLogoutFailed(LogoutFailure.GeneralFailure)
        }
        return@withContext
    }

    // clearSession finishes before the listener is notified, so code in onLogoutCompleted already
    // sees the session cleared.
    clearSession()
    listener.onLogoutCompleted()
}

internal suspend fun handlePurchaseResponse(
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
    listener: PurchaseListener,
) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    val receipts = bundle.decodeTransactionReceipts()
    // Defaults to true when the key is missing, so a bundle without this flag is reported as a new
    // transaction.
    val isNewTransaction = bundle.getBoolean("isNewTransaction", true)
    val isCancelledWithReverse = bundle.getBoolean("isCancelledWithReverse", false)
    val transactionData = TransactionData(receipts, isNewTransaction)

    // This is checked before isSucceed, so a purchase cancelled with a reversal is reported as
    // GeneralFailure even when the success flag is also set.
    if (isCancelledWithReverse) {
        listener.onPurchaseFailed(PurchaseFailure.GeneralFailure)
        return@withContext
    }

    if (isSucceed) {
        listener.onPurchaseApproved(transactionData)
        return@withContext
    }

    // Receipts that arrive without the success flag are reported as a decline, and the decoded
    // receipts travel inside PurchaseDeclined.
    if (!receipts.isNullOrEmpty()) {
        listener.onPurchaseFailed(PurchaseFailure.PurchaseDeclined(transactionData))
        return@withContext
    }

    if (bundle.getBoolean("invalidArgs", false)) {
        listener.onPurchaseFailed(PurchaseFailure.GeneralFailure)
        return@withContext
    }

    // A blank or whitespace-only message counts as absent and falls through to the notAuth check.
    bundle.getString("serverMessage", null).let { serverMessage ->
        if (!serverMessage.isNullOrBlank()) {
            listener.onPurchaseFailed(PurchaseFailure.PurchaseRejected(serverMessage))
            return@withContext
        }
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    // Plain .let runs even when the array is missing and then receives null. The null check guards
    // contains, and a null or empty list falls through to GeneralFailure below.
    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it != null && it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }
        if (!it.isNullOrEmpty()) {
            listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(it))
            return@withContext
        }
    }

    listener.onPurchaseFailed(PurchaseFailure.GeneralFailure)
}

internal suspend fun handleSessionResponse(
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
    listener: SessionListener,
) = withContext(Dispatchers.IO) {
    // isTransactionObject has the highest priority; in that case the bundle is decoded as
    // transaction receipts rather than a session. The second TransactionData argument is null
    // here, whereas the purchase handler reads isNewTransaction.
    if (bundle.getBoolean("isTransactionObject")) {
        listener.onSessionOpen(TransactionData(bundle.decodeTransactionReceipts(), null))
        return@withContext
    }

    val status = bundle.getString("status", null)
    // The session is decoded before the status is known and is used only in the closed case. It
    // can be null if receiptJson does not parse.
    val receipt = bundle.decodeSession()

    // Only the exact lowercase string "closed" matches. Any other status, including a missing one,
    // continues to the failure checks, so this handler never reports an open session decoded from
    // a Session payload.
    if (status == "closed") {
        listener.onSessionClosed(receipt)
        return@withContext
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    // Unlike the purchase handler, a missing or empty error list ends in GeneralFailure before
    // UPDATED_REQUIRED is examined. This is the same result, reached in a different order.
    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onSessionFailed(SessionFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onSessionFailed(SessionFailure.InvalidStatus(it))
    }
}

/**
 * The order is success, declined receipts, admin PIN, invalid arguments, server message, notAuth,
 * then health errors. The first flag that matches decides the outcome.
 */
internal suspend fun handleRefundResponse(
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
    listener: RefundListener,
) = withContext(Dispatchers.IO) {
    val isSucceed = bundle.getBoolean("isSucceed", false)
    val receipts = bundle.decodeTransactionReceipts()
    val transactionData = TransactionData(receipts, null)

    if (isSucceed) {
        listener.onRefundApproved(transactionData)
        return@withContext
    }

    if (!receipts.isNullOrEmpty()) {
        listener.onRefundFailed(RefundFailure.RefundDeclined(transactionData))
        return@withContext
    }

    // The admin PIN check comes before invalidArgs, so a bundle with both flags set reports
    // InvalidAdminPin.
    if (bundle.getBoolean("invalidAdminPin", false)) {
        listener.onRefundFailed(RefundFailure.InvalidAdminPin)
        return@withContext
    }

    if (bundle.getBoolean("invalidArgs", false)) {
        listener.onRefundFailed(RefundFailure.GeneralFailure)
        return@withContext
    }

    bundle.getString("serverMessage", null).let { serverMessage ->
        if (!serverMessage.isNullOrBlank()) {
            listener.onRefundFailed(RefundFailure.RefundRejected(serverMessage))
            return@withContext
        }
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onRefundFailed(RefundFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onRefundFailed(RefundFailure.InvalidStatus(it))
    }
}

/**
 * Reversal has no declined-receipts branch. Receipts are decoded only when isSucceed is set, and
 * every failure path reports through onReversalFailed or the shared callbacks.
 */
internal suspend fun handleReverseResponse(
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
    listener: ReversalListener,
) = withContext(Dispatchers.IO) {
    if (bundle.getBoolean("isSucceed", false)) {
        listener.onReversalFinished(TransactionData(bundle.decodeTransactionReceipts(), null))
        return@withContext
    }

    if (bundle.getBoolean("invalidArgs", false)) {
        listener.onReversalFailed(ReversalFailure.GeneralFailure)
        return@withContext
    }

    bundle.getString("serverMessage", null).let { serverMessage ->
        if (!serverMessage.isNullOrBlank()) {
            listener.onReversalFailed(ReversalFailure.FailureMessage(serverMessage))
            return@withContext
        }
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onReversalFailed(ReversalFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onReversalFailed(ReversalFailure.InvalidStatus(it))
    }
}

/**
 * A reconcile whose success flag is set is always reported as finished, even when the receipt
 * cannot be decoded. In that case the listener receives null.
 */
internal suspend fun handleReconcileResponse(
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
    listener: ReconcileListener,
) = withContext(Dispatchers.IO) {
    if (bundle.getBoolean("isSucceed", false)) {
        val receipt = try {
            // The string is URL-decoded before JSON parsing. URLDecoder turns plus signs into
            // spaces and throws on malformed percent escapes, and the catch below turns that into
            // a null receipt.
            val decoded = URLDecoder.decode(bundle.getString("receiptJson") ?: "", StandardCharsets.UTF_8.name())
            Json.decodeFromString<ReconciliationReceipt>(decoded)
        } catch (e: Throwable) {
            null
        }
        listener.onReconcileFinished(receipt)
        return@withContext
    }

    // Reconcile looks at invalidAdminPin but, unlike refund and purchase, does not read
    // invalidArgs.
    if (bundle.getBoolean("invalidAdminPin", false)) {
        listener.onReconcileFailed(ReconcileFailure.InvalidAdminPin)
        return@withContext
    }

    bundle.getString("serverMessage", null).let { serverMessage ->
        if (!serverMessage.isNullOrBlank()) {
            listener.onReconcileFailed(ReconcileFailure.FailureMessage(serverMessage))
            return@withContext
        }
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onReconcileFailed(ReconcileFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onReconcileFailed(ReconcileFailure.InvalidStatus(it))
    }
}

/**
 * This follows the same decoding path as handleReconcileResponse but reports through onSuccess and
 * onFailure with GetDataFailure values. It has no admin PIN branch.
 */
internal suspend fun handleGetReconcileResponse(
    listener: GetReconcileListener,
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
) = withContext(Dispatchers.IO) {
    if (bundle.getBoolean("isSucceed", false)) {
        val receipt = try {
            val decoded = URLDecoder.decode(bundle.getString("receiptJson") ?: "", StandardCharsets.UTF_8.name())
            Json.decodeFromString<ReconciliationReceipt>(decoded)
        } catch (e: Throwable) {
            null
        }
        listener.onSuccess(receipt)
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)
    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(GetDataFailure.FailureMessage(serverMessage))
        return@withContext
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onFailure(GetDataFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onFailure(GetDataFailure.InvalidStatus(it))
    }
}

internal suspend fun handleGetTransactionByUuidResponse(
    listener: GetTransactionListener,
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
) = withContext(Dispatchers.IO) {
    // Decoding goes through decodeTransactionReceipts, so if parsing fails, onSuccess still fires
    // with TransactionData whose receipts are null.
    if (bundle.getBoolean("isSucceed", false)) {
        listener.onSuccess(TransactionData(bundle.decodeTransactionReceipts(), null))
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)
    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(GetDataFailure.FailureMessage(serverMessage))
        return@withContext
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onFailure(GetDataFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onFailure(GetDataFailure.InvalidStatus(it))
    }
}

internal suspend fun handleGetReconciliationListPageResponse(
    listener: GetReconciliationPageListener,
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
) = withContext(Dispatchers.IO) {
    // The page result is read from its own key, reconciliationPageResultJson, rather than
    // receiptJson, and a parse failure hands null to onSuccess.
    if (bundle.getBoolean("isSucceed", false)) {
        val res = try {
            val decoded = URLDecoder.decode(
                bundle.getString("reconciliationPageResultJson") ?: "",
                StandardCharsets.UTF_8.name()
            )
            Json.decodeFromString<ReconciliationList>(decoded)
        } catch (e: Throwable) {
            null
        }
        print("got from PP : " + res)
        listener.onSuccess(res)
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)
    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(GetDataFailure.FailureMessage(serverMessage))
        return@withContext
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        if (it.isNullOrEmpty()) {
            listener.onFailure(GetDataFailure.GeneralFailure)
            return@withContext
        }

        if (it.contains(StatusCheckError.UPDATED_REQUIRED)) {
            onUpdateRequired()
            return@withContext
        }

        listener.onFailure(GetDataFailure.InvalidStatus(it))
    }
}

internal suspend fun handleTransactionListPageResponse(
    listener: GetTransactionPageListener,
    bundle: Bundle,
    onNotAuth: suspend () -> Unit,
    onUpdateRequired: suspend () -> Unit,
) = withContext(Dispatchers.IO) {
    // This is read from transactionPageResultJson and decoded as a TransactionBannerList; a
    // failure gives onSuccess a null page.
    if (bundle.getBoolean("isSucceed", false)) {
        val res = try {
            val decoded = URLDecoder.decode(
                bundle.getString("transactionPageResultJson") ?: "",
                StandardCharsets.UTF_8.name()
            )
            Json.decodeFromString<TransactionBannerList>(decoded)
        } catch (e: Throwable) {
            null
        }
        print("got from PP : " + res)
        listener.onSuccess(res)
        return@withContext
    }

    val serverMessage = bundle.getString("serverMessage", null)
    if (!serverMessage.isNullOrBlank()) {
        listener.onFailure(GetDataFailure.FailureMessage(serverMessage))
        return@withContext
    }

    if (bundle.getBoolean("notAuth", false)) {
        onNotAuth()
        return@withContext
    }

    bundle.getIntArray("healthCheckErrors")?.parseHealthCheckErrors().let {
        // The when branches keep the same precedence as the other handlers: null or empty first,
        // then UPDATED_REQUIRED, then InvalidStatus.
        when {
            it.isNullOrEmpty() -> listener.onFailure(GetDataFailure.GeneralFailure)
            it.contains(StatusCheckError.UPDATED_REQUIRED) -> onUpdateRequired()
            else -> listener.onFailure(GetDataFailure.InvalidStatus(it))
        }
    }
}

// Maps raw health check codes to status errors; null when no code maps to an error.
internal fun IntArray.parseHealthCheckErrors(): List<StatusCheckError>? {
    // mapNotNull drops codes that map to None while keeping order and duplicates. For example,
    // codes for None, NfcDisable and VpnDetected yield [NFC_DISABLED, VPN_DETECTED].
    val errors = toList().mapNotNull { code ->
        when (HealthCheckCode.fromCode(code)) {
            HealthCheckCode.None -> null
            HealthCheckCode.BaseLineFailed -> StatusCheckError.UNSUPPORTED_DEVICE
            HealthCheckCode.AppUpdateRequired -> StatusCheckError.UPDATED_REQUIRED
            HealthCheckCode.TerminalUpdating -> StatusCheckError.TERMINAL_UPDATING
            HealthCheckCode.TerminalReconciling -> StatusCheckError.TERMINAL_RECONCILING
            HealthCheckCode.NfcDisable -> StatusCheckError.NFC_DISABLED
            HealthCheckCode.NfcNotFound -> StatusCheckError.NFC_NOT_FOUND
            HealthCheckCode.LocationMissing -> StatusCheckError.LOCATION_MISSING
            HealthCheckCode.NoConnectivity -> StatusCheckError.CONNECTIVITY_UNAVAILABLE
            HealthCheckCode.NotSecure -> StatusCheckError.NOT_SECURE
            HealthCheckCode.DeveloperModeOn -> StatusCheckError.DEV_MODE_ON
            HealthCheckCode.LocationPermissionMissing -> StatusCheckError.LOCATION_PERMISSION_MISSING
            HealthCheckCode.VpnDetected -> StatusCheckError.VPN_DETECTED
            HealthCheckCode.OperationNotSupported -> StatusCheckError.OPERATION_NOT_SUPPORTED
        }
    }
    // Returning null instead of an empty list lets callers use ?. to skip arrays that held only
    // None codes.
    return if (errors.isEmpty()) null else errors
}

/**
 * Reads the same receiptJson key as decodeTransactionReceipts; which decoder applies depends on
 * the flags the handler checks. Any exception from URL-decoding or JSON parsing, including a shape
 * mismatch, is caught and becomes null.
 */
internal fun Bundle.decodeSession(): Session? = try {
    val decoded = URLDecoder.decode(getString("receiptJson", "") ?: "", StandardCharsets.UTF_8.name())
    // The nullable type argument lets a JSON null literal decode to null without throwing.
    Json.decodeFromString<Session?>(decoded)
} catch (e: Throwable) {
    null
}

internal fun Bundle.decodeTransactionReceipts(): List<TransactionReceipt>? = try {
    val decoded = URLDecoder.decode(getString("receiptJson", "") ?: "", StandardCharsets.UTF_8.name())
    // Expects a JSON array. A null literal gives null and an empty array gives an empty list, and
    // the purchase and refund handlers treat both alike through isNullOrEmpty.
    Json.decodeFromString<List<TransactionReceipt>?>(decoded)
} catch (e: Throwable) {
    null
}
