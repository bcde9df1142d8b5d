package app.session

import app.timing.StartMarker
import com.instabug.library.v_2
import events.EventBus
import org.json.JSONObject
import prefs.PreferenceDelegates
import state.FeatureConfig

object ManualSessionControlSetting : ConfigSection {
    //#region key-value store
    private val controlSessionManuallyPref =
        PreferenceDelegates.create("ibg_control_session_manually", false)
    //#endregion

    private var controlSessionManuallyEnabled by controlSessionManuallyPref

    override fun isActive(): Boolean =
        controlSessionManuallyEnabled

    //#region APIs
    override fun writeToJson(`object`: JSONObject?) {
        // A null object or a missing key counts as false, which turns manual control off.
        val controlSessionManually = `object`?.optBoolean(
            "control_session_manually",
            false
        )
            ?: false
        // Store the new state; if the feature was just enabled while a session is running, end that session.
        val oldStatus = isActive()
        // oldStatus must be captured before this write, since isActive reads the same preference.
        setControlSessionManually(controlSessionManually)
        if (controlSessionManually != oldStatus && !oldStatus && FeatureConfig.getCurrentSession() != null) {
            ManualSession.endSession()
        } else if (controlSessionManually != oldStatus && oldStatus && FeatureConfig.getCurrentSession() == null) {
            // if the feature was just disabled and there's no session running, start one.
            v_2.s().x()
            // The start marker is posted after v_2.s().x(), mirroring the end-then-post order in
            // ManualSession.
            EventBus.post(StartMarker())
        }
    }

    fun setControlSessionManually(enabled: Boolean) {
        controlSessionManuallyEnabled = enabled
    }
    //#endregion
}
