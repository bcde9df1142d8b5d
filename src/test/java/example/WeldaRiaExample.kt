/*
 * Runs setup, purchase and reconcile in sequence, each inside `host`. `host` resets a shared flag,
 * makes the call, then pumps the main looper and relays any CommunicationActivity the SDK starts.
 * To relay, it builds that activity, takes the intent it starts for a result, creates
 * PaymentPluginActivity from a copy of that intent and feeds the plugin's result back. Every
 * listener callback goes through `say`, which prints and sets the flag, ending host's loop. A
 * ten-second limit prints a note instead. close() runs after all three calls.
 */
package example

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import io.weldaria.pelnelin.PaymentPluginActivity
import io.weldaria.sdk.Environments
import io.weldaria.sdk.WeldaRia
import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.PurchaseFailure
import io.weldaria.sdk.utils.enums.ReconcileFailure
import io.weldaria.sdk.utils.enums.SetupFailure
import io.weldaria.sdk.utils.enums.TransactionData
import io.weldaria.sdk.utils.listeners.PurchaseListener
import io.weldaria.sdk.utils.listeners.ReconcileListener
import io.weldaria.sdk.utils.listeners.SetupListener
import io.weldaria.sdk_internal.hiddenApp.CommunicationActivity
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The payment SDK's example: a caller builds WeldaRia, sets it up, buys and reconciles through the payment
 * plugin (its stand-in, which declines card taps), printing what each listener receives. Robolectric is the
 * Android host; [host] does Android's part, handing the SDK's plugin request to the plugin app and its answer
 * back. Run by the README's command (not a test: its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WeldaRiaExample {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Volatile, so a write made by a listener on another thread is seen by host's loop.
     */
    @Volatile private var answered = false

    private fun say(text: String) { println(text); answered = true }

    @Test
    fun run() {
        // The device: NFC, and the payment plugin app installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "io.weldaria.pelnelin" })
        // The SDK's device checks see NFC as present.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)

        val weldaRia = WeldaRia.Builder().context(app).authenticationData(AuthenticationData.Jwt("merchant-token"))
            .environment(Environments.PRODUCTION).locale(Locale.ENGLISH).build()

        host { weldaRia.setup(object : SetupListener {
            override fun onSetupCompleted() = say("setup: completed")
            override fun onSetupFailed(failure: SetupFailure) = say("setup: failed, $failure")
        }) }

        host { weldaRia.purchase(amount = 1500, customerReferenceNumber = "order-1", isOnline = true, mobilePhone = 1, listener = object : PurchaseListener {
            override fun onPurchaseApproved(transactionData: TransactionData) = say("purchase: approved, ${receipts(transactionData)}")
            override fun onPurchaseFailed(failure: PurchaseFailure) = say(
                if (failure is PurchaseFailure.PurchaseDeclined) "purchase: declined, ${receipts(failure.transactionData)}" else "purchase: failed, $failure"
            )
        }) }

        host { weldaRia.reconcile(transactionSeq = 1, listener = object : ReconcileListener {
            // A null receipt prints "no receipt" rather than the totals.
            override fun onReconcileFinished(receipt: ReconciliationReceipt?) = say("reconciliation: " + (receipt?.let {
                val pos = it.details.pos
                "balanced ${it.is_balanced.value}; debit ${pos.debit.count} for ${pos.debit.amount}, " +
                    "credit ${pos.credit.count} for ${pos.credit.amount}, total ${pos.total.count} for ${pos.total.amount} ${it.currency.english}"
            } ?: "no receipt"))
            override fun onReconcileFailed(failure: ReconcileFailure) = say("reconciliation: failed, $failure")
        }) }
        weldaRia.close()
    }

    /**
     * orEmpty turns null receipts into an empty string; joinToString separates receipts with ", ".
     */
    private fun receipts(data: TransactionData) = data.receipts.orEmpty().joinToString {
        "${it.amount_authorized.value} ${it.currency.english}, ${it.status_message.english} (reference ${it.customer_reference_number})"
    }

    /** Makes the call, then runs the device until a listener answers. */
    private fun host(call: () -> Unit) {
        // Reset before each call, so a previous call's answer can't end this loop.
        answered = false
        call()
        // Wall-clock time: each call gets up to 10,000 ms of looping before host gives up.
        val deadline = System.currentTimeMillis() + 10_000
        while (!answered && System.currentTimeMillis() < deadline) {
            // In paused looper mode, posted tasks run only when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle()
            // peek leaves the intent queued unless it targets CommunicationActivity, which is then
            // consumed by nextStartedActivity.
            if (shadowOf(app).peekNextStartedActivity()?.component?.className == CommunicationActivity::class.java.name) {
                val relay = Robolectric.buildActivity(CommunicationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
                val request = shadowOf(relay).nextStartedActivityForResult.intent
                // Only created; its result code and intent are read right after and passed to the
                // relay as the answer to its request.
                val plugin = Robolectric.buildActivity(PaymentPluginActivity::class.java, Intent(request)).create().get()
                shadowOf(relay).receiveResult(request, shadowOf(plugin).resultCode, shadowOf(plugin).resultIntent)
            }
            // Yields briefly so other threads can progress before the next check.
            Thread.sleep(5)
        }
        // Reached when the deadline passed without any listener being called.
        if (!answered) println("(no answer)")
    }
}
