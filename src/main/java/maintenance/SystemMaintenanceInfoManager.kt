package maintenance

import android.content.Context
import android.content.Intent
import app.featureflags2.FeatureFlagClient
import com.google.gson.Gson
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel
import com.pelnero.systemmaintenance.presentation.receiver.MaintenanceReceiver

/**
 * Reads the maintenance flag [flagKey] and, when maintenance starts or ends, hands the new info to
 * [MaintenanceReceiver], which opens the maintenance screen or sends [action] once it is over.
 * An absent flag means no maintenance.
 */
class SystemMaintenanceInfoManager(
    private val context: Context,
    private val featureFlags: FeatureFlagClient,
    private val flagKey: String,
    private val action: String?
) {
    @Volatile
    var isMaintenanceMode: Boolean = false
        private set

    @Synchronized
    fun updateMaintenanceInfo() {
        val fallback = Gson().toJson(MaintenanceDarklyModel(enabled = false))
        val info = Gson().fromJson(featureFlags.getStringFlag(flagKey, fallback), MaintenanceDarklyModel::class.java)
        val active = info?.isActive() == true
        if (active == isMaintenanceMode) return
        isMaintenanceMode = active
        context.sendBroadcast(
            Intent(context, MaintenanceReceiver::class.java)
                .putExtra("maintenance", info)
                .putExtra("broadcast_action", action)
        )
    }
}
