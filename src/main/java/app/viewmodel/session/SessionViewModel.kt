/*
 * Holds the signed-in user's session: it reads the stored user JSON into LiveData, reports the
 * role and auth token, and ends the session. Logout either calls the server first or clears local
 * state straight away. clearSession wipes stored user data, logs out of Intercom, resets analytics
 * and the Sentry user, then reloads the user so observers get whatever is stored afterwards.
 */
package app.viewmodel.session

import app.repository.DordeRoClient
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsSetup
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.dispatchers.SchedulerProvider
import app.instabug.InstabugSetup
import com.google.gson.Gson
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.UserRole
import io.intercom.android.sdk.Intercom
import io.sentry.Sentry

class SessionViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val instabugHelper: InstabugSetup
) : BaseViewModel() {

    val userLiveData = MutableLiveData<User>()

    private fun clearSession() {
        dataManger.clearUserData()
        Intercom.client().logout()
        instabugHelper.show()
        AnalyticsSetup.reset()
        loadUser(true)
        Sentry.configureScope { scope ->
            scope.user = null
        }
    }

    fun logout2(isLoginReq: Boolean) {
        if (isLoginReq){
            logoutFromServer()
        } else
        clearSession()
    }

    fun loadUser(forceUpdate: Boolean): User? {
        val userJson = dataManger.getUserJson()
        // Gson returns null for null or empty JSON, so with no stored user this returns null.
        val user = Gson().fromJson(userJson, User::class.java)
        // Only a forced load pushes to observers; otherwise the user is just returned.
        if (forceUpdate) userLiveData.value = user
        return user
    }

    /** A blocked user's session ends on the device, so the next start goes to log-in. */
    fun setUserRole(isBlocked: Boolean) {
        if (isBlocked) clearSession()
    }

    fun getUserRole(): UserRole {
        return dataManger.getUserRole()
    }

    /**
     * Reads the role fresh on each access; the JvmName gives Java callers userRole() alongside
     * getUserRole().
     */
    val userRole: UserRole @JvmName("userRole") get() = getUserRole()

    fun logoutFromServer() {
        addDisposable {
            dismissEvent.clearValue()
            dataManger.logout(dataManger.getLogoutRequest())
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.ui())
                .subscribe({ response ->
                    finishEvent.clearValue()
                    // Local state is cleared only on success; a failed response keeps the session
                    // and just shows the message.
                    if (response.isSuccess) {
                        toastEvent.value = response.message!!
                        clearSession()
                    } else {
                        toastEvent.value = response.message!!
                    }
                }, { e ->
                    finishEvent.clearValue()
                    CommonUtils.handleApiError(e, this@SessionViewModel)
                    // On an error the session is cleared anyway, so the user is logged out locally
                    // even when the server call fails.
                    clearSession()
                })
        }
    }

    fun getAuthToken(): String {
        return dataManger.getAuthToken()
    }
}
