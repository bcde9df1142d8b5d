/*
 * Connects a caller to an external payment plugin and hands the plugin's result back.
 * Launcher.start adds version extras to the bundle, opens CommunicationActivity in a new task and
 * stores the caller's suspend callback in the companion. The activity forwards every extra to the
 * plugin package named by "paymentPlugin". An OK result's extras reach the callback; if no OK
 * result arrives, onPause sends an empty Bundle when the activity finishes and clears the stored
 * callback.
 */
package io.weldaria.sdk_internal.hiddenApp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import io.weldaria.sdk.R
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class CommunicationActivity : AppCompatActivity() {

	/**
	 * Set only on RESULT_OK and read by onPause to decide whether the empty fallback Bundle is
	 * sent; it belongs to this instance, so a recreated activity starts with false again.
	 */
	private var resultDelivered = false

	companion object Launcher {
		private var callback: (suspend (Bundle) -> Unit)? = null

		fun start(
			context: Context,
			bundle: Bundle,
			callback: suspend (Bundle) -> Unit
		) {
			bundle.putString("versionName", "2.1.73")
			bundle.putInt("versionCode", 97)

			val intent = Intent(context, CommunicationActivity::class.java)
			intent.putExtras(bundle)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(intent)
			// Only one callback is held, so calling start again before the previous activity
			// finishes replaces the earlier caller's callback.
			this.callback = callback
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
		} else {
			ActivityInfo.SCREEN_ORIENTATION_LOCKED
		}
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_communication)

		val launcher =
			registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				if (result.resultCode == Activity.RESULT_OK) {
					resultDelivered = true
					val cb = callback
					// The callback is captured first and launched NonCancellable, so finish() on
					// the next line does not cancel its delivery.
					lifecycleScope.launch(NonCancellable) {
						cb?.invoke(
							result.data?.extras ?: Bundle()
						)
					}
				}
				finish()
			}

		val extras = intent.extras ?: Bundle()
		val launchIntent = Intent("weldaria.payment.plugin.v1")
		launchIntent.setPackage(extras.getString("paymentPlugin"))
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
		launchIntent.putExtras(extras)
		// Launching only on first creation stops a recreated activity from opening the plugin a
		// second time; the launcher registered above still receives the result.
		if (savedInstanceState == null) {
			launcher.launch(launchIntent)
		}
	}

	override fun onPause() {
		// This runs on every finish; the empty Bundle is sent only when no OK result was delivered.
		if (isFinishing) {
			val cb = callback
			callback = null
			if (!resultDelivered) {
				lifecycleScope.launch {
					cb?.invoke(Bundle())
				}
			}
		}
		super.onPause()
	}
}
