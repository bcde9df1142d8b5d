/*
 * Loads the operation profile from the server and turns the reply into stored settings,
 * third-party user registrations and one-shot UI events. fetchProfile sends the request with a
 * driver flag that is computed once and then kept. handleProfileResponse stores the config values,
 * rejects admin-role accounts, saves the profile, identifies the user with the analytics, support
 * and push services, and then posts the account state. Frozen and return-freeze states go out on
 * their own events instead of profileEvent. loadCachedUser rebuilds a session from the stored
 * profile JSON without any network call.
 */
package app.profile

import android.app.Application
import app.analytics.AnalyticsSetup
import app.analytics2.AnalyticsManager
import app.base2.BaseViewModel
import app.common.CommonUtils
import app.common.IntercomHelper
import app.dispatchers.SchedulerProvider
import app.driver.storage.DriverPreferences
import app.featureflags2.FeatureFlagClient
import app.instabug.InstabugSetup
import app.repository.DordeRoClient
import app.shipment.model.AppConfig
import app.shipment.model.RecordingEnableModel
import app.shipment.model.SplashServerProfile
import analytics2.AnalyticsTracker
import changeavailability.ChangeAvailabilityNotificationScheduler
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.pelnero.core.presentation.SingleLiveEvent
import com.pelnero.datacore.data.model.ProfileResponse
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.remote.apiResponse.SingleBaseResponse
import com.pelnero.operation.R
import maintenance.SystemMaintenanceInfoManager
import settings.ServerEnvironmentResolver
import settings.ServerPreferences
import userrole.SetUserRoleUseCase

