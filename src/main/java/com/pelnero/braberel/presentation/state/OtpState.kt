package com.pelnero.braberel.presentation.state

import app.shipment.model.LocalizedText

/** What the handover code sheet shows: the code's request in progress, a new code sent (restarting the resend countdown), a refusal, a code whose time ran out. */
sealed class OtpState {
    class Progress(val shown: Boolean) : OtpState()
    class Loading(val loading: Boolean) : OtpState()
    class Error(val text: LocalizedText?) : OtpState()
    object Expired : OtpState()
}
