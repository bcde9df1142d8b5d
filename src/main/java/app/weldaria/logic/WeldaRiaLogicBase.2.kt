package app.weldaria.logic

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import app.dalmebex.ServiceCommunication
import app.shareurl.ShareUrlService
import app.ui.util.PaymentUiLayout
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.util.Locale
import java.util.UUID

abstract class WeldaRiaLogicBase(
    context: Context,
    private val authenticationData: AuthenticationData,
    private val locale: Locale,
    dataEnvironment: DataEnvironments,
    uiConfiguration: PaymentUiLayout,
    debug: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi
) {
    private val appContext: Context = context
    /**
     * This is computed during construction and reads appContext, so appContext must stay declared
     * above it. The same holds for sessionUuid, which reads preferences through appContext.
     */
    private val pluginPackage: String = resolvePluginPackage(dataEnvironment)
    /**
     * The session survives process restarts through this preference. It is null until a login has
     * succeeded at least once on this install.
     */
    private var sessionUuid: String? = getPreferences().getString("login_session_uuid", null)
    private var skipPluginCheck = false

    init {
        // Runs after all property initializers above, so pluginPackage is already resolved when
        // the service is configured.
        ServiceCommunication.configure( pluginPackage, debug, uiConfiguration, networkConfiguration, devApi)
    }

    private fun resolvePluginPackage(environments: DataEnvironments): String {
        return when (environments) {
            // For these environments the environment's own plugin package is used only if it is
            // installed when this object is built. Otherwise the fixed fallback package is used.
            // The choice is made once and is not revisited if the plugin is installed later.
            DataEnvironments.PRODUCTION, DataEnvironments.STAGING ->
                try {
                    appContext.packageManager.getPackageInfo(
                        environments.getPluginPackageName(),
                        0
                    )
                    environments.getPluginPackageName()
                } catch (e: PackageManager.NameNotFoundException) {
                    "io.weldaria.pelnelin"
                }

            // These environments never check installation, so the returned package may be absent
            // on the device.
            DataEnvironments.SANDBOX, DataEnvironments.TESTING -> {
                environments.getPluginPackageName()
            }
        }
    }


    /**
     * The default timeout of 30 applies when callers omit it. It is handed unchanged to
     * ServiceCommunication.login, together with the stored session UUID, which may be null.
     */
    internal suspend fun login(
        timeout: Long = 30L,
        checkPlugin: Boolean,
        onUpdate: suspend () -> Unit,
        onError: suspend (List<StatusCheckError>) -> Unit,
        onSuccess: suspend (String) -> Unit,
    ) {
        ServiceCommunication.login( appContext, sessionUuid, authenticationData, locale, timeout, checkPlugin,object : OnSessionCallback {
            override suspend fun onFail(statusList: List<StatusCheckError>) {
                onError(statusList)
            }

            override suspend fun onSuccess(uuid: String) {
                // invoke the parameter, not this member
                onSuccess.invoke(uuid)
            }

            // The timeout is ignored; install-required and update-required both reduce to the same
            // onUpdate callback on Main.
            override suspend fun onPluginInstallRequired(timeout: Long) {
                withContext(Dispatchers.Main) {
                    onUpdate()
                }
            }

            override suspend fun onPluginUpdateRequired() {
                withContext(Dispatchers.Main) {
                    onUpdate()
                }
            }

            override suspend fun onLoginSuccess(sessionUuid: String) {
                // The session is persisted before onUpdate runs, so anything onUpdate triggers
                // already sees the new UUID. This path does not switch to Main, unlike the install
                // and update paths.
                saveSessionUuid(sessionUuid)
                onUpdate()
            }
        })
    }

    /**
     * The listed models are treated as NFC-capable without querying the adapter. Any other model
     * counts only if a default NfcAdapter exists.
     */
    private val isNfcDevice
        get() =
            when (Build.MODEL) {
                "Nano 6",
                "N910 Pro",
                "P5",
                "P8",
                "e5",
                "e7",
                "F20",
                "P12",
                "S30",
                "e11",
                "p12",
                "F300",
                "F600",
                "UN20",
                "X800",
                "rk3399-Android10" -> true

                else -> {
                    NfcAdapter.getDefaultAdapter(appContext) != null
                }
            }

    /**
     * commit() is used on purpose: the UUID is written synchronously before the in-memory copy
     * changes and before callers are told about it. The annotation silences the lint warning that
     * recommends apply().
     */
    @SuppressLint("ApplySharedPref")
    private fun saveSessionUuid(uuid: String) {
        // This blocks the calling thread until the write finishes.
        getPreferences().edit().putString("login_session_uuid", uuid).commit()
        sessionUuid = uuid
    }

    @ChecksSdkIntAtLeast(api = 26)
    private fun isAndroidApiSupported() = Build.VERSION.SDK_INT >= 26

    /**
     * Passes an empty list to the listener if the device is compatible, otherwise the issues found.
     */
    suspend fun deviceCompatibility(listener: CompatibilityListener) {
        // An empty list means compatible, and both problems can be reported together.
        val list = arrayListOf<DeviceCompatibility>()
        if (!isAndroidApiSupported()) {
            list.add(DeviceCompatibility.UNSUPPORTED_ANDROID_SDK)
        }

        if (!isNfcDevice) {
            list.add(DeviceCompatibility.UNSUPPORTED_NFC)
        }
        // immediate skips a redispatch when the caller is already on Main.
        withContext(Dispatchers.Main.immediate) {
            listener.onCompatible(list)
        }
    }

    protected abstract suspend fun checkPluginInstalled(): Boolean

    private val isPluginReady: Boolean
        get() = isPluginInstalled.not() || skipPluginCheck

    /**
     * Unlike pluginPackage, this is re-queried on every read, so installs or removals after
     * construction are seen. Flags 0 make getPackageInfo a pure existence check.
     */
    protected val isPluginInstalled: Boolean
        get() = try {
            appContext.packageManager.getPackageInfo(pluginPackage, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    suspend fun getReconciliationByUuid(uuid: String, listener: GetReconcileListener) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        // Every operation below follows the same gate. First the API level is checked, then the
        // plugin must be installed and the skip flag unset. Anything else is reported to the
        // listener as a missing plugin and never reaches the service.
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                // Login-failure and install-required callbacks are switched to Main. Success and
                // failure results are forwarded on whatever context the service invokes them from.
                ServiceCommunication.getReconciliationByUuid( appContext, sessionUuid, uuid, locale, object : GetsReconciliationCallback {
                    override suspend fun onFail(failure: SetupFailure) {
                        listener.onGetReconciliationFailed(failure)
                    }

                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }
                    }

                    override suspend fun onSuccess(ReconcileId: UUID, batchNumber: String?, receiptNumber: String?) {
                        listener.onGetReconciliationSuccess(ReconcileId, batchNumber, receiptNumber)
                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onSetupNotInstalled()
                        }
                    }
                })
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onSetupNotInstalled()
            }
        }
    }

    suspend fun getReconciliationListPage(
        page: Int,
        limit: Int,
        from: LocalDateTime,
        to: LocalDateTime,
        listener: GetReconciliationPageListener
    ) {
        // In the page queries the unsupported-SDK result is delivered on Main. The single-item
        // queries call the listener directly on the caller's context.
        if (!isAndroidApiSupported()) {
            withContext(Dispatchers.Main) {
                listener.onUnsupportedSDKVersion()
            }
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                ServiceCommunication.getReconciliationPage(appContext, sessionUuid, page, from, to, limit, locale, object : GetReconciliationsPageCallback {

                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }
                    }

                    override suspend fun onSuccess(data: List<Purchase>, hasNextPage: Boolean) {
                        listener.onGetReconciliationPageSuccess(data, hasNextPage)
                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onSetupNotInstalled()
                        }
                    }

                })

            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onSetupNotInstalled()
            }
        }

    }


    suspend fun getTransactionByUuid(uuid: String, listener: GetTransactionListener) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                ServiceCommunication.getTransactionByUuid(appContext, sessionUuid, uuid, locale, object : GetTransactionCallback {
                    override suspend fun onFail(failure: SetupFailure) {
                        listener.onGetTransactionFailed(failure)
                    }

                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }
                    }

                    override suspend fun onSuccess(transactionId: UUID, batchNumber: String?, receiptNumber: String?) {
                        listener.onGetTransactionSuccess(transactionId, batchNumber, receiptNumber)
                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onSetupNotInstalled()
                        }
                    }

                })
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onSetupNotInstalled()
            }
        }
    }

    suspend fun getTransactionListPage(
        page: Int,
        limit: Int,
        from: LocalDateTime,
        to: LocalDateTime,
        listener: GetTransactionPageListener
    ) {
        if (!isAndroidApiSupported()) {
            withContext(Dispatchers.Main) {
                listener.onUnsupportedSDKVersion()
            }
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                ServiceCommunication.getTransactionPage(appContext, sessionUuid, from, to, page, limit, locale, object : GetTransactionsPageCallback {
                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }
                    }

                    override suspend fun onSuccess(data: List<Purchase>, hasNextPage: Boolean) {
                        listener.onGetTransactionPageSuccess(data, hasNextPage)
                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onSetupNotInstalled()
                        }

                    }

                })

            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onSetupNotInstalled()
            }
        }

    }

    suspend fun logout(flag: Boolean, listener: LogoutListener) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                ServiceCommunication.logout( appContext, sessionUuid, flag, object : HostApplicationCallback {
                    override suspend fun onLogoutSuccess() {
                        // The stored session is overwritten before the listener hears of success,
                        // so a later login starts from that stored value.
                        saveSessionUuid("")
                        listener.onLogoutSuccess()
                    }
                })
            }
        } else {
            // The logout listener has no not-installed callback, so a missing plugin is reported
            // as install-required.
            withContext(Dispatchers.Main) {
                listener.onPluginInstallRequired()
            }
        }
    }

    suspend fun paymentSession(referenceId: String, timeout: Long, flag1: Boolean, flag2: Boolean, flag3: Boolean, listener: SessionListener) {

        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                // flag3 is passed before flag2 here. Reordering either the parameters or these
                // arguments changes which option the service receives.
                ServiceCommunication.session(appContext, sessionUuid, null, referenceId, timeout, flag1, flag3, flag2, object : PaymentSessionCallback {
                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginSessionFail()
                        }
                    }

                    override suspend fun onSuccess(sessionUuid: UUID) {
                        listener.onSessionSuccess(sessionUuid)
                    }

                    override suspend fun onPluginInstallRequired() {
                        listener.onPluginInstallRequired(5)
                    }

                    override suspend fun onCreateSessionFailed(reason: SetupFailure) {
                        listener.onCreateSessionFail(reason)
                    }
                })

            }
        } else {
            // This branch calls the listener on the caller's context without switching to Main.
            listener.onPluginInstallRequired(5)

        }
    }

    suspend fun purchase(uuid: UUID, amount: Long, referenceId: String, flag1: Boolean, flag2: Boolean, flag3: Boolean, timeout: Long, listener: PurchaseListener) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                // The same payment call serves refunds; "purchase" selects the operation. This
                // path passes no token and no secondary reference.
                ServiceCommunication.payment( appContext, sessionUuid, uuid, "purchase", amount, locale, null, referenceId, flag1, flag2, false, flag3, timeout, null, object : PurchaseCallback {
                    override suspend fun onPurchaseResultFailed(failure: SetupFailure, purchase: Purchase) {
                        listener.onPurchaseFailed(failure, purchase)
                    }

                    override suspend fun onPurchaseResultSuccess(purchase: Purchase) {
                        listener.onPurchaseSuccess(purchase)

                    }

                    override suspend fun onPurchaseFailed(failure: SetupFailure, message: String?) {
                        listener.onPurchaseFailed(failure, message)
                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onPluginInstallRequired(5)
                        }
                    }

                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }

                    }
                })
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onPluginInstallRequired(5)
            }
        }
    }

    suspend fun reconcile(
        uuid: UUID,
        flag1: Boolean,
        flag2: Boolean,
        message: String,
        timeout: Long,
        listener: ReconcileListener
    ) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                ServiceCommunication.reconcile( appContext, uuid, sessionUuid, flag1, flag2, message, timeout, locale, object : ReconcileCallback {
                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }

                    }
                    override suspend fun onResult(reconciliation: Reconciliation) {

                    }

                    override suspend fun onFailed(failure: SetupFailure,message: String?) {
                        listener.onReconcileFailed(failure,message)

                    }

                    override suspend fun onReconcileResultFailed(reconciliation: Reconciliation) {

                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onPluginInstallRequired(5)
                        }
                    }
                })

            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onPluginInstallRequired(5)
            }
        }
    }

    suspend fun refund(
        uuid: UUID,
        amount: Long,
        referenceId: String,
        message: String,
        flag1: Boolean,
        flag2: Boolean,
        flag3: Boolean,
        flag4: Boolean,
        timeout: Long,
        token: String,
        listener: RefundListener
    ) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                // The flags are passed as flag1, flag4, flag3, flag2, and referenceId and message
                // take different slots than in purchase. Keep this order in step with the payment
                // signature.
                ServiceCommunication.payment( appContext, sessionUuid, uuid, "refund", amount, locale, referenceId, message, flag1, flag4, flag3, flag2, timeout, token, object : RefundCallback {
                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onPluginInstallRequired(5)
                        }
                    }

                    override suspend fun onRefundResultFailed(failure: SetupFailure, purchase: Purchase) {
                        listener.onRefundFailed(failure, purchase)
                    }

                    override suspend fun onRefundResultSuccess(purchase: Purchase) {
                        listener.onRefundSuccess(purchase)
                    }

                    override suspend fun onRefundFailed(failure: SetupFailure, messages: String?) {
                        listener.onRefundFailed(failure, messages)
                    }

                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }
                    }
                })

            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onPluginInstallRequired(5)
            }
        }
    }

    suspend fun reversal(
        referenceId: String,
        flag1: Boolean,
        flag2: Boolean,
        timeout: Long,
        listener: ReversalListener
    ) {
        if (!isAndroidApiSupported()) {
            listener.onUnsupportedSDKVersion()
            return
        }
        if (isPluginInstalled && !skipPluginCheck) {
            withContext(Dispatchers.IO) {
                ServiceCommunication.reverse( appContext, sessionUuid, referenceId, flag1, flag2, timeout, locale, object : ReversalCallback {
                    override suspend fun onLoginFailed() {
                        withContext(Dispatchers.Main) {
                            listener.onLoginFail()
                        }

                    }

                    override suspend fun onResult(data: Reversal?) {

                    }

                    override suspend fun onFailed(failure: SetupFailure, reversal: Reversal) {
                        listener.onReversalFailed(failure, null, reversal)
                    }

                    override suspend fun onReversalResultFailed(failure: SetupFailure, message: String?) {
                        listener.onReversalFailed(failure, message, null)
                    }

                    override suspend fun onReversalResultSuccess(data: Reversal) {
                        listener.onReversalSuccess(data)
                    }

                    override suspend fun onPluginInstallRequired() {
                        withContext(Dispatchers.Main) {
                            listener.onPluginInstallRequired(5)
                        }
                    }
                })
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onPluginInstallRequired(5)
            }
        }
    }

    suspend fun setup(flag: Boolean , listener: SetupListener) {
        // isPluginReady is true when the plugin is not installed or the skip flag is set. In that
        // case checkPluginInstalled runs on Main first, and only a true result proceeds to
        // authentication. Otherwise authentication starts directly.
        if (isPluginReady) {
            withContext(Dispatchers.Main) {
                if (checkPluginInstalled()){
                    authenticate(flag , listener)
                }else{
                    listener.onSetupFailed( SetupFailure.NotInstalled)
                }
            }
        } else {
            authenticate(flag , listener)
        }

    }

    private fun getPreferences() : SharedPreferences {
        return  appContext.getSharedPreferences("weldaria-sdk-shared-preferences", Context.MODE_PRIVATE)
    }
    /**
     * The whole check starts on Main. The SetupCallback below only relays each outcome to the
     * matching SetupListener method.
     */
    private suspend fun authenticate(flag: Boolean ,setupListener: SetupListener) = withContext(Dispatchers.Main) {
            checkAuthentication(flag, object : SetupCallback {
                override suspend fun onNotLoggedIn() {
                    setupListener.onNotLoggedIn()
                }

                override suspend fun onReady() {
                    setupListener.onReady()
                }

                override suspend fun onFailed(failure: SetupFailure) {
                    setupListener.onSetupFailed(failure)
                }

                override suspend fun onPluginUpdateRequired(onUpdateReq: UpdatePluginCallback ) {
                    setupListener.onPluginUpdateRequired(onUpdateReq)
                }

                override suspend fun onPluginInstallRequired(timeout: Long) {
                    setupListener.onPluginInstallRequired(timeout)
                }
            })
        }

    private suspend fun checkAuthentication(flag: Boolean , setupCallback: SetupCallback) {
        // The API level is checked before the service is contacted. Older devices always end in
        // UnsupportedSDK without a service call.
        if (!isAndroidApiSupported()){
            setupCallback.onFailed(SetupFailure.UnsupportedSDK)
            return
        }
        // The current readiness value is evaluated here and passed along, so it reflects
        // installation state at the time of this call.
        ServiceCommunication.checkAuthentication(flag ,this@WeldaRiaLogicBase.isPluginReady , appContext , sessionUuid, object : CheckAuthenticationCallback {
            override suspend fun onLogin() {
                setupCallback.onNotLoggedIn()
            }

            override suspend fun onFailed(failure: SetupFailure) {
                setupCallback.onFailed(failure)
            }

            override suspend fun onReady() {
                setupCallback.onReady()
            }

            override suspend fun onPluginUpdateRequired(onUpdateReq: UpdatePluginCallback) {
                setupCallback.onPluginUpdateRequired(onUpdateReq)
            }

            // A network failure is reported to the caller the same way as a required install, with
            // the service's timeout.
            override suspend fun onNoInternet(timeout: Long) {
                setupCallback.onPluginInstallRequired(timeout)
            }

            override suspend fun onInstallRequired(timeout: Long) {
                setupCallback.onPluginInstallRequired(timeout)
            }

        })
    }

    /**
     * Exposes the package fixed at construction, including the fallback choice, to subclasses.
     */
    protected fun getPluginPackage(): String = pluginPackage

    suspend fun requestCancel(flag: Boolean ,listener: CancelListener) {
        // Binding to the plugin service is done off the main thread. The listener receives the
        // cancel outcome from ServiceCommunication.
        withContext(Dispatchers.IO) {
            ServiceCommunication.bindPluginService(flag ,appContext, getPluginPackage(), listener)
        }
    }

    fun setProxyMetaData(s: String?) {
        ServiceCommunication.setProxyMetaData(s)
    }

    /**
     * A null timeout is passed through unchanged to ShareUrlService.
     */
    fun startShareUrlService(url: String, timeout: Long?, listener: ShareUrlServiceListener) {
        ShareUrlService.start(appContext, url, timeout, listener)
    }

    fun stopShareUrlService() {
        ShareUrlService.stop(appContext)
    }

    companion object
}
