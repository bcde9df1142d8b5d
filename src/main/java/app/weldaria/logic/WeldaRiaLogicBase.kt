/*
 * Connects the SDK to a separate plugin app through ServiceCommunication. It picks the plugin
 * package, keeps the login session UUID in SharedPreferences, and checks each operation against
 * the API level and whether the plugin is installed before contacting the service. Service calls
 * run on Dispatchers.IO, and each reply bundle goes to a response handler together with two
 * callbacks: one logs in again and repeats the operation, the other opens the install screen and
 * then repeats it. Construction configures ServiceCommunication before any call, and sessionUuid
 * is the state shared by every call, written only by login and logout.
 */
package app.weldaria.logic

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import androidx.annotation.ChecksSdkIntAtLeast
import app.dalmebex.ServiceCommunication
import io.weldaria.sdk_internal.utils.shareUrl.ShareUrlService
import app.ui.util.PaymentUiLayout
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.GetDataFailure
import io.weldaria.sdk.utils.enums.LogoutFailure
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.RefundFailure
import io.weldaria.sdk.utils.enums.ReversalFailure
import io.weldaria.sdk.utils.enums.SessionFailure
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

/**
 * Only authenticationData, locale, networkConfiguration and devApi are kept as properties;
 * dataEnvironment, uiConfiguration and debug are used only while the instance is being built.
 */
