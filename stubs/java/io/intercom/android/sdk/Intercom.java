// Stand-in for the Intercom chat SDK (a remote chat service; its SDK's dependency tree does not fit this
// build's AndroidX and Compose set). Holds the set-up and visibility the app gives it; no chat is shown.
package io.intercom.android.sdk;

import android.app.Application;

public final class Intercom {
    public enum Visibility { GONE, VISIBLE }

    private static Intercom client;
    private static int logLevel;
    private final String apiKey;
    private final String appId;
    private Visibility inAppMessageVisibility = Visibility.VISIBLE;
    private boolean loggedIn = true;
    private String userId;
    private boolean messengerShown;
    private final java.util.Map<String, Object> attributes = new java.util.HashMap<>();
    private final java.util.List<String> events = new java.util.ArrayList<>();

    private Intercom(String apiKey, String appId) {
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(apiKey, appId);
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize was not called");
        }
        return client;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public void setInAppMessageVisibility(Visibility visibility) {
        inAppMessageVisibility = visibility;
    }

    public Visibility getInAppMessageVisibility() {
        return inAppMessageVisibility;
    }

    public void logout() {
        loggedIn = false;
        userId = null;
        attributes.clear();
    }

    public void registerIdentifiedUser(io.intercom.android.sdk.identity.Registration registration) {
        userId = registration.getUserId();
        loggedIn = true;
    }

    public void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.toMap());
    }

    public void logEvent(String eventName, java.util.Map<String, ?> metaData) {
        events.add(eventName);
    }

    /** No chat UI here: only notes that the messenger was asked for. */
    public void displayMessenger() {
        messengerShown = true;
    }
}
