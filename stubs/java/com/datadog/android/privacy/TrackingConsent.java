// Stand-in for the Datadog Android SDK's tracking consent (see com/datadog/android/Datadog.java).
package com.datadog.android.privacy;

public enum TrackingConsent {
    GRANTED
}
