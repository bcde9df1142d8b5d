/*
 * Holds the current consent state and tells registered listeners when it changes. Listener edits
 * and setConsent share the object's lock, so listeners are notified under that lock in
 * registration order; getConsent reads the volatile field without locking.
 */
package app.consent

import app.privacy.ConsentListener
import app.privacy.ConsentState
import java.util.LinkedList

class ConsentManager(consent: ConsentState) : ConsentProvider {

    private val listeners = LinkedList<ConsentListener>()

    @Volatile
    private var consent: ConsentState = consent

    @Synchronized
    override fun clearListeners() {
        listeners.clear()
    }

    @Synchronized
    override fun removeListener(callback: ConsentListener) {
        listeners.remove(callback)
    }

    @Synchronized
    override fun addListener(callback: ConsentListener) {
        listeners.add(callback)
    }

    @Synchronized
    override fun setConsent(consent: ConsentState) {
        // Setting an equal state returns early, so listeners hear only of real changes.
        if (consent == this.consent) return

        val previousConsent = this.consent
        this.consent = consent
        notifyListeners(previousConsent, consent)
    }

    override fun getConsent(): ConsentState = consent

    private fun notifyListeners(
        previousConsent: ConsentState,
        currentConsent: ConsentState
    ) {
        listeners.forEach { callback ->
            callback.onConsentChanged(previousConsent, currentConsent)
        }
    }
}
