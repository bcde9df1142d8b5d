/*
 * Reports whether a process belonging to this app's package is running at foreground importance,
 * by scanning the process list from ActivityManager. If the context, the ActivityManager service
 * or the process list is unavailable, the check answers true instead of false.
 */
package app.foreground

import android.app.ActivityManager
import android.content.Context

object ForegroundChecker : ForegroundDetector {

    override fun isAppInForeground(): Boolean {
        val context = getAppContext() ?: return true
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return true
        val appProcesses = activityManager.runningAppProcesses ?: return true
        // true as soon as a foreground process of this package is found
        for (process in appProcesses) {
            if (isForegroundProcess(process, getAppContext()!!)) {
                return true
            }
        }
        return false
    }

    /**
     * Both conditions must hold, so a foreground process of another package or a background
     * process of this package does not count.
     */
    private fun isForegroundProcess(info: ActivityManager.RunningAppProcessInfo, context: Context): Boolean {
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                info.processName == context.packageName
    }

    private fun getAppContext(): Context? {
        return com.instabug.library.e_2.i()
    }
}
