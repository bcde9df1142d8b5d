// Stand-in for the Datadog Android SDK's RUM feature (see com/datadog/android/Datadog.java): nothing is
// recorded; it keeps the configuration it was enabled with.
package com.datadog.android.rum;

import android.util.Log;

import com.datadog.android.Datadog;

public final class Rum {
    private static RumConfiguration configuration;

    private Rum() {
    }

    /** As in the SDK, RUM needs an initialized Datadog. */
    public static synchronized void enable(RumConfiguration configuration) {
        if (!Datadog.isInitialized()) {
            Log.e("Datadog", "Rum.enable before Datadog.initialize is ignored");
            return;
        }
        Rum.configuration = configuration;
    }
}
