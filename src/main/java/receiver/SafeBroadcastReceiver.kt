/*
 * Keeps an atomic flag of whether this receiver was registered, so unregister calls the context
 * only once after register; repeated unregister calls, or one made without a prior register, do
 * nothing.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.atomic.AtomicBoolean

abstract class SafeBroadcastReceiver : BroadcastReceiver() {
    private val registered = AtomicBoolean(false)
    fun register(context: Context, filter: IntentFilter): Intent? =
        context.registerReceiver(this, filter)
            .also { registered.set(true) }

    fun unregister(context: Context) {
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this)
        }
    }
}
