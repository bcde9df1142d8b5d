/*
 * Robolectric tests of the WeldaRia SDK's setup, purchase, reconcile and device-compatibility
 * calls. Before each test the plugin package is marked installed and NFC is switched on. runUntil
 * then drives the device: it idles the main looper, and whenever the SDK starts
 * CommunicationActivity, it builds that relay, builds a PaymentPluginActivity from the intent the
 * relay forwards, and hands the plugin's result back to the relay. Listener callbacks store their
 * outcome in fields that the loop polls, so each call is followed by runUntil before its result is
 * checked. The Terminal state is reset before each test, and the SDK is closed and Koin stopped
 * after it.
 */
package io.weldaria.sdk

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import io.weldaria.pelnelin.PaymentPluginActivity
import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.enums.CompatibilityFailure
import io.weldaria.sdk.utils.enums.DeviceCompatibility
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.StatusCheckError
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.CompatibilityListener
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk_internal.hiddenApp.CommunicationActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * A caller sets the SDK up (the payment plugin logs it in) and buys; the purchase reaches the
 * plugin stand-in, which declines it until the test sets the terminal to approve, and its receipt comes back. A purchase before log-in logs in first and is refused
 * with the plugin's message when the credentials are; an unsupported device and a missing plugin are
 * told without reaching the plugin.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WeldaRiaTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the most recently built SDK so tearDown can close it, even when a test fails partway
     * through.
     */
    private var sdk: WeldaRia? = null

    @Before
    fun setUp() {
        // Terminal's approving flag outlives a single test. After reset, purchases are declined,
        // as the first test expects.
        PaymentPluginActivity.Terminal.reset()
        // Robolectric's package manager knows only the packages a test installs. Tests that delete
        // this package take the SDK's not-installed path.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "io.weldaria.pelnelin" })
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    }

    @After
    fun tearDown() {
        sdk?.close()
        stopKoin()
    }

    /**
     * Every SDK is built for English and the production environment and is recorded in sdk.
     */
    private fun weldaRia(auth: AuthenticationData) =
        WeldaRia(app, auth, Locale.ENGLISH, Environments.PRODUCTION).also { sdk = it }

    /**
     * Runs the device until done: the main looper, and each plugin screen the SDK opens, which
     * Android hands to the plugin app and whose result it hands back.
     */
    private fun runUntil(done: () -> Boolean) {
        // A ten-second wall-clock bound: if done is still false, the loop just returns and the
        // assertions that follow fail, so the test does not hang.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Peeking first leaves any other started activity in the queue, as the install-screen
            // test needs.
            if (shadowOf(app).peekNextStartedActivity()?.component?.className == CommunicationActivity::class.java.name) {
                val started = shadowOf(app).nextStartedActivity
                val relay = Robolectric.buildActivity(CommunicationActivity::class.java, started).setup().get()
                // The relay asks for the plugin with startActivityForResult; the shadow records
                // the request, and the action check confirms the plugin's action was used.
                val toPlugin = shadowOf(relay).nextStartedActivityForResult
                assertEquals("weldaria.payment.plugin.v1", toPlugin.intent.action)
                // The plugin activity is only created; its result code and intent are read right
                // after, so its answer must already be set by then.
                val plugin = Robolectric.buildActivity(PaymentPluginActivity::class.java, Intent(toPlugin.intent)).create().get()
                // The plugin's result is delivered to the relay as its activity result for the
                // request intent.
                shadowOf(relay).receiveResult(toPlugin.intent, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
            }
            // The short sleep gives the SDK's background work time to progress between looper
            // idles.
            Thread.sleep(5)
        }
    }

    /**
     * Records whichever callback arrives first; the fields are volatile because runUntil polls
     * them while a callback may run on another thread.
     */
    private class Purchase : PurchaseListener {
        @Volatile var approved: TransactionData? = null
        @Volatile var failed: PurchaseFailure? = null
        override fun onPurchaseApproved(transactionData: TransactionData) { approved = transactionData }
        override fun onPurchaseFailed(failure: PurchaseFailure) { failed = failure }
    }

    @Test
    fun setupThenAPurchaseIsApprovedByTheTerminal() {
        val sdk = weldaRia(AuthenticationData.Jwt("merchant-token"))
        var completed = false
        var setupFailure: SetupFailure? = null
        sdk.setup(object : SetupListener {
            override fun onSetupCompleted() { completed = true }
            override fun onSetupFailed(failure: SetupFailure) { setupFailure = failure }
        })
        runUntil { completed || setupFailure != null }
        assertNull(setupFailure)
        assertTrue(completed)

        val declined = Purchase()
        // The terminal has not been set to approve yet, so this 900 purchase comes back declined.
        sdk.purchase(amount = 900, customerReferenceNumber = "order-9099", isOnline = true, mobilePhone = 30, listener = declined)
        runUntil { declined.approved != null || declined.failed != null }
        // The cast fails the test if the failure is of any other kind; a declined purchase still
        // carries its one receipt.
        val declinedData = (declined.failed as PurchaseFailure.PurchaseDeclined).transactionData
        assertEquals(false, declinedData.receipts!!.single().is_approved)

        PaymentPluginActivity.Terminal.approving = true
        val purchase = Purchase()
        sdk.purchase(amount = 1500, customerReferenceNumber = "order-9100", isOnline = true, mobilePhone = 30, listener = purchase)
        runUntil { purchase.approved != null || purchase.failed != null }
        assertNull(purchase.failed)
        val receipt = purchase.approved!!.receipts!!.single()
        // An amount of 1500 is shown as "15.00", so amounts are passed in hundredths.
        assertEquals("15.00", receipt.amount_authorized.value)
        assertEquals("order-9100", receipt.customer_reference_number)
        assertEquals(true, purchase.approved!!.isNewTransaction)

        var reconciled: ReconciliationReceipt? = null
        // Failures are ignored here, so a failed reconcile ends only when the deadline passes, and
        // the !! below then fails the test.
        sdk.reconcile(transactionSeq = 30, listener = object : ReconcileListener {
            override fun onReconcileFinished(receipt: ReconciliationReceipt?) { reconciled = receipt }
            override fun onReconcileFailed(failure: ReconcileFailure) {}
        })
        runUntil { reconciled != null }
        // The total is 15.00, which covers the approved purchase only and not the declined 9.00.
        assertEquals("15.00", reconciled!!.details.pos.total.amount)
    }

    @Test
    fun aPurchaseBeforeLogInLogsInFirstAndIsRefusedWhenTheTerminalRefusesTheCredentials() {
        val refused = Purchase()
        // Purchasing without setup logs in first; with an empty token the plugin refuses with
        // "Invalid credentials".
        weldaRia(AuthenticationData.Jwt("")).purchase(amount = 1500, customerReferenceNumber = null, isOnline = true, mobilePhone = 30, listener = refused)
        runUntil { refused.approved != null || refused.failed != null }
        assertEquals(PurchaseFailure.AuthenticationFailed("Invalid credentials"), refused.failed)

        // The first SDK is closed here because building the second overwrites sdk, and tearDown
        // closes only the latest one.
        sdk!!.close()
        PaymentPluginActivity.Terminal.approving = true
        val loggedInOnTheWay = Purchase()
        weldaRia(AuthenticationData.Jwt("merchant-token")).purchase(amount = 700, customerReferenceNumber = null, isOnline = true, mobilePhone = 30, listener = loggedInOnTheWay)
        runUntil { loggedInOnTheWay.approved != null || loggedInOnTheWay.failed != null }
        // The same log-in on the way succeeds with a token, and 700 is authorized as "7.00".
        assertEquals("7.00", loggedInOnTheWay.approved!!.receipts!!.single().amount_authorized.value)
    }

    @Test
    fun setupWithoutThePluginOpensTheInstallScreenAndEndsNotInstalledWhenItIsClosed() {
        shadowOf(app.packageManager).deletePackage("io.weldaria.pelnelin")
        weldaRia(AuthenticationData.Jwt("merchant-token")).setup(object : SetupListener {
            override fun onSetupCompleted() {}
            override fun onSetupFailed(failure: SetupFailure) { setupFailure = failure }
        })
        // The test waits only for a started activity, the install screen's intent, which it then
        // builds itself.
        runUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(GoogleInstallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Idling lets the install screen finish its posted setup work before its button text is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.install), screen.findViewById<TextView>(R.id.action_btn).text.toString())
        // Closing the screen without installing ends setup with NotInstalled.
        screen.finish()
        runUntil { setupFailure != null }
        assertEquals(SetupFailure.NotInstalled, setupFailure)
    }

    /**
     * Volatile because runUntil polls it while the setup callback may run on another thread.
     */
    @Volatile private var setupFailure: SetupFailure? = null

    @Test
    fun aDeviceWithoutNfcOrWithoutThePluginIsToldSo() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, false)
        // With both NFC and the plugin missing, the compatibility check reports only
        // UNSUPPORTED_NFC, while the purchase fails its status check with NOT_INSTALLED.
        shadowOf(app.packageManager).deletePackage("io.weldaria.pelnelin")
        val sdk = weldaRia(AuthenticationData.Jwt("merchant-token"))
        var incompatible: CompatibilityFailure? = null
        sdk.deviceCompatibility(object : CompatibilityListener {
            override fun onDeviceCompatible() {}
            override fun onDeviceIncompatible(failure: CompatibilityFailure) { incompatible = failure }
        })
        val purchase = Purchase()
        sdk.purchase(amount = 1500, customerReferenceNumber = null, isOnline = true, mobilePhone = 30, listener = purchase)
        runUntil { incompatible != null && purchase.failed != null }
        assertEquals(CompatibilityFailure.Incompatible(listOf(DeviceCompatibility.UNSUPPORTED_NFC)), incompatible)
        assertEquals(PurchaseFailure.InvalidStatus(listOf(StatusCheckError.NOT_INSTALLED)), purchase.failed)
        // No activity was started, so neither call reached the plugin or the install screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
