package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dispatchers.SchedulerProvider
import app.preferences2.PreferencesStore
import app.presentation.feedback.FeedbackViewModel
import app.repository.DordeRoClient

/**
 * The driver home's view model: the push token and the day's feedback check of the home, plus the
 * wallet walkthrough's shown flag.
 */
class HomeViewModel(
    dataManger: DordeRoClient,
    scheduler: SchedulerProvider,
    private val prefs: PreferencesStore,
) : FeedbackViewModel(dataManger, scheduler) {

    /** Fires when the home is ready to set up its views. */
    val homeEvent = MutableLiveData<Unit>()

    /** The date the driver is asked to rate, when the server asks for it. */
    val stringLiveData: LiveData<String> get() = getFeedback()

    /** String resource ids to show; the base screen shows messageResIdEvent. */
    val connectionLostEvent: MutableLiveData<Int> get() = messageResIdEvent

    fun load() {
        checkFeedback()
        homeEvent.value = Unit
    }

    /** Sends this device's push token for the user. */
    fun loadUser(userId: Int) = requestFcmToken(userId)

    fun walkthroughShown(): Boolean = prefs.getBoolean(KEY_WALLET_WALKTHROUGH_SHOWN, false)

    fun markWalkthroughShown(shown: Boolean) = prefs.putBoolean(KEY_WALLET_WALKTHROUGH_SHOWN, shown)

    private companion object {
        const val KEY_WALLET_WALKTHROUGH_SHOWN = "KEY_WALLET_WALKTHROUGH_SHOWN"
    }
}
