// Stand-in for the LaunchDarkly Android client (not served by the registry; LDValue and LDContext come
// from the real launchdarkly-java-sdk-common). No flag service is reached.
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
