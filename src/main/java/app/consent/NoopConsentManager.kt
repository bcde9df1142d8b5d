/*
 * Provider that always reports consent as granted and ignores every change and listener call, so
 * no listener is ever notified.
 */
package app.consent

import app.privacy.ConsentState
import app.privacy.ConsentListener

class NoopConsentManager : ConsentProvider {

    override fun getConsent(): ConsentState = ConsentState.GRANTED

    override fun setConsent(consent: ConsentState) = Unit

    override fun addListener(callback: ConsentListener) = Unit

    override fun removeListener(callback: ConsentListener) = Unit

    override fun clearListeners() = Unit
}
