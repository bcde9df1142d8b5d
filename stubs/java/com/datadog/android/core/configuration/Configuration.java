// Stand-in for the Datadog Android SDK's configuration (see com/datadog/android/Datadog.java): the client
// token, environment and site that the app sets.
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;

public final class Configuration {
    public final String clientToken;
    public final String env;
    public final DatadogSite site;

    private Configuration(String clientToken, String env, DatadogSite site) {
        this.clientToken = clientToken;
        this.env = env;
        this.site = site;
    }

    public static final class Builder {
        private final String clientToken;
        private final String env;
        /**
         * Without useSite the site stays null here, while the SDK falls back to US1.
         */
        private DatadogSite site;

        public Builder(String clientToken, String env) {
            this.clientToken = clientToken;
            this.env = env;
        }

        public Builder useSite(DatadogSite site) {
            this.site = site;
            return this;
        }

        public Configuration build() {
            return new Configuration(clientToken, env, site);
        }
    }
}
