/*
 * Reads a features JSON response and, when its "crashes" object has a "bg_anr" key, passes that
 * boolean to the provider's setEnabled. Any parse failure is caught, reported and logged instead
 * of thrown.
 */
package cybenex

import debug.DebugLog
import features.FeatureFlagStore
import org.json.JSONObject
import reporting.reportError

class BackgroundAnrConfigParser(private val provider: CybeNexProvider) : FeatureFlagStore {
    override fun update(jsonStr: String?) {
        try {
            jsonStr ?: return
            val mainJson = JSONObject(jsonStr)
            val crashesJson = mainJson.optJSONObject("crashes")
            // Null when "crashes" is absent or has no "bg_anr" key, so the provider's current
            // setting is left untouched.
            val backgroundAnrConfig = crashesJson?.takeIf { crashesJson.has("bg_anr") }
            if (backgroundAnrConfig != null) {
                val backgroundAnrState =
                    backgroundAnrConfig.optBoolean("bg_anr")
                provider.setEnabled(backgroundAnrState)
            }
        } catch (e: Throwable) {
            val errorMessage = e.message ?: ""
            reportError(
                e,
                "Something went wrong while parsing BG ANRs configurations from features response$errorMessage"
            )
            DebugLog.warn(
                "IBG-CR",
                "Something went wrong while parsing BG ANRs configurations from features response$errorMessage",
                e
            )
        }
    }

    override fun reset() {}
}
