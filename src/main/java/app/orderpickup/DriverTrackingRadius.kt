/*
 * Reads the customer approach radius from a string flag that holds JSON, passing the serialized
 * default config as the flag's default. It then converts the customerApproach value with
 * CommonUtils.toMillis.
 */
package app.orderpickup

import app.common.CommonUtils
import app.base2.BaseViewModel
import app.featureflags2.FeatureFlagClient
import com.google.gson.Gson
import com.pelnero.datacore.data.model.launchDarklyModels.TrackingRadiusConfigsModel

class DriverTrackingRadius(private val launchDarkly: FeatureFlagClient) : BaseViewModel() {

    /**
     * Recomputed on every read, so the current flag value is used each time.
     */
    val approachRadius: Double
        get() {
            val defaultJson = Gson().toJson(
                TrackingRadiusConfigsModel(), TrackingRadiusConfigsModel::class.java
            )
            val json =
                launchDarkly.getStringFlag("driver-tracking-radius-configs", defaultJson)
            val config = Gson().fromJson(json, TrackingRadiusConfigsModel::class.java)
            return CommonUtils.toMillis(config.customerApproach)
        }

}
