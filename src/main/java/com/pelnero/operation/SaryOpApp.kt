/*
 * Application entry point that starts dependency injection and third-party SDKs, records device
 * details and wires up the maintenance popup. onCreate runs in a fixed order. Koin starts first,
 * because the injected fields resolve through it on first use. Then come push notifications,
 * device info, crash reporting outside test builds, the static instance, Intercom, the analytics
 * project key and appTasks.start(); initSentry later reads back the DEVICE_ID that device info
 * stores. initStartup then registers the receiver for start_navigation_activity, builds the popup
 * for the maintenance flag, and subscribes a LaunchDarkly listener that posts the parsed flag
 * model on EventBus.
 */
package com.pelnero.operation

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import analytics2.AnalyticsTracker
import com.google.gson.Gson
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDClient
import com.onesignal.OneSignal
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel
import app.common.CommonUtils
import di.getAllModules
import app.events.EventBus
import app.featureflags2.FeatureFlagClient
import io.intercom.android.sdk.Intercom
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SendFireAndForgetEnvelopeSender
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import java.util.Locale
import app.locale.LocalizedApplication
import maintenance.MaintenancePopup
import app.notification.NotificationOpenHandler
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.preferences2.PreferencesStore
import app.notification2.PushNotificationHandler
import operation.receiver.RestartReceiver
import reporting.ErrorReporter
import app.instabug.InstabugSetup

class SaryOpApp : LocalizedApplication() {
    /**
     * All four are lazy Koin lookups, so reading any of them before startKoin in onCreate would
     * fail because no Koin context exists yet.
     */
    private val preferences by inject<PreferencesStore>()
    private val remoteConfig by inject<FeatureFlagClient>()
    private val featureGate by inject<AnalyticsTracker>()
    private val appTasks by inject<InstabugSetup>()

    /**
     * Runs when the flag it is registered for changes, with s being the flag key. It returns early
     * when the stored profile yields no User, so nothing is posted for a logged-out app. Otherwise
     * it reads the flag as JSON, falling back to a default MaintenanceDarklyModel serialized to
     * JSON, so the parse below still produces an object.
     */
    private val maintenanceListener = FeatureFlagChangeListener { s ->
        Log.d("mMaintenanceListener", s)
        val user = Gson().fromJson(PreferencesStore(this@SaryOpApp).getString("KEY_USER_PROFILE",""), User::class.java)
        if (user==null) return@FeatureFlagChangeListener
        val fallback = Gson().toJson(MaintenanceDarklyModel(),MaintenanceDarklyModel::class.java)
        val enableNavigationPopup = remoteConfig.getStringFlag(
            "enable-maintenance-popup",
            fallback
        )

        val maintenanceDarklyModel =
            Gson().fromJson(enableNavigationPopup, MaintenanceDarklyModel::class.java)
        EventBus.post(maintenanceDarklyModel)
        Log.d("mMaintenanceListener", maintenanceDarklyModel.toString())

    }


    /**
     * Follows the device default each time it is read rather than a stored language choice.
     */
    override val locale: Locale get() {
        return Locale.getDefault()
    }

    override fun onCreate() {
        super.onCreate()
        //start koin
        startKoin {
            androidContext(this@SaryOpApp)
            modules(getAllModules())
        }
        initOneSignal()
        // Must run before initSentry, which reads the DEVICE_ID saved here.
        collectDeviceInfo()
        if (!CommonUtils.isTestBuild)
            initSentry()
        // Assigned only after the earlier SDK setup; reading this lateinit property before this
        // line throws instead of returning null.
        instance = this
        initIntercom()
        featureGate.configureProjectKey()
        appTasks.start()
        initStartup()
    }


    private fun initStartup() {
        registerNavigationReceiver()
        setupMaintenancePopup()
        // Uses the same flag key as the popup builder, so the listener and the popup react to one
        // flag.
        LDClient.get().registerFeatureFlagListener("enable-maintenance-popup", maintenanceListener)
    }

