/*
 * Mutable app settings: a user blocked flag and an optional app update.
 */
package app.shipment.model

import com.pelnero.datacore.data.model.ProfileResponse

data class AppConfig(var userBlocked: Boolean = false,
                     var appUpdate: ProfileResponse.AppUpdate? = null)
