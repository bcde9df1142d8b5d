// Stand-in for OneSignal's OSNotificationReceivedEvent (see OneSignal.java): complete(notification) shows
// the push, complete(null) suppresses it; only the first call counts.
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    private boolean completed;
    private OSNotification displayed;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public synchronized void complete(OSNotification notification) {
        if (completed) {
            return;
        }
        completed = true;
        displayed = notification;
    }

    synchronized OSNotification getDisplayed() {
        return displayed;
    }
}
