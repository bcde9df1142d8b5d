/*
 * Starts and stops a user sync service through one shared Intent. The user is stored on that
 * Intent as an extra before each start, and the same Intent is used to stop the service.
 */
package app.sync

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import com.pelnero.datacore.data.model.User

class UserSyncLauncher(
    private val context: Context,
    private val serviceIntent: Intent
) {

    fun putUser(user: User) {
        serviceIntent.putExtra("EXTRA_USER", user)
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun startSync(user: User) {
        putUser(user)
        // startForegroundService exists only from API 26 (Android O); older devices fall back to
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent)
        } else {
            context.startService(serviceIntent)
        }
    }

    fun stopSync() {
        // Stopping uses the same Intent, so it targets the service that startSync launched.
        context.stopService(serviceIntent)
    }
}
