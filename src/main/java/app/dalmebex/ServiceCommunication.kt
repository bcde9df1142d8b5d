/*
 * Builds a request Bundle for each terminal operation (login, logout, payment, reconcile, reverse,
 * session and transaction or reconciliation lookups) and passes it with a response listener to
 * CommunicationActivity.Launcher.start. Each public command puts its own keys, then sendCommand
 * adds the shared keys taken from the state that configure and setProxyMetaData store. configure
 * must therefore run before any command, because paymentPlugin and uiConfiguration are lateinit
 * and reading them earlier throws UninitializedPropertyAccessException. Separately,
 * bindPluginService binds to a plugin service and sends it a cancel request over a Messenger, and
 * CancelMessageHandler delivers the reply to a CancelListener and unbinds.
 */
package app.dalmebex

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.annotation.RequiresApi
import app.ui.util.PaymentUiLayout
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.CancelFailure
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.listeners.CancelListener
import io.weldaria.sdk_internal.hiddenApp.CommunicationActivity
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.UUID

/**
 * As a Kotlin object, its fields are shared by every caller in the process, so the most recent
 * configure or setProxyMetaData call decides the shared keys sent with every later command.
 */
object ServiceCommunication {
    /**
     * Stays true until configure overrides it, and is forwarded as "loadingUi" on every command.
     */
    private var loadingUi = true
    private var networkConfiguration = NetworkConfiguration.DEFAULT
    /**
     * With both URLs null, the "posUrl" and "transactionUrl" keys are sent with null values until
     * configure supplies another DevApi.
     */
    private var devApi = DevApi(null, null)
    /**
     * Sent as "proxyMetaData" on every command and left null unless setProxyMetaData has been
     * called.
     */
    private var proxyMetaData: String? = null
    /**
     * Read by sendCommand, so a command sent before configure throws when it reaches the
     * "paymentPlugin" key.
     */
    private lateinit var paymentPlugin: String

    /**
     * Also lateinit and set only by configure, so the payment UI keys in sendCommand need
     * configure to have run.
     */
    private lateinit var uiConfiguration: PaymentUiLayout
    /**
     * Writes the shared keys into the caller's bundle in place and then launches it. Shared keys
     * are written after the caller's own keys, so a caller key with the same name would be
     * overwritten. The default empty Bundle serves commands that carry no keys of their own, such
     * as logout.
     */
    private fun sendCommand(
        context: Context,
        loginSessionUuid: String,
        command: ServiceCommand,
        bundle: Bundle = Bundle(),
        enableUiDismiss: Boolean,
        listener: suspend (response: Bundle) -> Unit
    ) {
        bundle.apply {
            putString("loginSessionUuid", loginSessionUuid)
            putString(
                "clientPackageName",
                context.applicationContext.packageName
            )
            putBoolean(
                "enableUiDismiss",
                enableUiDismiss
            )
//          payment UI configuration
            putString(
                "paymentTextAr",
                uiConfiguration.paymentTextAr
            )
            putString(
                "paymentTextEn",
                uiConfiguration.paymentTextEn
            )
            // Enum-like settings are sent as their integer id rather than as objects, so the
            // receiving side has to map the ids back.
            putInt(
                "verticalUi",
                uiConfiguration.verticalUi.id
            )
            putInt(
                "horizontalUi",
                uiConfiguration.horizontalUi.id
            )

//        setup Urls
            putInt(
                "networkConfiguration",
                networkConfiguration.id
            )
            putString(
                "posUrl",
                devApi.posUrl
            )
            putString(
                "transactionUrl",
                devApi.transactionUrl
            )

            // The caller's configured flag is sent unchanged; sendCommand does not act on it
            // itself.
            putBoolean(
                "loadingUi",
                loadingUi
            )

//      application command to Communication Activity process
            putInt(
                "requestCommand",
                command.id
            )

//      plugin to Communication Activity process
            putString(
                "paymentPlugin",
                paymentPlugin
            )

//      SDK version
            putString(
                "sdkVersion",
                "97"
            )

            // Bundle.putString stores a null value, so the key is present even when no proxy
            // metadata was set.
            putString(
                "proxyMetaData",
                proxyMetaData
            )
        }
        // Only the launcher receives the listener, so how and when the response Bundle reaches it
        // is decided there.
        CommunicationActivity.Launcher.start(context, bundle, listener)
    }

