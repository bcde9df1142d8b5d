// Stand-in for the Datadog Android SDK's site list (see Datadog.java); only the site the app picks.
package com.datadog.android;

public enum DatadogSite {
    EU1
}
