// Stand-in for the Datadog Android SDK's RUM configuration (see com/datadog/android/Datadog.java).
package com.datadog.android.rum;

public final class RumConfiguration {
    public final String applicationId;
    public final boolean trackUserInteractions;

    private RumConfiguration(String applicationId, boolean trackUserInteractions) {
        this.applicationId = applicationId;
        this.trackUserInteractions = trackUserInteractions;
    }

    public static final class Builder {
        private final String applicationId;
        private boolean trackUserInteractions;

        public Builder(String applicationId) {
            this.applicationId = applicationId;
        }

        /**
         * Unlike the SDK's method, which also takes optional attribute providers and an
         * interaction predicate, this one only sets a flag.
         */
        public Builder trackUserInteractions() {
            trackUserInteractions = true;
            return this;
        }

        public RumConfiguration build() {
            return new RumConfiguration(applicationId, trackUserInteractions);
        }
    }
}