    /**
     * Lookup commands always pass true for enableUiDismiss instead of taking it from the caller.
     */
    suspend fun getReconciliationByUuid(
        context: Context,
        loginSessionUuid: String,
        reconciliationUuid: String,
        locale: Locale,
        listener: suspend (response: Bundle) -> Unit
    ) {
        val bundle =
            Bundle().apply {
                putString(
                    "reconciliationUuid",
                    reconciliationUuid
                )
                putString(
                    "localeLanguage",
                    locale.language
                )
            }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.GET_RECONCILIATION_BY_UUID,
            bundle,
            true,
            { listener(it) }
        )
    }

    /**
     * Requires API 26 because it uses java.time to convert the optional dates.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun getReconciliationPage(
        context: Context,
        loginSessionUuid: String,
        page: Int,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        pageSize: Int,
        locale: Locale,
        listener: suspend (response: Bundle) -> Unit
    ) {
        // Dates are read in the device's default zone, so the same LocalDateTime gives different
        // millis on devices in different zones. For example, at offset +03:00 the result is
        // 10,800,000 ms smaller than at UTC.
        val startEpochMilli =
            startDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        val endEpochMilli =
            endDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()

        val bundle = Bundle().apply {
            putInt("page", page)
            putInt("pageSize", pageSize)
            // A null date gives a null Long, and Kotlin's nullable toString turns that into the
            // text "null", so the receiver gets the string "null" rather than a missing key.
            putString("startDate", startEpochMilli.toString())
            putString("endDate", endEpochMilli.toString())
            putString(
                "localeLanguage",
                locale.language
            )
        }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.GET_RECONCILIATION_PAGE,
            bundle,
            true,
            { listener(it) }
        )
    }

    /**
     * Works the same way as getReconciliationByUuid, but sends the id under "transactionUuid".
     */
    suspend fun getTransactionByUuid(
        context: Context,
        loginSessionUuid: String,
        transactionUuid: String,
        locale: Locale,
        listener: suspend (response: Bundle) -> Unit
    ) {
        val bundle =
            Bundle().apply {
                putString(
                    "transactionUuid",
                    transactionUuid
                )
                putString(
                    "localeLanguage",
                    locale.language
                )
            }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.GET_TRANSACTION_BY_UUID,
            bundle,
            true,
            { listener(it) }
        )
    }

    /**
     * Its parameter order differs from getReconciliationPage: here the dates come before page, so
     * positional callers must take care.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    suspend fun getTransactionPage(
        context: Context,
        loginSessionUuid: String,
        startDate: LocalDateTime?,
        endDate: LocalDateTime?,
        page: Int,
        pageSize: Int,
        locale: Locale,
        listener: suspend (response: Bundle) -> Unit
    ) {
        // Uses the same zone conversion as the reconciliation page, and a missing date is likewise
        // sent as the string "null".
        val startEpochMilli =
            startDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
        val endEpochMilli =
            endDate?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()

        val bundle = Bundle().apply {
            putInt("page", page)
            putString("startDate", startEpochMilli.toString())
            putString("endDate", endEpochMilli.toString())
            putInt("pageSize", pageSize)
            putString(
                "localeLanguage",
                locale.language
            )
        }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.GET_TRANSACTION_PAGE,
            bundle,
            true,
            { listener(it) }
        )
    }

    /**
     * Unlike the lookups, login lets the caller choose enableUiDismiss and a finishTimeOut for the
     * login UI.
     */
    suspend fun login(
        context: Context,
        loginSessionUuid: String,
        data: AuthenticationData,
        locale: Locale,
        finishTimeOut: Long,
        enableUiDismiss: Boolean,
        listener: suspend (response: Bundle) -> Unit
    ) {
        // Which keys the bundle carries depends on the AuthenticationData variant: Jwt adds "jwt",
        // Email adds "email" and "tid", Mobile adds "mobile" and "tid", and UserEnter and
        // DeviceLinking each add a flag stored as the string "true", not as a boolean.
        val bundle = Bundle()
//      put the credentials of the chosen authentication method
        when (data) {
            is AuthenticationData.Jwt -> bundle.putString(
                "jwt",
                data.jwt
            )

            is AuthenticationData.Email ->
                bundle.apply {
                    putString(
                        "email",
                        data.email
                    )
                    putString(
                        "tid",
                        data.tid
                    )
                }

            is AuthenticationData.Mobile ->
                bundle.apply {
                    putString(
                        "mobile",
                        data.mobile
                    )
                    putString(
                        "tid",
                        data.tid
                    )
                }

            is AuthenticationData.UserEnter -> bundle.putString(
                "userEnter", "true"
            )

            is AuthenticationData.DeviceLinking -> bundle.putString(
                "DeviceConnect", "true"
            )
        }

        // These keys are written after the credential branch, so every variant carries them.
        bundle.apply {
//          login UI time out
            putLong(
                "finishTimeOut",
                finishTimeOut
            )

//          login UI language
            putString(
                "localeLanguage",
                locale.language
            )
        }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.LOGIN,
            bundle,
            enableUiDismiss,
            { listener(it) }
        )
    }

    /**
     * It passes no bundle, so sendCommand's default empty Bundle holds only the shared keys; the
     * named arguments are needed because the bundle parameter is skipped.
     */
    suspend fun logout(
        context: Context,
        loginSessionUuid: String,
        enableUiDismiss: Boolean,
        listener: suspend (response: Bundle) -> Unit
    ) {
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.LOGOUT,
            enableUiDismiss = enableUiDismiss,
            listener = { listener(it) }
        )
    }

    /**
     * The nullable arguments are stored as null values in the bundle, so the keys are always
     * present whether or not a value was given.
     */
    suspend fun payment(
        context: Context,
        loginSessionUuid: String,
        localTransactionId: UUID?,
        paymentType: String,
        amount: Long,
        locale: Locale,
        transactionUuid: String?,
        customerReferenceNumber: String?,
        enableReceiptUi: Boolean,
        enableReversal: Boolean,
        enableEditableRefundAmountUi: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        adminPin: String?,
        listener: suspend (response: Bundle) -> Unit
    ) {
        val bundle = Bundle().apply {
            putString(
                "paymentType",
                paymentType
            )
            // Here ?.toString() gives a real null for a missing id, unlike the date conversion,
            // which produces the text "null".
            putString(
                "localTransactionId",
                localTransactionId?.toString()
            )
            putLong(
                "amount",
                amount
            )

            putString(
                "transactionUuid",
                transactionUuid
            )
            putLong(
                "finishTimeOut",
                finishTimeOut
            )
            putString(
                "customerReferenceNumber",
                customerReferenceNumber
            )
            putBoolean(
                "enableReceiptUi",
                enableReceiptUi
            )
            putBoolean(
                "enableReversal",
                enableReversal
            )
            putBoolean(
                "enableEditableRefundAmountUi",
                enableEditableRefundAmountUi
            )

//          payment UI language
            putString(
                "localeLanguage",
                locale.language
            )

            // The admin PIN goes into the same bundle as the other payment fields, and a null
            // value is stored as null.
            putString("adminPin", adminPin)
        }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.PAYMENT,
            bundle,
            enableUiDismiss,
            { listener(it) }
        )
    }

    // for reconcile
    suspend fun reconcile(
        context: Context,
        reconcileUuid: UUID?,
        loginSessionUuid: String,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        adminPin: String?,
        finishTimeOut: Long,
        locale: Locale,
        listener: suspend (response: Bundle) -> Unit
    ) {
        // The reconcile request gets its own optional UUID, and a null UUID is stored as a null
        // "reconcileUuid".
        val bundle = Bundle().apply {
            putString(
                "reconcileUuid",
                reconcileUuid?.toString()
            )

            putBoolean(
                "enableReceiptUi",
                enableReceiptUi
            )

            putString("adminPin", adminPin)

            putString(
                "localeLanguage",
                locale.language
            )
            putLong(
                "finishTimeOut",
                finishTimeOut
            )
        }
        // The caller controls enableUiDismiss here, as it does for payment, reverse and session.
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.RECONCILE,
            bundle,
            enableUiDismiss,
            { listener(it) }
        )

    }

    /**
     * Runs on the given looper and handles the plugin's reply to a cancel request. Missing boolean
     * keys read as false.
     */
    class CancelMessageHandler(
        private val listener: CancelListener,
        looper: Looper
    ) : Handler(looper) {
        /**
         * Set by bindPluginService to release the binding, and cleared after use so the binding is
         * released at most once through this handler.
         */
        var unbind: (() -> Unit)? = null

        override fun handleMessage(msgFromPaymentPlugin: Message) {
            super.handleMessage(msgFromPaymentPlugin)
            val data = msgFromPaymentPlugin.data
            val cancelWithReverseStatus = data.getBoolean("cancelWithReverseStatus")

            val cancelStatus = data.getBoolean("cancelStatus")

            // Both callbacks fire on every reply, whichever kind of cancel was asked for, so the
            // listener has to ignore the one it did not request.
            listener.onCancel(cancelStatus)
            listener.onCancelWithReverse(cancelWithReverseStatus)
            // Unbinding after the reply ends the connection. Clearing the field stops a second
            // message from calling unbindService again, which Android rejects for a connection
            // that is no longer bound.
            unbind?.invoke()
            unbind = null
        }
    }

    /**
     * Binds to the plugin's service and leaves the rest of the exchange to the callbacks. The
     * request is sent in PluginServiceConnection.onServiceConnected, and the result arrives in
     * CancelMessageHandler.
     */
    fun bindPluginService(
        cancelWithReverse: Boolean,
        context: Context,
        pluginPackageName: String,
        listener: CancelListener
    ) {
        // Using the main looper means replies, and with them the CancelListener callbacks, run on
        // the main thread.
        val looper = Looper.getMainLooper()
        val handler = CancelMessageHandler(listener, looper)
        val pluginServiceConnection =
            PluginServiceConnection(handler, cancelWithReverse, listener)
        // The closure uses the application context because that is the context bindService is
        // called on, and unbinding has to go through the same context.
        handler.unbind = { context.applicationContext.unbindService(pluginServiceConnection) }
        // An implicit intent by action, limited to the plugin's package so that only that
        // package's service can match.
        val pluginServiceIntent = Intent("pluginService").apply {
            setPackage(pluginPackageName)
        }
        val bound = context.applicationContext.bindService(
            pluginServiceIntent,
            pluginServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        // bindService returns false when it cannot bind. The handler's unbind is cleared, the
        // connection is released directly and the failure is reported at once, so no reply is
        // expected.
        if (!bound) {
            handler.unbind = null
            context.applicationContext.unbindService(pluginServiceConnection)
            listener.onCancelFailure(CancelFailure.GeneralFailure)
        }
    }

    /**
     * Acts as the bridge between the binding and the handler: on connection it sends the cancel
     * request, and on disconnection it reports failure.
     */
    class PluginServiceConnection(
        private val handler: CancelMessageHandler,
        private val cancelWithReverse: Boolean,
        private val listener: CancelListener
    ) :
        ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // Wrapping the handler in a Messenger lets the plugin's reply land in
            // CancelMessageHandler.handleMessage.
            val messageHandler = Messenger(handler)
            val msgToPaymentPlugin = Message.obtain(null, 0, messageHandler)
            val bundle = Bundle()
            // Exactly one of the two flags is true. For example, cancelWithReverse = false sends
            // cancelTransaction = true and cancelTransactionWithReverse = false.
            bundle.putBoolean("cancelTransaction", !cancelWithReverse)
            bundle.putBoolean("cancelTransactionWithReverse", cancelWithReverse)
            msgToPaymentPlugin.data = bundle
            msgToPaymentPlugin.replyTo = messageHandler
            // The service's binder is wrapped in a Messenger, so the plugin has to expose a
            // Messenger-based service.
            val remote = Messenger(binder)
            remote.send(msgToPaymentPlugin)
        }

        /**
         * Reports failure when the service connection drops, but does not unbind; only the
         * handler's reply or a failed bind does that.
         */
        override fun onServiceDisconnected(name: ComponentName?) {
            listener.onCancelFailure(CancelFailure.GeneralFailure)
        }
    }

    /**
     * The reversal targets transactionUuid, which is stored as null when absent, and the caller
     * controls the receipt UI, dismissal and timeout.
     */
    suspend fun reverse(
        context: Context,
        loginSessionUuid: String,
        transactionUuid: String?,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        finishTimeOut: Long,
        locale: Locale,
        listener: suspend (response: Bundle) -> Unit
    ) {
        val bundle = Bundle().apply {
            putString(
                "transactionUuid",
                transactionUuid
            )

            putBoolean(
                "enableReceiptUi",
                enableReceiptUi
            )

            putString(
                "localeLanguage",
                locale.language
            )
            putLong(
                "finishTimeOut",
                finishTimeOut
            )
        }
        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.REVERSE,
            bundle,
            enableUiDismiss,
            { listener(it) }
        )

    }

    /**
     * Unlike the other UI commands, session sends no "localeLanguage" key, only the shared keys
     * and its own.
     */
    suspend fun session(
        context: Context,
        loginSessionUuid: String,
        transactionUuid: String?,
        sessionId: String,
        finishTimeOut: Long,
        enableReceiptUi: Boolean,
        enableUiDismiss: Boolean,
        enableReversal: Boolean,
        listener: suspend (response: Bundle) -> Unit
    ) {
        // sessionId is required while transactionUuid is optional and stored as null when absent.
        val bundle = Bundle().apply {
            putString(
                "transactionUuid",
                transactionUuid
            )
            putString(
                "sessionId",
                sessionId
            )
            putLong(
                "finishTimeOut",
                finishTimeOut
            )
            putBoolean(
                "enableReceiptUi",
                enableReceiptUi
            )
            putBoolean(
                "enableReversal",
                enableReversal
            )
        }

        sendCommand(
            context,
            loginSessionUuid,
            ServiceCommand.SESSION,
            bundle,
            enableUiDismiss,
            { listener(it) }
        )
    }

    /**
     * Must run before any command because it sets the lateinit paymentPlugin and uiConfiguration.
     * Each call replaces all five shared values together.
     */
    fun configure(
        setPaymentPlugin: String,
        loadingUi: Boolean,
        setUIConfiguration: PaymentUiLayout,
        setNetworkConfiguration: NetworkConfiguration,
        setDevApi: DevApi
    ) {
        this.paymentPlugin = setPaymentPlugin
        this.loadingUi = loadingUi
        this.uiConfiguration = setUIConfiguration
        this.networkConfiguration = setNetworkConfiguration
        this.devApi = setDevApi
    }

    /**
     * Passing null clears the metadata, and later commands then send a null "proxyMetaData".
     */
    fun setProxyMetaData(metaData: String?) {
        proxyMetaData = metaData
    }
}
