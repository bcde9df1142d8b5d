// Stand-in for the LaunchDarkly Android client (see FeatureFlagChangeListener). It reaches no flag
// service: a flag answers the setting launchdarkly.flag.<key> (system property), parsed for the type
// asked, when set, else the default that the caller passes; no flag ever changes: listeners are kept
// but never called.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;
import com.launchdarkly.sdk.LDValue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.CompletableFuture;

public final class LDClient {
    private static LDClient instance;
    private final Map<String, List<FeatureFlagChangeListener>> listeners = new ConcurrentHashMap<>();
    private volatile LDContext context;

    private LDClient(LDContext context) {
        this.context = context;
    }

    /**
     * Each call here makes a new client and returns at once; the SDK keeps its first client and
     * waits up to startWaitSeconds for flags.
     */
    public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        instance = new LDClient(context);
        return instance;
    }

    public static synchronized LDClient get() {
        if (instance == null) {
            // The SDK throws its checked LaunchDarklyException here instead.
            throw new IllegalStateException("LDClient.init was not called");
        }
        return instance;
    }

    public Future<Void> identify(LDContext context) {
        this.context = context;
        return CompletableFuture.completedFuture(null);
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        String setting = System.getProperty("launchdarkly.flag." + flagKey);
        // Any set value other than true, such as yes, gives false here rather than the default.
        return setting == null ? defaultValue : Boolean.parseBoolean(setting.trim());
    }

    public String stringVariation(String flagKey, String defaultValue) {
        String setting = System.getProperty("launchdarkly.flag." + flagKey);
        return setting == null ? defaultValue : setting;
    }

    public LDValue jsonValueVariation(String flagKey, LDValue defaultValue) {
        String setting = System.getProperty("launchdarkly.flag." + flagKey);
        return setting == null ? defaultValue : LDValue.parse(setting);
    }

    public void registerFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        listeners.computeIfAbsent(flagKey, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterFeatureFlagListener(String flagKey, FeatureFlagChangeListener listener) {
        List<FeatureFlagChangeListener> list = listeners.get(flagKey);
        if (list != null) {
            list.remove(listener);
        }
    }
}
