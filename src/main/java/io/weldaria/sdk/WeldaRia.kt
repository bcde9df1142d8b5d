/*
 * Wraps one process-wide shared WeldaRiaLogic behind a per-object API that runs each payment,
 * reconciliation, query and session request as a coroutine on this object's own background scope.
 * Settings come in through the secondary constructor or the Builder. They are mapped to data-layer
 * and layout types once, at construction, and reach the shared logic only when it is first built
 * or rebuilt after being cleared. Each launched call turns any uncaught exception into the
 * GeneralFailure case of its listener's failure enum. The share-URL and proxy-metadata calls run
 * synchronously on the caller's thread instead.
 */
package io.weldaria.sdk

import android.content.Context
import app.ui.util.PaymentText
import app.ui.util.PaymentUiLayout
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.HorizontalUI
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.UIPosition
import io.weldaria.sdk.utils.enums.VerticalUI
import io.weldaria.sdk.utils.listeners.CancelListener
import io.weldaria.sdk.utils.listeners.CompatibilityListener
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
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener
import io.weldaria.sdk_internal.data.DataEnvironments
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so objects come only from the public secondary constructor
 * or Builder.build, and only those two decide networkConfiguration and devApi.
 */
class WeldaRia private constructor(
    private val context: Context,
    private var authenticationData: AuthenticationData,
    private val locale: Locale,
    environments: Environments,
    position: UIPosition,
    paymentText: PaymentText,
    private val loadingUi: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi
) {

    @JvmOverloads
    constructor(
        context: Context,
        authenticationData: AuthenticationData,
        locale: Locale = Locale.getDefault(),
        environment: Environments = Environments.STAGING,
        uiPosition: UIPosition = UIPosition.DEFAULT,
        paymentText: PaymentText = PaymentText(),
        loadingUi: Boolean = true
    ) : this(
        context,
        authenticationData,
        locale,
        environment,
        uiPosition,
        paymentText,
        loadingUi,
        NetworkConfiguration.DEFAULT,
        DevApi(null, null)
    )

    /**
     * Unlike the secondary constructor, the Builder gives environment no default: build fails
     * unless context, authenticationData and environment have all been set, while the other
     * settings fall back to the values below.
     */
    class Builder {
        private var authenticationData: AuthenticationData? = null
        private var context: Context? = null
        private var environment: Environments? = null
        private var locale: Locale = Locale.getDefault()
        private var uiPosition: UIPosition = UIPosition.DEFAULT
        private var paymentText: PaymentText = PaymentText()
        private var loadingUi: Boolean = true
        private var networkConfiguration: NetworkConfiguration = NetworkConfiguration.DEFAULT
        private var devApi: DevApi = DevApi(null, null)

        fun authenticationData(authenticationData: AuthenticationData) = apply {
            this.authenticationData = authenticationData
        }

        // Checks run in the order context, authenticationData, environment, so a builder missing
        // all three reports the context message; a plain Throwable is thrown, so a caller catching
        // only Exception will not catch it.
        @Throws(Throwable::class)
        fun build(): WeldaRia {

            val _context = context
                ?: throw Throwable("_context can not be null")

            val _authenticationData = authenticationData
                ?: throw Throwable("_authenticationData can not be null")

            val _environment = environment
                ?: throw Throwable("_environment can not be null")

            val _locale = locale

            val _uiPosition = uiPosition

            val _paymentText = paymentText

            val _loadingUi = loadingUi

            val _networkConfiguration = networkConfiguration

            // The configured dev api is not passed on; a fresh one is always used.
            val _devApi = DevApi(null, null)

            return WeldaRia(
                _context,
                _authenticationData,
                _locale,
                _environment,
                _uiPosition,
                _paymentText,
                _loadingUi,
                _networkConfiguration,
                _devApi
            )
        }

        fun context(context: Context) =
            apply { this.context = context }

        fun environment(environments: Environments) =
            apply { this.environment = environments }

        fun locale(locale: Locale) =
            apply { this.locale = locale }

        fun networkConfiguration(connectionSelection: NetworkConfiguration) =
            apply { this.networkConfiguration = connectionSelection }

        fun paymentText(paymentText: PaymentText) =
            apply { this.paymentText = paymentText }

        fun uiPosition(uiPosition: UIPosition) =
            apply { this.uiPosition = uiPosition }

        fun internalDevApi(devApi: DevApi) = this

        fun loadingUi(loadingUi: Boolean) = apply {
            this.loadingUi = loadingUi
        }

    }

    /**
     * A SupervisorJob keeps one failing request from cancelling the other requests launched on
     * this object.
     */
    private val coroutineJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + coroutineJob)

    /**
     * The when has no else branch, so adding a value to Environments stops this from compiling
     * until it is mapped to a DataEnvironments value.
     */
    private val dataEnvironment = when (environments) {
        Environments.STAGING -> DataEnvironments.STAGING
        Environments.SANDBOX -> DataEnvironments.SANDBOX
        Environments.TESTING -> DataEnvironments.TESTING
        Environments.PRODUCTION -> DataEnvironments.PRODUCTION
    }

    /**
     * Both halves come from the same UIPosition once, at construction, so changing the position
     * needs a new WeldaRia and, because the shared logic keeps its first layout, a cleared
     * instance.
     */
    private val horizontalUI: HorizontalUI = PaymentUiLayout.toHorizontalUi(position)
    private val verticalUI: VerticalUI = PaymentUiLayout.toVerticalUi(position)

    /**
     * Built once from the constructor arguments and passed into the shared logic only when that
     * logic is created, so a later WeldaRia object cannot change the layout of an existing
     * instance.
     */
    val uiConfiguration = PaymentUiLayout(
        horizontalUI,
        verticalUI,
        paymentText.paymentTextAr,
        paymentText.paymentTextEn
    )

    /**
     * Cancelling the scope stops this object's running requests at their next suspension point,
     * and later launches start on a cancelled scope, so their blocks do not run and no listener is
     * called. Clearing the logic affects every WeldaRia object in the process.
     */
    fun close() {
        coroutineScope.cancel()
        clearLogic()
    }

    companion object {

        /**
         * Shared by every WeldaRia object in the process, so the settings of whichever object first
         * creates it stay in use until it is cleared.
         */
        private var instance: WeldaRiaLogic? = null

        /**
         * The arguments are used only when no instance exists; otherwise the existing logic is
         * returned even if its locale, environment or authentication differ. Synchronizing on the
         * companion keeps two threads from building two instances at once.
         */
        @Synchronized
        private fun createLogic(
            context: Context,
            authenticationData: AuthenticationData,
            locale: Locale,
            environments: DataEnvironments,
            uiConfiguration: PaymentUiLayout,
            loadingUi: Boolean,
            networkConfiguration: NetworkConfiguration,
            devApi: DevApi
        ) = instance
            ?: WeldaRiaLogic(
                context,
                authenticationData,
                locale,
                environments,
                uiConfiguration,
                loadingUi,
                networkConfiguration,
                devApi
            ).also { instance = it }

        /**
         * Clears the shared instance for all WeldaRia objects, not just the caller; the next access
         * to logic rebuilds it from that object's own settings.
         */
        @Synchronized
        private fun clearLogic() {
            instance = null
        }

    }

    // Resolved on every access so a cleared instance is rebuilt with the current authentication.
    private val logic: WeldaRiaLogic
        get() = createLogic(
            context,
            authenticationData,
            locale,
            dataEnvironment,
            uiConfiguration,
            loadingUi,
            networkConfiguration,
            devApi
        )

    /**
     * This and the other launching methods below return at once, run the logic call in a new
     * coroutine and deliver results only through the listener.
     */
    fun deviceCompatibility(listener: CompatibilityListener) {
        // The logic getter is read inside the coroutine, so an exception while building the shared
        // instance also ends in onDeviceIncompatible instead of reaching the caller.
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onDeviceIncompatible(CompatibilityFailure.GeneralFailure)
            }) { logic.deviceCompatibility(listener) }
    }

    fun getReconciliationByUuid(
        reconciliationUuid: String,
        listener: GetReconcileListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }) { logic.getReconciliationByUuid(reconciliationUuid, listener) }
    }

    fun getReconciliationListPage(
        pageNumber: Int,
        pageSize: Int,
        startTime: LocalDateTime?,
        endTime: LocalDateTime?,
        listener: GetReconciliationPageListener
    ) {
        // Paging values and the nullable time bounds go to logic unchanged; no range check is made
        // here.
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }) {
            logic.getReconciliationListPage(
                pageNumber,
                pageSize,
                startTime,
                endTime,
                listener
            )
        }
    }

    fun getTransactionByUuid(transactionUuid: String, listener: GetTransactionListener) {
        coroutineScope.launch(CoroutineExceptionHandler { _, _ ->
            listener.onFailure(GetDataFailure.GeneralFailure)
        }) { logic.getTransactionByUuid(transactionUuid, listener) }
    }

    fun getTransactionListPage(
        pageNumber: Int,
        pageSize: Int,
        startTime: LocalDateTime?,
        endTime: LocalDateTime?,
        listener: GetTransactionPageListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onFailure(GetDataFailure.GeneralFailure)
            }) {
            logic.getTransactionListPage(
                pageNumber,
                pageSize,
                startTime,
                endTime,
                listener
            )
        }
    }

    fun logout(listener: LogoutListener) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onLogoutFailed(LogoutFailure.GeneralFailure)
            }) {
            // The first argument is fixed at true, so callers of this method cannot change it.
            logic.logout(true, listener)
        }
    }

    fun purchase(
        amount: Long,
        customerReferenceNumber: String?,
        enableReversal: Boolean = true,
        isOnline: Boolean,
        mobilePhone: Long,
        transactionUuid: UUID? = null,
        quiet: Boolean = true,
        listener: PurchaseListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onPurchaseFailed(PurchaseFailure.GeneralFailure)
            }) {
            // The arguments are reordered for logic, with transactionUuid first and quiet before
            // mobilePhone, so a change to either signature must keep this mapping in step; a
            // missing transactionUuid stays null.
            logic.purchase(
                transactionUuid,
                amount,
                customerReferenceNumber,
                enableReversal,
                isOnline,
                quiet,
                mobilePhone,
                listener
            )
        }
    }

    fun reconcile(
        reconcileId: UUID? = null,
        printReconciliation: Boolean = true,
        stan: String? = null,
        transactionSeq: Long,
        enablePrint: Boolean = true,
        listener: ReconcileListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onReconcileFailed(ReconcileFailure.GeneralFailure)
            }) {
            // Generated inside the coroutine, so each call without an id gets its own random UUID,
            // while passing the same reconcileId twice sends the same id both times.
            val reconcileAutoUuid = reconcileId ?: UUID.randomUUID()
            logic.reconcile(
                reconUuid = reconcileAutoUuid,
                quiet = printReconciliation,
                enablePrint = enablePrint,
                stan = stan,
                transactionSeq = transactionSeq,
                listener
            )
        }
    }

    fun refund(
        amount: Long,
        customerReferenceNumber: String?,
        transactionUuid: String?,
        enableReversal: Boolean = true,
        isOnline: Boolean,
        enablePrint: Boolean = true,
        transactionSeq: Long,
        referenceUuid: UUID? = null,
        stan: String? = null,
        enableCVC: Boolean = true,
        listener: RefundListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onRefundFailed(RefundFailure.GeneralFailure)
            }) {
            // Unlike reconcile, a null referenceUuid is passed on as null; enableCVC now comes
            // before enablePrint and isOnline after it, unlike this method's parameter order.
            logic.refund(
                referenceUuid,
                amount,
                customerReferenceNumber,
                transactionUuid,
                enableReversal,
                enableCVC,
                enablePrint,
                isOnline,
                transactionSeq,
                stan,
                listener
            )
        }
    }

    fun requestCancel(
        autoCancel: Boolean,
        listener: CancelListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onCancelFailure(CancelFailure.GeneralFailure)
            }) { logic.requestCancel(autoCancel, listener) }
    }

    fun reverse(
        reversedTransactionUuid: String?,
        isOnline: Boolean = true,
        transactionSeq: Long,
        enablePrint: Boolean = true,
        listener: ReversalListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onReversalFailed(ReversalFailure.GeneralFailure)
            }) {
            // enablePrint is passed before transactionSeq, the reverse of this method's parameter
            // order.
            logic.reversal(
                reversedTransactionUuid,
                isOnline,
                enablePrint,
                transactionSeq,
                listener
            )
        }
    }

    fun session(
        sessionId: String,
        quiet: Boolean,
        enableReversal: Boolean,
        transactionSeq: Long,
        enablePrint: Boolean = true,
        listener: SessionListener
    ) {
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                listener.onSessionFailed(SessionFailure.GeneralFailure)
            }) {
            // transactionSeq moves to second place here, ahead of quiet, enableReversal and
            // enablePrint.
            logic.paymentSession(
                sessionId,
                transactionSeq,
                quiet,
                enableReversal,
                enablePrint,
                listener
            )
        }
    }

    fun setup(setupListener: SetupListener) {
        // As with logout, a fixed true is passed as logic's first argument.
        coroutineScope.launch(
            CoroutineExceptionHandler { _, _ ->
                setupListener.onSetupFailed(SetupFailure.GeneralFailure)
            }) { logic.setup(true, setupListener) }
    }

    fun startShareUrlService(
        url: String,
        transactionSeq: Long? = null,
        listener: ShareUrlServiceListener
    ) {
        // Runs on the caller's thread with no coroutine or exception handler, so any exception
        // from logic, including one while building the shared instance, is thrown to the caller.
        logic.startShareUrlService(url, transactionSeq, listener)
    }

    /**
     * The new data is used only once logic is rebuilt; clearing the shared instance also forces
     * any other WeldaRia object to rebuild with its own authentication.
     */
    fun updateAuthentication(authenticationData: AuthenticationData) {
        this.authenticationData = authenticationData
        clearLogic()
    }

    fun setProxyMetaData(meta: String?) {
        // Also synchronous; the value goes to the current shared instance, and a later rebuilt
        // instance does not receive it from here.
        logic.setProxyMetaData(meta)
    }

    fun stopShareUrlService() {
        // If the logic was cleared by close or updateAuthentication, reading it here first builds
        // a new shared instance from this object's settings and stops the service on that one.
        logic.stopShareUrlService()
    }

    /**
     * Garbage collection of one WeldaRia cancels only its own scope; the shared logic that other
     * live WeldaRia objects are using stays in place.
     */
    protected fun finalize() {
        coroutineScope.cancel()
    }

}
