/*
 * Persists a diagnostics on/off switch and reports diagnostics as available only when that switch
 * and two other runtime checks all pass.
 */
package app.diagnostics2

import app.crash.CrashStatus
import com.instabug.library.e_2
import flagsource.FeatureFlagProvider
import preferences.PreferenceDelegates

class DiagnosticsFlag: DiagnosticsGate {

    private var isDiagnosticsAvailable by PreferenceDelegates.booleanPreference(FeatureFlagProvider.flagStore())

    override fun setEnabled(enabled: Boolean) {
        isDiagnosticsAvailable = enabled
    }

    override fun isAvailable(): Boolean {
        // The && chain short-circuits, so the stored switch is read only after both earlier checks
        // succeed.
        return e_2.r() && CrashStatus.isAvailable() && readDiagnosticsAvailable()
    }

    fun readDiagnosticsAvailable(): Boolean = isDiagnosticsAvailable
}
