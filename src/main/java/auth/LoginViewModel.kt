package auth

import app.shipment.model.LoginErrorEvent
import app.shipment.model.LoginEvent
import app.shipment.model.RecordingEnableModel

import app.common.IntercomHelper

import app.analytics.AnalyticsSetup

import app.driver.storage.DriverPreferences

import app.instabug.InstabugSetup

import app.featureflags2.FeatureFlagClient

import analytics2.AnalyticsTracker

import changeavailability.ChangeAvailabilityNotificationScheduler

import app.repository.DordeRoClient

import app.base2.BaseViewModel

import app.dispatchers.SchedulerProvider

import com.pelnero.core.presentation.SingleLiveEvent

import com.pelnero.datacore.data.model.LoginResult
import com.pelnero.datacore.data.model.ProfileResponse
import com.pelnero.datacore.data.model.User

import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse

import com.google.gson.Gson

import com.pelnero.operation.R

import usecase.SetUserRoleUseCase

import reporting.ErrorReporter

import session.SessionTracker

import retrofit2.HttpException

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Drives the phone-then-code login flow and exposes one-shot events for the screen to observe.
 */
class LoginViewModel(
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val locationDataManager: DriverPreferences,
    private val changeAvailabilityNotificationManager: ChangeAvailabilityNotificationScheduler,
    private val launchDarkly: FeatureFlagClient,
    private val instabugHelper: InstabugSetup,
    private val smartLookHelper: AnalyticsTracker,
    private val setUserRole: SetUserRoleUseCase,
) : BaseViewModel() {

    val sessionToken get() = dataManger.getSessionToken()
    val refreshToken get() = dataManger.getRefreshToken()
    val isLoggedIn get() = dataManger.isLoggedIn
    private fun getFullStoryConfig(): RecordingEnableModel {

        // The fallback is a default RecordingEnableModel serialized to JSON, so a missing flag
        // parses back to default settings.
        val fallback = Gson().toJson(RecordingEnableModel(), RecordingEnableModel::class.java)
        val dataString = launchDarkly.getStringFlag(FULL_STORY_CONFIG, fallback)
        return Gson().fromJson(dataString, RecordingEnableModel::class.java)
    }

    private fun trackUser(user: User?) {
        IntercomHelper.registerIdentifiedUser2(user, dataManger.userRole)
        IntercomHelper.handleBlockState(user)
    }

    private val errorMessage = SingleLiveEvent<LoginErrorEvent>()
    private val loginTimeout = SingleLiveEvent<LoginEvent>()
    private val blockedEvent = SingleLiveEvent<Boolean>()
    private var userProfile = SingleLiveEvent<User>()

    val getErrorMessage: SingleLiveEvent<LoginErrorEvent>
        get() = errorMessage

    val getLoginTimeout: SingleLiveEvent<LoginEvent>
        get() = loginTimeout

    val getUserProfile: SingleLiveEvent<User>
        get() = userProfile

    private fun handleLoginResponse(response: SingleBaseResponse<LoginResult?>, isResend: Boolean) {
        // The pending finish signal is cleared before the outcome is handled, on both success and
        // error.
        finishEvent.clearValue()
        if (response.isSuccess) {
            toastEvent.value = response.message + "   "
            if (isResend) {
                // The server's time_out is multiplied by 1000 before being posted, so 60 becomes
                // 60000. A resend moves the screen to code entry, while a first request stays on
                // phone entry. The result is assumed non-null whenever isSuccess is true.
                loginTimeout.postValue(
                    LoginEvent(enterCode = true, timeSeconds = response.result!!.time_out * 1000L)
                )
            } else {
                loginTimeout.postValue(
                    LoginEvent(enterPhone = true, timeSeconds = response.result!!.time_out * 1000L)
                )
            }
        }
    }

    private fun handleLoginError(e: Throwable) {
        finishEvent.clearValue()
        if (e is HttpException) {
            try {
                val gsonBuilder = Gson()
                // A missing response or error body throws here and lands in the catch, which falls
                // back to the HTTP status message.
                val response = e.response()!!.errorBody()!!
                val apiResponse = gsonBuilder.fromJson(response.string(), MessageResponse::class.java)
                // Login failures fill the second field of LoginErrorEvent.
                errorMessage.postValue(
                    LoginErrorEvent(
                        null,
                        apiResponse.message
                    )
                )
            } catch (e1: Exception) {
                errorMessage.postValue(
                    LoginErrorEvent(
                        null,
                        e.message()
                    )
                )
            }
        } else if (e is SocketTimeoutException) {
            // SocketTimeoutException is an IOException, so both branches show the same
            // no-connection message.
            messageResIdEvent.postValue(R.string.label_no_connection)
        } else if (e is IOException) {
            messageResIdEvent.postValue(R.string.label_no_connection)
        } else {
            messageResIdEvent.postValue(R.string.unknown_error)
        }
    }

    private fun handleProfileResponse(response: SingleBaseResponse<ProfileResponse?>) {
        finishEvent.clearValue()
        if (response.isSuccess) {
            // The update interval is stored only when the server sends one. The two URLs below are
            // saved even when null.
            response.result?.config?.locationUpdateInterval?.let {
                locationDataManager.setLocationUpdateInterval(it)
            }
            dataManger.savePrivacyPolicyUrl(response.result?.config?.privacyPolicyUrl)
            dataManger.saveTermsAndConditionsUrl(response.result?.config?.termsAndConditionsUrl)
            val profile = response.result?.profile
            profile?.let {

                // accounts with the Launchpad Admin role may not log in here
                if (it.roles?.find { it.title == "Launchpad Admin" } != null) {
                    messageResIdEvent.postValue(R.string.invalid_phone)
                } else if (profile.isBlocked) {
                    blockedEvent.postValue(true)
                } else {
                    //Save profile
                    dataManger.saveToken(profile.token!!)
                    SessionTracker.start();
                    // saveProfile runs setUserRole before dataManger.userRole is read by the
                    // tracking calls below.
                    saveProfile(profile)
                    this.trackUser(profile)
                    instabugHelper.identifyUser(profile, dataManger.userRole)
                    ErrorReporter.setUser(profile)
                    smartLookHelper.updateUser(
                        getFullStoryConfig(),
                        profile,
                        dataManger.userRole.isDriver,
                        "2.2.0",
                    )
                    AnalyticsSetup.trackUser(profile, "2.2.0")

                    // A failed last-seen update is only printed and never changes login state.
                    updateLastSeen()
                    // The availability schedule is refreshed only for drivers.
                    if (dataManger.userRole.isDriver) {
                        changeAvailabilityNotificationManager.refreshSchedule()
                    }
                }
            }
        }
    }

    private fun handleProfileError(e: Throwable) {
        e.printStackTrace()
        finishEvent.clearValue()
        if (e is HttpException) {
            try {
                val gsonBuilder = Gson()
                val response = e.response()!!.errorBody()!!
                val apiResponse = gsonBuilder.fromJson(response.string(), MessageResponse::class.java)
                // Profile failures fill the first field of LoginErrorEvent, the opposite slot from
                // handleLoginError.
                errorMessage.postValue(
                    LoginErrorEvent(
                        apiResponse.message,
                        null
                    )
                )
            } catch (e1: Exception) {
                errorMessage.postValue(
                    LoginErrorEvent(
                        e.message(),
                        null
                    )
                )
            }
        } else if (e is SocketTimeoutException) {
            messageResIdEvent.postValue(R.string.label_no_connection)
        } else if (e is IOException) {
            messageResIdEvent.postValue(R.string.label_no_connection)
        } else {
            messageResIdEvent.postValue(R.string.unknown_error)
        }
    }

    private fun saveProfile(user: User?) {
        val gson = Gson()
        dataManger.saveProfileJson(gson.toJson(user))
        // The value is set directly, not posted. Callers reach this through subscriptions observed
        // on the main-thread scheduler.
        userProfile.value = user
        setUserRole.execute(user)
    }

    fun getVerificationCode(userPhone: String, isResend: Boolean) {
        addDisposable {
            dismissEvent.clearValue()
            dataManger.findUserByPhone(userPhone).subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe(
                { response -> handleLoginResponse(response, isResend) },
            ) { throwable ->
                handleProfileError(throwable)
            }
        }
    }

    fun login(userPhone: String, verificationCode: String) {
        addDisposable {
            dismissEvent.clearValue()
            dataManger.loginWithCode(userPhone, verificationCode).subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe(
                /* onSuccess = */ { response -> handleProfileResponse(response) },
                /* onError = */ { throwable -> handleLoginError(throwable) }
            )
        }
    }

    private fun updateLastSeen() {
        addDisposable {
            dataManger.updateLastSeen().subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe(
                {},
            ) { it.printStackTrace() }
        }
    }

    fun getBlockedEvent(): SingleLiveEvent<Boolean> {
        return blockedEvent
    }

    fun setUserRole(user: User) {
        setUserRole.execute(user)
    }

    fun setRememberMe(rememberMe: Boolean) {
        dataManger.saveRememberMe(rememberMe)
    }

    companion object {
        /**
         * This flag key holds a JSON-encoded RecordingEnableModel.
         */
        const val FULL_STORY_CONFIG = "send-fullstory-recording-configurations"
    }

}
