/*
 * Holds retention settings, keeping the enabled flag (default true) as its state.
 */
package app.upload2

import android.content.Context

class RetentionConfig(
    context: Context,
    enabled: Boolean = true,
    retentionPeriod: Tracker = Tracker.ONE_WEEK,
) {
    private var enabled: Boolean = enabled
}
