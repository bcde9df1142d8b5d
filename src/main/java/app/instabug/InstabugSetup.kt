package app.instabug

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.instabug.bug.d_2
import com.instabug.chat.f_2
import com.instabug.library.Instabug
import com.instabug.library.a_2
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import config.AppEnvironment
import invocation.GestureType

class InstabugSetup(private val application: Application) {
    private val releaseToken = "YOUR_INSTABUG_RELEASE_TOKEN"
    private val debugToken = "YOUR_INSTABUG_DEBUG_TOKEN"

    /**
     * Debug builds report under debugToken; every other build uses releaseToken.
     */
    private fun currentToken(): String =
        if (AppEnvironment.isDebug) debugToken else releaseToken

    /**
     * When the package lookup throws NameNotFoundException, the trace is printed and the initial
     * empty value is returned.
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
                o(GestureType.SHAKE)
                // The swipe and screenshot gestures are added only in debug builds; release builds
                // keep SHAKE alone.
                if (AppEnvironment.isDebug) {
                    o(GestureType.TWO_FINGER_SWIPE_LEFT, GestureType.SCREENSHOT)
                }
            }
            .j()
        
        d_2.a(2)
        f_2.a(a_2.DISABLED)
    }

    fun identifyUser(user: User, userRole: UserRole) {
        // identifyUser calls start() itself whenever Instabug.q() returns false, before any user
        // data is sent.
        if (!Instabug.q()) {
            start()
        }

        val versionName = getVersionName()

        // A null email falls back to the username, and null fields are sent as empty strings.
        Instabug.o(user.username.orEmpty(), user.email ?: user.username.orEmpty())
        Instabug.A(user.id?.toString().orEmpty())
        Instabug.z("USER_ID", user.id?.toString().orEmpty())
        Instabug.z("USER_NAME", user.username.orEmpty())
        Instabug.z("USER_PHONE", user.userPhone.orEmpty())
        Instabug.z("VERSION_NAME", versionName)
        Instabug.z("CITY", user.city?.name.orEmpty())
        Instabug.z("DEVICE_MODEL", Build.MODEL)
        Instabug.z("DEVICE_MANUFACTURER", Build.MANUFACTURER)
        Instabug.z("USER_ROLE", userRole.name)
    }

    fun show() = Instabug.u()

    fun logMessage(eventMessage: String) {
        Instabug.t(eventMessage)
    }
}
