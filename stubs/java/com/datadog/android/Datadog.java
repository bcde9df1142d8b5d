// Stand-in for the Datadog Android SDK (com.datadoghq:dd-sdk-android-core; the real one syncs its clock with
// Datadog's NTP hosts and uploads batches on start, which must not happen here). Nothing is sent: it keeps
// the configuration, the consent and the user the app gives it.
package com.datadog.android;

import android.content.Context;
import android.util.Log;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.privacy.TrackingConsent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Datadog {
    private static Configuration configuration;
    private static TrackingConsent consent;
    private static final Map<String, Object> userInfo = new LinkedHashMap<>();

    private Datadog() {
    }

    /** As in the SDK, a second initialize is ignored. */
    public static synchronized void initialize(Context context, Configuration configuration, TrackingConsent consent) {
        if (Datadog.configuration != null) {
            Log.w("Datadog", "The SDK is already initialized");
            return;
        }
        Datadog.configuration = configuration;
        Datadog.consent = consent;
    }

    public static synchronized boolean isInitialized() {
        return configuration != null;
    }

    public static synchronized void setUserInfo(String id, String name, String email, Map<String, ?> extraInfo) {
        if (configuration == null) {
            Log.w("Datadog", "setUserInfo before initialize is ignored");
            return;
        }
        userInfo.clear();
        userInfo.put("id", id);
        userInfo.put("name", name);
        userInfo.put("email", email);
        userInfo.putAll(extraInfo);
    }

    /** Drops what the SDK holds about the user; the SDK stays initialized. */
    public static synchronized void clearAllData() {
        userInfo.clear();
    }
}
