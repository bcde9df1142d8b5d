package analytics2

import app.shipment.model.RecordingEnableModel
import com.cyvazo.android.core.api.Smartlook
import com.pelnero.datacore.data.model.User

/**
 * Session recording (Smartlook): the project key is set at start-up, recording follows the
 * recording flags for the signed-in user, and analytics events and screens are forwarded to it.
 */
class AnalyticsTracker {

    fun configureProjectKey() {
        Smartlook.instance.preferences.projectKey = "YOUR_SMARTLOOK_PROJECT_KEY"
    }

    fun resume() {
        Smartlook.instance.start()
    }

    /** Drivers are recorded when recordDriver is set, everyone else when recordAdmin is. */
    fun updateUser(config: RecordingEnableModel, user: User, isDriver: Boolean, version: String) {
        val smartlook = Smartlook.instance
        smartlook.user.setIdentifier(user.id?.toString())
        smartlook.user.setName(user.username)
        smartlook.user.setEmail(user.email)
        smartlook.user.properties.putString("VERSION_NAME", version)
        if (if (isDriver) config.recordDriver else config.recordAdmin) smartlook.start() else smartlook.stop()
    }

    fun trackEvent2(name: String, properties: Map<String, Any?>) {
        Smartlook.instance.trackEvent(name, toProperties(properties))
    }

    fun trackNavigation(name: String?, properties: Map<String, Any?>?) {
        Smartlook.instance.trackNavigationEnter(name.orEmpty(), properties?.let(::toProperties))
    }

    private fun toProperties(map: Map<String, Any?>): Smartlook.Properties =
        Smartlook.Properties().apply { map.forEach { (key, value) -> putString(key, value.toString()) } }
}
