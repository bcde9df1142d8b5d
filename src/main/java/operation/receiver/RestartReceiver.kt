/*
 * On any broadcast it receives, relaunches SplashActivity in a new task with a boolean "restart"
 * extra set to true.
 */
package operation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelnero.operation.ui.splash.SplashActivity

class RestartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val restartIntent = Intent(context, SplashActivity::class.java)
        // The new-task flag is required because a receiver's context is not an Activity.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        restartIntent.putExtra("restart", true)
        context.startActivity(restartIntent)
    }
}
