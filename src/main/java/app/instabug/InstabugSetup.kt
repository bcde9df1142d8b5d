/*
 * Wraps Instabug setup for the app. start builds the SDK with the debug or release token and
 * invocation triggers chosen by AppEnvironment.isDebug, then hides the email field in bug reports
 * and disables replies. identifyUser attaches the user's identity plus version, city, device and
 * role attributes, starting the SDK first when needed. show and logMessage pass straight through
 * to Instabug.
 */
package app.instabug

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.instabug.bug.BugReporting
import com.instabug.bug.invocation.Option
import com.instabug.chat.Replies
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import config.AppEnvironment
import com.instabug.library.invocation.InstabugInvocationEvent

class InstabugSetup(private val application: Application) {
    private val releaseToken = "YOUR_INSTABUG_RELEASE_TOKEN"
    private val debugToken = "YOUR_INSTABUG_DEBUG_TOKEN"

    private fun currentToken(): String =
        if (AppEnvironment.isDebug) debugToken else releaseToken

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException, so the
     * VERSION_NAME attribute is then empty.
     */
    private fun getVersionName(): String {
        var versionName = ""

        try {
            val pInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            versionName = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    fun start() {
        Instabug.Builder(application, currentToken())
            .apply {
                setInvocationEvents(InstabugInvocationEvent.SHAKE)
                // Debug builds call setInvocationEvents a second time, adding two-finger swipe
                // left and screenshot alongside shake.
                if (AppEnvironment.isDebug) {
                    setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.TWO_FINGER_SWIPE_LEFT, InstabugInvocationEvent.SCREENSHOT)
                }
            }
            .build()
        
        BugReporting.setOptions(Option.EMAIL_FIELD_HIDDEN)
        Replies.setState(Feature.State.DISABLED)
    }

    fun identifyUser(user: User, userRole: UserRole) {
        // identifyUser calls start() itself whenever Instabug.isBuilt() returns false, before any user
        // data is sent.
        if (!Instabug.isBuilt()) {
            start()
        }

        val versionName = getVersionName()

        // A null email falls back to the username, and every nullable field, including the
        // stringified id, becomes an empty string, so no identity value or attribute is passed as
        // null.
        Instabug.identifyUser(user.username.orEmpty(), user.email ?: user.username.orEmpty())
        Instabug.setUserData(user.id?.toString().orEmpty())
        Instabug.setUserAttribute("USER_ID", user.id?.toString().orEmpty())
        Instabug.setUserAttribute("USER_NAME", user.username.orEmpty())
        Instabug.setUserAttribute("USER_PHONE", user.userPhone.orEmpty())
        Instabug.setUserAttribute("VERSION_NAME", versionName)
        Instabug.setUserAttribute("CITY", user.city?.name.orEmpty())
        Instabug.setUserAttribute("DEVICE_MODEL", Build.MODEL)
        Instabug.setUserAttribute("DEVICE_MANUFACTURER", Build.MANUFACTURER)
        Instabug.setUserAttribute("USER_ROLE", userRole.name)
    }

    fun show() = Instabug.show()

    fun logMessage(eventMessage: String) {
        Instabug.logUserEvent(eventMessage)
    }
}
