// Stand-in for the OneSignal push SDK 4.x (com.onesignal:OneSignal needs firebase-messaging 19-23, which the
// registry does not serve). No push service is reached: it keeps the app id, handlers and user ids the app
// gives it, gives the device a subscription id of its own, and hands notifications that a test delivers
// through receiveNotification / openNotification to the registered handlers, a received one first to the
// service extension that the app's manifest names (meta-data com.onesignal.NotificationServiceExtension).
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.UUID;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static Context appContext;
    private static String appId;
    private static String externalUserId;
    private static String smsNumber;
    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static LOG_LEVEL visualLogLevel = LOG_LEVEL.NONE;
    private static OSNotificationOpenedHandler openedHandler;
    private static OSNotificationWillShowInForegroundHandler foregroundHandler;

    private OneSignal() {
    }

    public static synchronized void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static synchronized void setNotificationOpenedHandler(OSNotificationOpenedHandler callback) {
        openedHandler = callback;
    }

    public static synchronized void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler callback) {
        foregroundHandler = callback;
    }

    public static synchronized void setLogLevel(LOG_LEVEL inLogCatLevel, LOG_LEVEL inVisualLogLevel) {
        logCatLevel = inLogCatLevel;
        visualLogLevel = inVisualLogLevel;
    }

    public static synchronized void setExternalUserId(String externalId) {
        externalUserId = externalId;
    }

    public static synchronized void setSMSNumber(String number) {
        smsNumber = number;
    }

    /** Null until initWithContext and setAppId ran, as in the SDK. */
    public static synchronized OSDeviceState getDeviceState() {
        if (appContext == null || appId == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("GT_PLAYER_ID", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("GT_PLAYER_ID", userId).apply();
        }
        return new OSDeviceState(userId);
    }

    /**
     * Delivers a push received while the app runs to the foreground handler. Returns the notification to
     * display (null when the handler suppressed it).
     */
    public static OSNotification receiveNotification(JSONObject additionalData) {
        OSNotification notification = new OSNotification(additionalData);
        OSRemoteNotificationReceivedHandler extension = serviceExtension();
        if (extension != null) {
            OSNotificationReceivedEvent extensionEvent = new OSNotificationReceivedEvent(notification);
            extension.remoteNotificationReceived(appContext, extensionEvent);
            extensionEvent.complete(notification);
            if (extensionEvent.getDisplayed() == null) {
                return null;
            }
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(notification);
        OSNotificationWillShowInForegroundHandler handler;
        synchronized (OneSignal.class) {
            handler = foregroundHandler;
        }
        if (handler != null) {
            handler.notificationWillShowInForeground(event);
        }
        // A handler that never calls complete gets the SDK's time-out answer: shown as received.
        event.complete(notification);
        return event.getDisplayed();
    }

    /** The manifest's service extension, made anew for each push; null before initWithContext or without one. */
    private static OSRemoteNotificationReceivedHandler serviceExtension() {
        Context context;
        synchronized (OneSignal.class) {
            context = appContext;
        }
        if (context == null) {
            return null;
        }
        try {
            android.os.Bundle metaData = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            String name = metaData == null ? null : metaData.getString("com.onesignal.NotificationServiceExtension");
            if (name == null) {
                return null;
            }
            return (OSRemoteNotificationReceivedHandler) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("OneSignal service extension", e);
        }
    }

    /** Delivers a tap on a push to the opened handler; false when none is registered. */
    public static boolean openNotification(JSONObject additionalData) {
        OSNotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = openedHandler;
        }
        if (handler == null) {
            return false;
        }
        handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(additionalData)));
        return true;
    }
}
