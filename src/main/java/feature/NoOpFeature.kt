/*
 * Feature implementation whose creation and initialization steps both do nothing.
 */
package feature

import android.content.Context
import sdkapi.SdkCore

internal class NoOpFeature : Feature {
    override fun onCreate(context: Context) {
        // no-op
    }

    override fun initialize(sdkCore: SdkCore, context: Context) {
        // no-op
    }
}
