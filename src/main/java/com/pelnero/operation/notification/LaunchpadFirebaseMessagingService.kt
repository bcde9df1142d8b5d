/*
 * Forwards Firebase Cloud Messaging traffic to Intercom. An incoming message goes to Intercom's
 * push client only when that client recognizes its data payload, and each refreshed token is
 * registered with Intercom.
 */
package com.pelnero.operation.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class LaunchpadFirebaseMessagingService : FirebaseMessagingService() {

    private val intercomPushClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (intercomPushClient.isIntercomPush(remoteMessage.data)) {
            intercomPushClient.handlePush(application, remoteMessage.data)
        }
    }

    override fun onNewToken(refreshedToken: String) {
        intercomPushClient.sendTokenToIntercom(application, refreshedToken)
    }
}