class ProfileViewModel(
    private val application: Application,
    private val dataManger: DordeRoClient,
    private val scheduler: SchedulerProvider,
    private val locationDataManager: DriverPreferences,
    private val changeAvailabilityNotificationManager: ChangeAvailabilityNotificationScheduler,
    private val launchDarkly: FeatureFlagClient,
    private val smartLookHelper: AnalyticsTracker,
    private val setUserRole: SetUserRoleUseCase,
    private val getCurrentServer: ServerEnvironmentResolver,
    private val setCurrentServer: ServerPreferences,
    private val instabugHelper: InstabugSetup,
    private val systemMaintenanceManager: SystemMaintenanceInfoManager
) : BaseViewModel() {

    /**
     * Posted only by loadCachedUser, with the cached profile and the resolved server name.
     */
    val userSessionEvent = SingleLiveEvent<SplashServerProfile>()

    /**
     * Carries the blocked state and app-update info, or only the app-update info when the response
     * has no profile.
     */
    val profileEvent = SingleLiveEvent<AppConfig>()
    /**
     * Posted only with true, and only when the profile is frozen. Nothing ever posts false.
     */
    val frozenEvent = SingleLiveEvent<Boolean>()
    val returnFreezeEvent = SingleLiveEvent<Boolean>()

    val isMaintenanceMode: Boolean
        get() = systemMaintenanceManager.isMaintenanceMode

    /**
     * The default is serialized from a fresh RecordingEnableModel, so a missing flag parses back
     * to that same default object.
     */
    private fun loadFullStoryConfig(): RecordingEnableModel {
        val default = Gson().toJson(RecordingEnableModel(), RecordingEnableModel::class.java)
        val raw = launchDarkly.getStringFlag("send-fullstory-recording-configurations", default)
        return Gson().fromJson(raw, RecordingEnableModel::class.java)
    }

    private fun identifyUser(user: User) {
        IntercomHelper.registerIdentifiedUser2(user, dataManger.userRole)
        IntercomHelper.handleBlockState(user)
    }

    /**
     * Called only after handleProfileResponse has found a profile. It sends the profile id as the
     * external user id and the phone as the SMS number.
     */
    private fun setUserIdentity(response: SingleBaseResponse<ProfileResponse>) {
        OneSignal.setExternalUserId(response.result?.profile?.id!!.toString())
        OneSignal.setSMSNumber(response.result?.profile?.userPhone!!)
    }

    /**
     * A response that is not a success is ignored. Nothing is stored and no event is posted.
     */
    private fun handleProfileResponse(response: SingleBaseResponse<ProfileResponse>) {
        if (response.isSuccess) {
            // Skipped when config is null, which leaves the stored interval unchanged.
            response.result?.config?.apply {
                locationDataManager.setLocationUpdateInterval(locationUpdateInterval)
            }
            // Save the privacy policy URL
            dataManger.savePrivacyPolicyUrl(response.result?.config?.privacyPolicyUrl)
            dataManger.saveTermsUrl(response.result?.config?.termsAndConditionsUrl)
            AnalyticsSetup.initialize()
            response.result?.profile?.let { profile ->
                // Accounts holding the Launchpad Admin role are rejected
                val adminRole = profile.roles?.find { it.title == "Launchpad Admin" }
                // This return exits handleProfileResponse from inside the inline let. For such
                // accounts nothing is saved, no identity is registered and the fallback
                // profileEvent is not posted.
                if (adminRole != null) {
                    messageResIdEvent.postValue(R.string.invalid_phone)
                    return
                }

                // Saving and setting the role come before the identity and analytics calls below.
                saveProfile(profile)
                postFrozenStatus(profile)
                postReturnFreezeStatus(profile)
                AnalyticsManager.onLogin(
                    application.applicationContext,
                    profile,
                    dataManger.userRole,
                    "2.2.0"
                )
                identifyUser(profile)
                setUserIdentity(response)
                identifyInstabugUser(profile)
                smartLookHelper.updateUser(
                    loadFullStoryConfig(),
                    profile,
                    dataManger.userRole.isDriver,
                    "2.2.0"
                )
                AnalyticsSetup.trackUser(profile, "2.2.0")
                // Frozen users, and return-freeze users while driver blocking is enabled, get no
                // profileEvent; frozenEvent or returnFreezeEvent carries their state instead.
                if (!profile.isFrozen && !(profile.isOnReturnFreeze && isDriverBlockingEnabled()))
                    profileEvent.postValue(AppConfig(profile.isBlocked, response.result?.config?.appUpdate))
                dataManger.notifyProfileSynced()
                refreshAvailabilityNotification()
                updateLastSeen()
            } ?: profileEvent.postValue(AppConfig(appUpdate = response.result?.config?.appUpdate))
        }
    }

    private fun saveProfile(user: User) {
        val profileJson = Gson().toJson(user)
        dataManger.saveProfileJson(profileJson)
        setUserRole.setRole(user)
    }

    private fun refreshAvailabilityNotification() {
        // Only drivers get their availability notification rescheduled.
        if (dataManger.userRole.isDriver)
            changeAvailabilityNotificationManager.refreshSchedule()
    }

    private fun postFrozenStatus(user: User) {
        if (user.isFrozen) frozenEvent.postValue(true)
    }

    private fun postReturnFreezeStatus(user: User) {
        if (isDriverBlockingEnabled() && user.isOnReturnFreeze)
            returnFreezeEvent.postValue(true)
    }

    // Uses the stored flag; computes and stores it on first use
    private fun resolveDriverFlag(): Boolean {
        // Only a null stored value triggers the NFC check. A stored false is kept as it is and not
        // computed again.
        return dataManger.driverFlag ?: run {
            val isNfcPresent = CommonUtils.isNfcAvailable(application)
            dataManger.saveDriverFlag(isNfcPresent)
            isNfcPresent
        }
    }

    fun selectServer(server: String){
        setCurrentServer.saveServer(server)
    }

    fun loadCachedUser() {

        // The role is set from the cached user before the event is posted, so observers get the
        // session after the role update.
        val splashProfile = SplashServerProfile()
        val cachedUser = Gson().fromJson(
            dataManger.getCachedProfile(),
            User::class.java
        )
        splashProfile.profile = cachedUser
        splashProfile.currentServer = getCurrentServer.resolveServerName()

        setUserRole.setRole(cachedUser)

        userSessionEvent.postValue(splashProfile)

    }


    /**
     * The flag is read on every call and not cached. handleProfileResponse reads it twice, once
     * for returnFreezeEvent and once in the profileEvent check.
     */
    private fun isDriverBlockingEnabled(): Boolean {
        return launchDarkly.getBooleanFlag(
            "enable-driver-account-blocking-with-return-task-controls",
            false
        )
    }

    private fun identifyInstabugUser(user: User) {
        instabugHelper.identifyUser(user, dataManger.userRole)
    }

    fun fetchProfile() {
        // The request runs on the io scheduler and the result is delivered on main, so
        // handleProfileResponse posts its events from the main thread. Errors go to
        // CommonUtils.handleApiError with this view model.
        addDisposable {
            dataManger.getOperationProfile(resolveDriverFlag())
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .subscribe(
                    { handleProfileResponse(it) },
                    { CommonUtils.handleApiError(it, this) }
                )
        }
    }

    private fun updateLastSeen() {
        // Fire-and-forget call. Success is ignored and a failure only prints its stack trace.
        addDisposable {
            dataManger.updateLastSeen()
                .subscribeOn(scheduler.io())
                .observeOn(scheduler.main())
                .subscribe(
                    { },
                    { it.printStackTrace() }
                )
        }
    }
}