internal abstract class WeldaRiaLogicBase(
    context: Context,
    private val authenticationData: AuthenticationData,
    private val locale: Locale,
    dataEnvironment: DataEnvironments,
    uiConfiguration: PaymentUiLayout,
    debug: Boolean,
    private val networkConfiguration: NetworkConfiguration,
    private val devApi: DevApi
) {
    /**
     * Must stay above pluginPackage and sessionUuid, because their initializers read it and Kotlin
     * runs property initializers in declaration order.
     */
    private val appContext: Context = context
    private val pluginPackage: String = resolvePluginPackage(dataEnvironment)
    /**
     * Read once at construction from the same preferences file that saveSessionUuid writes. It is
     * null until a login stores a value, and after a logout it holds an empty string rather than
     * null.
     */
    private var sessionUuid: String? = getPreferences().getString("login_session_uuid", null)
    /**
     * While true, isPluginUsable is false and isPluginReady is true whatever the installation
     * state.
     */
    private var skipPluginCheck = false

    init {
        // Runs after the property initializers, so the package handed to ServiceCommunication is
        // the one already resolved above.
        ServiceCommunication.configure( pluginPackage, debug, uiConfiguration, networkConfiguration, devApi)
    }

    /**
     * For PRODUCTION and STAGING the environment's package is used only if the package manager
     * finds it installed. For example, with STAGING and that package absent, NameNotFoundException
     * is caught and the fixed package name is returned instead. SANDBOX and TESTING never query
     * the package manager.
     */
    private fun resolvePluginPackage(environments: DataEnvironments): String {
        return when (environments) {
            DataEnvironments.PRODUCTION, DataEnvironments.STAGING ->
                try {
                    appContext.packageManager.getPackageInfo(
                        environments.getPluginPackageName(),
                        0
                    )
                    // The PackageInfo result is discarded; only whether getPackageInfo threw
                    // matters.
                    environments.getPluginPackageName()
                } catch (e: PackageManager.NameNotFoundException) {
                    "io.weldaria.pelnelin"
                }

            DataEnvironments.SANDBOX, DataEnvironments.TESTING -> {
                environments.getPluginPackageName()
            }
        }
    }


    /**
     * The default timeout of 30 applies when callers omit it. It is handed unchanged to
     * ServiceCommunication.login, together with the stored session UUID.
     */
    internal suspend fun login(
        timeout: Long = 30L,
        isAuthenticated: Boolean,
        onSuccess: suspend () -> Unit,
        onInvalidStatus: suspend (List<StatusCheckError>) -> Unit,
        onFailure: suspend (String) -> Unit,
    ) {
        // sessionUuid is read when the call is made and sent as an empty string if nothing is
        // stored. The reply bundle goes to loginBundleContinuation together with the success,
        // invalid-status, failure and update callbacks.
        ServiceCommunication.login(appContext, sessionUuid ?: "", authenticationData, locale, timeout, isAuthenticated) { bundle ->
            loginBundleContinuation(
                bundle,
                { uuid ->
                    // The session is persisted before onSuccess runs, so anything it triggers
                    // already sees the new UUID.
                    saveSessionUuid(uuid)
                    onSuccess()
                },
                onInvalidStatus,
                onFailure,
                // An update requirement goes through the install screen, then logs in again.
                { pluginUpdateLoginContinuation(this, timeout, isAuthenticated, onSuccess, onInvalidStatus, onFailure) }
            )
        }
    }

    /**
     * Evaluated on every read. Listed models count as NFC-capable without asking the adapter. The
     * match is exact and case-sensitive, which is why both "P12" and "p12" appear. For example,
     * "P8" gives true at once, while an unlisted model gives true only if the default adapter
     * exists.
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
                    // getDefaultAdapter returns null on devices without NFC hardware, so null
                    // means the device has no NFC.
                    NfcAdapter.getDefaultAdapter(appContext) != null
                }
            }

    /**
     * commit writes synchronously, so the UUID is on disk before the field changes and before
     * login's onSuccess runs. The lint suppression covers choosing commit over apply.
     */
    @SuppressLint("ApplySharedPref")
    private fun saveSessionUuid(uuid: String) {
        getPreferences().edit().putString("login_session_uuid", uuid).commit()
        // The in-memory copy is updated after the write, so later calls use the new UUID without
        // reading the preferences again.
        sessionUuid = uuid
    }

    /**
     * The annotation tells lint that a true result guarantees API 26 or higher, so code guarded by
     * this check is not flagged.
     */
    @ChecksSdkIntAtLeast(api = 26)
    private fun isAndroidApiSupported() = Build.VERSION.SDK_INT >= 26

    /**
     * Passes an empty list to the listener if the device is compatible, otherwise the issues found.
     */
    suspend fun deviceCompatibility(listener: CompatibilityListener) {
        // The checks run in a fixed order, so the list order is stable. For example, an API 24
        // device without NFC yields [UNSUPPORTED_ANDROID_SDK, UNSUPPORTED_NFC].
        val list = arrayListOf<DeviceCompatibility>()
        if (!isAndroidApiSupported()) {
            list.add(DeviceCompatibility.UNSUPPORTED_ANDROID_SDK)
        }

        if (!isNfcDevice) {
            list.add(DeviceCompatibility.UNSUPPORTED_NFC)
        }
        // Main.immediate runs the listener inline when the caller is already on the main thread,
        // and otherwise dispatches to it.
        withContext(Dispatchers.Main.immediate) {
            deviceCompatibilityContinuation(list, listener)
        }
    }

    /**
     * Opens the plugin's install screen and tells whether the plugin is installed afterwards.
     */
    internal abstract suspend fun checkPluginInstalled(): Boolean

    /**
     * This is true when the plugin is absent or the skip flag is set, which is the inverse of
     * isPluginUsable. setup uses it to decide whether to go through checkPluginInstalled first.
     */
    private val isPluginReady: Boolean
        get() = isPluginInstalled.not() || skipPluginCheck

    /**
     * This is queried afresh on each read and never cached, so installing or removing the plugin
     * while the instance lives is noticed by the next operation.
     */
    protected val isPluginInstalled: Boolean
        get() = try {
            appContext.packageManager.getPackageInfo(pluginPackage, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    // Every operation below follows the same gate. First the API level is checked, then the
    // plugin must be installed and the skip flag unset. Anything else is reported to the listener
    // as a missing plugin and never reaches the service. A reply saying the session is not
    // authenticated logs in and repeats the operation; one asking for a plugin update opens the
    // install screen and repeats it once the plugin is there.
    private val isPluginUsable: Boolean
        get() = isPluginInstalled && !skipPluginCheck

    /**
     * Data queries always log in again with isAuthenticated = true. On success they call this same
     * method, which repeats the API and plugin checks before the service is contacted again.
     */
    suspend fun getReconciliationByUuid(uuid: String, listener: GetReconcileListener) {
        if (!isAndroidApiSupported()) {
            // This failure is reported on the caller's dispatcher without switching to Main,
            // unlike the NOT_INSTALLED branch below.
            listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // reconcileBundleContinuation takes the listener first and the bundle last, and
                // reorders them for handleGetReconcileResponse.
                ServiceCommunication.getReconciliationByUuid(appContext, sessionUuid ?: "", uuid, locale) { bundle ->
                    reconcileBundleContinuation(
                        listener,
                        {
                            login(isAuthenticated = true,
                                onSuccess = { getReconciliationByUuid(uuid, listener) },
                                onInvalidStatus = { listener.onFailure(GetDataFailure.InvalidStatus(it)) },
                                onFailure = { listener.onFailure(GetDataFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ getReconciliationByUuid(uuid, listener) }) { listener.onFailure(GetDataFailure.InvalidStatus(it)) } },
                        bundle
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    suspend fun getReconciliationListPage(
        page: Int,
        limit: Int,
        from: LocalDateTime?,
        to: LocalDateTime?,
        listener: GetReconciliationPageListener
    ) {
        if (!isAndroidApiSupported()) {
            // This method and getTransactionListPage switch to Main for the unsupported-API
            // failure, while the by-UUID queries report it on the caller's dispatcher.
            withContext(Dispatchers.Main) {
                listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            }
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // The argument order here is page, from, to, limit. getTransactionPage takes from,
                // to, page, limit instead, so the two calls cannot be swapped blindly.
                ServiceCommunication.getReconciliationPage(appContext, sessionUuid ?: "", page, from, to, limit, locale) { bundle ->
                    handleGetReconciliationListPageResponse(
                        listener,
                        bundle,
                        {
                            login(isAuthenticated = true,
                                onSuccess = { getReconciliationListPage(page, limit, from, to, listener) },
                                onInvalidStatus = { listener.onFailure(GetDataFailure.InvalidStatus(it)) },
                                onFailure = { listener.onFailure(GetDataFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ getReconciliationListPage(page, limit, from, to, listener) }) { listener.onFailure(GetDataFailure.InvalidStatus(it)) } }
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    suspend fun getTransactionByUuid(uuid: String, listener: GetTransactionListener) {
        if (!isAndroidApiSupported()) {
            // Reported directly on the caller's dispatcher, as in getReconciliationByUuid.
            listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // The retry callbacks below re-enter getTransactionByUuid with the same uuid and
                // listener, so each retry passes through the same checks.
                ServiceCommunication.getTransactionByUuid(appContext, sessionUuid ?: "", uuid, locale) { bundle ->
                    handleGetTransactionByUuidResponse(
                        listener,
                        bundle,
                        {
                            login(isAuthenticated = true,
                                onSuccess = { getTransactionByUuid(uuid, listener) },
                                onInvalidStatus = { listener.onFailure(GetDataFailure.InvalidStatus(it)) },
                                onFailure = { listener.onFailure(GetDataFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ getTransactionByUuid(uuid, listener) }) { listener.onFailure(GetDataFailure.InvalidStatus(it)) } }
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    suspend fun getTransactionListPage(
        page: Int,
        limit: Int,
        from: LocalDateTime?,
        to: LocalDateTime?,
        listener: GetTransactionPageListener
    ) {
        if (!isAndroidApiSupported()) {
            withContext(Dispatchers.Main) {
                listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            }
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // Date bounds come before page and limit here, the reverse of
                // getReconciliationPage; nullable from and to are passed through unchanged.
                ServiceCommunication.getTransactionPage(appContext, sessionUuid ?: "", from, to, page, limit, locale) { bundle ->
                    handleTransactionListPageResponse(
                        listener,
                        bundle,
                        {
                            login(isAuthenticated = true,
                                onSuccess = { getTransactionListPage(page, limit, from, to, listener) },
                                onInvalidStatus = { listener.onFailure(GetDataFailure.InvalidStatus(it)) },
                                onFailure = { listener.onFailure(GetDataFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ getTransactionListPage(page, limit, from, to, listener) }) { listener.onFailure(GetDataFailure.InvalidStatus(it)) } }
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onFailure(GetDataFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    /**
     * Logout has neither the log-in-again path nor the install-then-retry path. An old API level
     * is reported as GeneralFailure rather than as a status list.
     */
    suspend fun logout(flag: Boolean, listener: LogoutListener) {
        if (!isAndroidApiSupported()) {
            listener.onLogoutFailed(LogoutFailure.GeneralFailure)
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // handleLogoutResponse decides when to call the clearing lambda. Clearing stores
                // an empty string, so afterwards sessionUuid is "" and later calls send the same
                // value as when no session exists.
                ServiceCommunication.logout(appContext, sessionUuid ?: "", flag) { bundle ->
                    handleLogoutResponse({ saveSessionUuid("") }, bundle, listener)
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onLogoutFailed(LogoutFailure.NotInstalled)
            }
        }
    }

    /**
     * The unsupported-API and not-installed outcomes each go through a pair of private helpers,
     * and those pairs deliver the failure on Main.
     */
    suspend fun paymentSession(referenceId: String, timeout: Long, flag1: Boolean, flag2: Boolean, flag3: Boolean, listener: SessionListener) {
        if (!isAndroidApiSupported()) {
            onUnsupportedVersionContinuation(listener)
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // The flags reach the service as flag1, flag3, flag2, so the second and third are
                // swapped relative to this signature. The second argument is always null.
                ServiceCommunication.session(appContext, sessionUuid ?: "", null, referenceId, timeout, flag1, flag3, flag2) { bundle ->
                    paymentSessionBundleContinuation(
                        bundle,
                        { onNotAuthenticatedContinuation(this@WeldaRiaLogicBase, flag3, referenceId, timeout, flag1, flag2, listener) },
                        { installThen({ paymentSession(referenceId, timeout, flag1, flag2, flag3, listener) }) { listener.onSessionFailed(SessionFailure.InvalidStatus(it)) } },
                        listener
                    )
                }
            }
        } else {
            onInstallRequiredContinuation(listener)
        }
    }

    suspend fun purchase(uuid: UUID?, amount: Long, referenceId: String?, flag1: Boolean, flag2: Boolean, flag3: Boolean, timeout: Long, listener: PurchaseListener) {
        if (!isAndroidApiSupported()) {
            listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // Operation name "purchase". Compared with refund, this call passes null where
                // refund passes referenceId, puts referenceId where refund puts message, and fixes
                // false where refund passes flag3; the trailing token is null.
                ServiceCommunication.payment(appContext, sessionUuid ?: "", uuid, "purchase", amount, locale, null, referenceId, flag1, flag2, false, flag3, timeout, null) { bundle ->
                    purchaseBundleHandler(
                        bundle,
                        {
                            // flag2 decides isAuthenticated for the new login. The retry and the
                            // install path go through the purchase-specific helpers instead of
                            // calling purchase and installThen directly.
                            login(isAuthenticated = flag2,
                                onSuccess = { purchaseRetryAfterAuth(this@WeldaRiaLogicBase, uuid, amount, referenceId, flag1, flag2, flag3, timeout, listener) },
                                onInvalidStatus = { purchaseInvalidStatusFailure(listener, it) },
                                onFailure = { PurchaseAuthFailedHandler(listener)(it) })
                        },
                        { purchaseInstallCheck(this@WeldaRiaLogicBase, uuid, amount, referenceId, flag1, flag2, flag3, timeout, listener) },
                        listener
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onPurchaseFailed(PurchaseFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    suspend fun reconcile(
        reconUuid: UUID,
        quiet: Boolean,
        enablePrint: Boolean,
        stan: String?,
        transactionSeq: Long,
        listener: ReconcileListener
    ) {
        if (!isAndroidApiSupported()) {
            listener.onReconcileFailed(ReconcileFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // Unlike the other operations, reconUuid comes before the session UUID in this
                // argument list.
                ServiceCommunication.reconcile(appContext, reconUuid, sessionUuid ?: "", quiet, enablePrint, stan, transactionSeq, locale) { bundle ->
                    handleReconcileResponse(
                        bundle,
                        {
                            // enablePrint is reused as isAuthenticated when logging in again.
                            login(isAuthenticated = enablePrint,
                                onSuccess = { reconcile(reconUuid, quiet, enablePrint, stan, transactionSeq, listener) },
                                onInvalidStatus = { listener.onReconcileFailed(ReconcileFailure.InvalidStatus(it)) },
                                onFailure = { listener.onReconcileFailed(ReconcileFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ reconcile(reconUuid, quiet, enablePrint, stan, transactionSeq, listener) }) { listener.onReconcileFailed(ReconcileFailure.InvalidStatus(it)) } },
                        listener
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onReconcileFailed(ReconcileFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    suspend fun refund(
        uuid: UUID?,
        amount: Long,
        referenceId: String?,
        message: String?,
        flag1: Boolean,
        flag2: Boolean,
        flag3: Boolean,
        flag4: Boolean,
        timeout: Long,
        token: String?,
        listener: RefundListener
    ) {
        if (!isAndroidApiSupported()) {
            listener.onRefundFailed(RefundFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // Operation name "refund". The flags are passed in the order flag1, flag4, flag3,
                // flag2, and referenceId and message fill the two slots after locale.
                ServiceCommunication.payment(appContext, sessionUuid ?: "", uuid, "refund", amount, locale, referenceId, message, flag1, flag4, flag3, flag2, timeout, token) { bundle ->
                    handleRefundResponse(
                        bundle,
                        {
                            // flag2 is also the flag that decides isAuthenticated for the new
                            // login.
                            login(isAuthenticated = flag2,
                                onSuccess = { refund(uuid, amount, referenceId, message, flag1, flag2, flag3, flag4, timeout, token, listener) },
                                onInvalidStatus = { listener.onRefundFailed(RefundFailure.InvalidStatus(it)) },
                                onFailure = { listener.onRefundFailed(RefundFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ refund(uuid, amount, referenceId, message, flag1, flag2, flag3, flag4, timeout, token, listener) }) { listener.onRefundFailed(RefundFailure.InvalidStatus(it)) } },
                        listener
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onRefundFailed(RefundFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    suspend fun reversal(
        referenceId: String?,
        flag1: Boolean,
        flag2: Boolean,
        timeout: Long,
        listener: ReversalListener
    ) {
        if (!isAndroidApiSupported()) {
            listener.onReversalFailed(ReversalFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return
        }
        if (isPluginUsable) {
            withContext(Dispatchers.IO) {
                // A reversal carries no UUID or amount; it is identified by referenceId alone.
                ServiceCommunication.reverse(appContext, sessionUuid ?: "", referenceId, flag1, flag2, timeout, locale) { bundle ->
                    handleReverseResponse(
                        bundle,
                        {
                            // As with purchase and refund, flag2 becomes isAuthenticated when
                            // logging in again.
                            login(isAuthenticated = flag2,
                                onSuccess = { reversal(referenceId, flag1, flag2, timeout, listener) },
                                onInvalidStatus = { listener.onReversalFailed(ReversalFailure.InvalidStatus(it)) },
                                onFailure = { listener.onReversalFailed(ReversalFailure.AuthenticationFailed(it)) })
                        },
                        { installThen({ reversal(referenceId, flag1, flag2, timeout, listener) }) { listener.onReversalFailed(ReversalFailure.InvalidStatus(it)) } },
                        listener
                    )
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                listener.onReversalFailed(ReversalFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
            }
        }
    }

    /**
     * Opens the install screen for a plugin that asks to be updated, then runs the operation
     * again; without the plugin the operation ends as NOT_INSTALLED.
     */
    private suspend fun installThen(retry: suspend () -> Unit, onNotInstalled: suspend (List<StatusCheckError>) -> Unit) {
        // checkPluginInstalled is supplied by the subclass. The retry re-enters the public
        // operation, so it passes both checks again, and another update request in its reply comes
        // back here.
        if (checkPluginInstalled()) {
            retry()
        } else {
            onNotInstalled(listOf(StatusCheckError.NOT_INSTALLED))
        }
    }

    suspend fun setup(flag: Boolean, listener: SetupListener) {
        // Example: if the plugin is installed and the skip flag is false, this is false and
        // authenticate runs at once. If the plugin is missing, the install check runs on Main, and
        // only a true result reaches authenticate.
        if (isPluginReady) {
            withContext(Dispatchers.Main) {
                if (checkPluginInstalled()) {
                    authenticate(flag, listener)
                } else {
                    listener.onSetupFailed(SetupFailure.NotInstalled)
                }
            }
        } else {
            authenticate(flag, listener)
        }
    }

    /**
     * The same private preferences file is read at construction and written by saveSessionUuid, so
     * the session survives across instances.
     */
    private fun getPreferences() : SharedPreferences {
        return  appContext.getSharedPreferences("weldaria-sdk-shared-preferences", Context.MODE_PRIVATE)
    }
    /**
     * The API level is checked before the plugin is contacted. Older devices always end in an
     * UNSUPPORTED_SDK_VERSION status without a service call; otherwise the plugin logs in.
     */
    private suspend fun authenticate(flag: Boolean, setupListener: SetupListener) = withContext(Dispatchers.Main) {
        // return@withContext leaves only the Main block. authenticate returns Unit on both paths.
        if (!isAndroidApiSupported()) {
            setupListener.onSetupFailed(SetupFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION)))
            return@withContext
        }
        // The handler object receives this instance, the flag and the listener, and the trailing
        // parentheses call its invoke operator.
        SetupAuthenticatedHandler(this@WeldaRiaLogicBase, flag, setupListener)()
    }

    /**
     * Returns the package chosen at construction, the same value passed to
     * ServiceCommunication.configure.
     */
    protected fun getPluginPackage(): String = pluginPackage

    suspend fun requestCancel(flag: Boolean ,listener: CancelListener) {
        // Cancelling skips the API-level and plugin checks and binds to the resolved package
        // straight away on IO.
        withContext(Dispatchers.IO) {
            ServiceCommunication.bindPluginService(flag ,appContext, getPluginPackage(), listener)
        }
    }

    fun setProxyMetaData(s: String?) {
        // Forwarded unchanged; a null value is passed on as null.
        ServiceCommunication.setProxyMetaData(s)
    }

    fun startShareUrlService(url: String, timeout: Long?, listener: ShareUrlServiceListener) {
        // The share service uses the context kept at construction. Starting and stopping it ignore
        // the plugin checks, and timeout may be null.
        ShareUrlService.start(appContext, url, timeout, listener)
    }

    fun stopShareUrlService() {
        ShareUrlService.stop(appContext)
    }

    companion object

    /**
     * Called only from deviceCompatibility on Main.immediate, so both listener methods run on the
     * main thread. An empty list means no problems were found.
     */
    private suspend fun deviceCompatibilityContinuation(
        list: List<DeviceCompatibility>,
        compatibilityListener: CompatibilityListener
    ) {
        if (list.isEmpty()) {
            compatibilityListener.onDeviceCompatible()
        } else {
            compatibilityListener.onDeviceIncompatible(CompatibilityFailure.Incompatible(list))
        }
    }

    private suspend fun unsupportedVersionFailureContinuation(
        sessionListener: SessionListener
    ) {
        // Builds the same UNSUPPORTED_SDK_VERSION status that the other operations report, but for
        // a session listener.
        sessionListener.onSessionFailed(
            SessionFailure.InvalidStatus(listOf(StatusCheckError.UNSUPPORTED_SDK_VERSION))
        )
    }

    /**
     * Wraps the failure above in a switch to Main, so session failures reach the listener on the
     * main thread.
     */
    private suspend fun onUnsupportedVersionContinuation(sessionListener: SessionListener) {
        withContext(Dispatchers.Main) {
            unsupportedVersionFailureContinuation(sessionListener)
        }
    }

    private suspend fun paymentSessionBundleContinuation(
        bundle: Bundle,
        callback: suspend () -> Unit,
        otherCallback: suspend () -> Unit,
        sessionListener: SessionListener
    ) {
        // Arguments are forwarded unchanged. callback is the log-in-again path and otherCallback
        // is the install-then-retry path built in paymentSession.
        handleSessionResponse(
            bundle,
            callback,
            otherCallback,
            sessionListener
        )
    }

    /**
     * The parameters map to paymentSession's arguments as follows: str is referenceId, value is
     * timeout, firstFlag is flag1, secondFlag is flag2 and retryFlag is flag3. In onFailure the
     * lambda parameter str shadows the referenceId only inside that lambda; onSuccess still uses
     * the outer one.
     */
    private suspend fun onNotAuthenticatedContinuation(
        weldaRiaLogicBase: WeldaRiaLogicBase,
        retryFlag: Boolean,
        str: String,
        value: Long,
        firstFlag: Boolean,
        secondFlag: Boolean,
        sessionListener: SessionListener
    ) {
        // The first parameter of login keeps its default value
        weldaRiaLogicBase.login(
            isAuthenticated = retryFlag,
            onSuccess = { weldaRiaLogicBase.paymentSession(str, value, firstFlag, secondFlag, retryFlag, sessionListener) },
            onInvalidStatus = { list -> sessionListener.onSessionFailed(SessionFailure.InvalidStatus(list)) },
            onFailure = { str -> sessionListener.onSessionFailed(SessionFailure.AuthenticationFailed(str)) }
        )
    }

    private suspend fun installRequiredFailureContinuation(
        sessionListener: SessionListener
    ) {
        // This gives a session listener the same NOT_INSTALLED status that the other operations
        // report when the plugin check fails.
        sessionListener.onSessionFailed(SessionFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)))
    }

    private suspend fun onInstallRequiredContinuation(listener: SessionListener) {
        // The Main switch keeps this failure on the main thread, like the unsupported-version
        // helper.
        withContext(Dispatchers.Main) {
            installRequiredFailureContinuation(listener)
        }
    }

    private suspend fun reconcileBundleContinuation(
        listener: GetReconcileListener,
        callback: suspend () -> Unit,
        otherCallback: suspend () -> Unit,
        bundle: Bundle
    ) {
        // The only change is argument order: the bundle moves from last to second place before the
        // two callbacks.
        handleGetReconcileResponse(
            listener,
            bundle,
            callback,
            otherCallback
        )
    }
}