    private fun setupMaintenancePopup() {
        MaintenancePopup.Builder(this)
            .flagKey("enable-maintenance-popup")
            .action("start_navigation_activity")
            .build()
    }


    private fun initOneSignal() {

        OneSignal.initWithContext(this)

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")


        OneSignal.setNotificationOpenedHandler(NotificationOpenHandler(this, preferences))
        OneSignal.setNotificationWillShowInForegroundHandler(PushNotificationHandler())

        if (CommonUtils.isTestBuild)
            // Verbose logcat output only in test builds; the second argument keeps visual alert
            // logging off.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)


    }

    @SuppressLint("HardwareIds")
    private fun collectDeviceInfo() {
        try {
            // Joins the Build fields into one string of "NAME : value" pairs separated by
            // underscores and stores it under DEVICE_INFO. Any exception only prints its trace, so
            // the device ID below is still stored.
            val info = ("VERSION.RELEASE : " + Build.VERSION.RELEASE + "_VERSION.INCREMENTAL : " + Build.VERSION.INCREMENTAL
                          + "_VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT + "_BOARD : " + Build.BOARD + "_BOOTLOADER : " + Build.BOOTLOADER
                          + "_BRAND : " + Build.BRAND + "_DISPLAY : " + Build.DISPLAY + "_FINGERPRINT : " + Build.FINGERPRINT +
                          "_HARDWARE : " + Build.HARDWARE + "_HOST : " + Build.HOST + "_ID : " + Build.ID + "_MANUFACTURER : " +
                          Build.MANUFACTURER + "_MODEL : " + Build.MODEL + "_PRODUCT : " + Build.PRODUCT
                          + "_TAGS : " + Build.TAGS + "_TIME : " + Build.TIME + "_TYPE : " + Build.TYPE + "_UNKNOWN : " + Build.UNKNOWN + "_USER : " + Build.USER)

            preferences.putString("DEVICE_INFO", info)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Read and stored as DEVICE_ID whether or not the block above failed.
        val deviceId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID
        )

        preferences.putString("DEVICE_ID", deviceId)
    }


    @SuppressLint("HardwareIds")
    private fun initSentry() {
        // Options are set inside the init callback. The cached-envelope integration sends reports
        // saved under cacheDirPath by earlier runs. restoreUserSession then attaches the stored
        // user through ErrorReporter.
        SentryAndroid.init(this) { options: SentryAndroidOptions ->
            val androidId = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val deviceId : String ? = preferences.getString("DEVICE_ID", "")
            Sentry.setTag(deviceId ?: "", androidId)
            options.addIntegration(
                SendCachedEnvelopeFireAndForgetIntegration(
                    SendFireAndForgetEnvelopeSender { options.cacheDirPath }))
            restoreUserSession()
        }
    }

    private fun initIntercom() {
        Intercom.initialize(
            this,
            "YOUR_INTERCOM_API_KEY",
            "YOUR_INTERCOM_APP_ID"
        )

        if (CommonUtils.isTestBuild) Intercom.setLogLevel(2)
    }

    private fun restoreUserSession() {
        // Parses the saved profile JSON; if nothing is stored or it does not form a User, the
        // reporter's user is left unset.
        val user : User ? = Gson().fromJson(
            preferences.getString("KEY_USER_PROFILE", ""
                ), User::class.java)
        if (user == null) return

        ErrorReporter.setUser(user)
    }

    private fun registerNavigationReceiver() {
        // The action string matches the one given to the maintenance popup builder.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver is
        // registered on the Application, so it stays registered for the life of the process.
        val intentFilter = IntentFilter()
        intentFilter.addAction("start_navigation_activity")
        ContextCompat.registerReceiver(
            this, RestartReceiver(), intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    companion object {
        /**
         * The synchronized getter lets other threads see the instance set in onCreate. The lint
         * suppression covers holding the application statically, which lives as long as the
         * process.
         */
        @SuppressLint("StaticFieldLeak")
        @get:Synchronized
        lateinit var instance: SaryOpApp
    }
}
