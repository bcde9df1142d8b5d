// Stand-in for the Smartlook session-recording SDK 2.x (com.smartlook.android:smartlook-analytics, here under
// the com.cyvazo namespace the code imports; the registry does not serve it). Nothing is recorded or sent:
// it keeps the project key, the recording state and the user the app gives it, and logs the events and
// screens that arrive while recording.
package com.cyvazo.android.core.api;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Smartlook {
    public static final Smartlook instance = new Smartlook();

    private final Preferences preferences = new Preferences();
    private final User user = new User();
    private final Logging log = new Logging();
    private boolean recording;

    private Smartlook() {
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public User getUser() {
        return user;
    }

    public Logging getLog() {
        return log;
    }

    /** Recording starts only once a project key is set, as in the SDK. */
    public synchronized void start() {
        if (preferences.getProjectKey() == null) {
            Log.w("Smartlook", "start() without a project key");
            return;
        }
        recording = true;
    }

    public synchronized void stop() {
        recording = false;
    }

    public void trackEvent(String name, Properties properties) {
        log("event", name, properties);
    }

    public void trackNavigationEnter(String name, Properties properties) {
        log("screen", name, properties);
    }

    private synchronized void log(String kind, String name, Properties properties) {
        if (recording) {
            Log.d("Smartlook", kind + " " + name + " " + (properties == null ? "{}" : properties.values));
        }
    }

    /** The SDK's log settings; the app only reads the object. */
    public static final class Logging {
    }

    public static final class Preferences {
        private String projectKey;

        public synchronized String getProjectKey() {
            return projectKey;
        }

        public synchronized void setProjectKey(String projectKey) {
            this.projectKey = projectKey;
        }
    }

    public static final class User {
        private final Properties properties = new Properties();
        private String identifier;
        private String name;
        private String email;

        public synchronized void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public synchronized void setName(String name) {
            this.name = name;
        }

        public synchronized void setEmail(String email) {
            this.email = email;
        }

        public Properties getProperties() {
            return properties;
        }
    }

    public static final class Properties {
        final Map<String, String> values = new LinkedHashMap<>();

        public synchronized Properties putString(String name, String value) {
            values.put(name, value);
            return this;
        }
    }
}
