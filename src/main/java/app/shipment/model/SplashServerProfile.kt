package app.shipment.model

import com.pelnero.datacore.data.model.User

/**
 * Model class for splash view to know the user profile with current server
 **/
data class SplashServerProfile(var currentServer: String? = null, var profile: User? = null)
