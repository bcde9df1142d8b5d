/*
 * Firebase messaging service that passes push payloads recognised as Intercom messages to the
 * Intercom client and ignores all others. It also forwards each refreshed push token to Intercom
 * for this application.
 */
package com.pelnero.core.presentation.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class LaunchpadFirebaseMessagingService : FirebaseMessagingService() {
    private val intercomPushClient: IntercomPushClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val message = remoteMessage.data
        if (intercomPushClient.isIntercomPush(message)) {
            intercomPushClient.handlePush(getApplication(), message)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        intercomPushClient.sendTokenToIntercom(getApplication(), refreshedToken)
    }
}
