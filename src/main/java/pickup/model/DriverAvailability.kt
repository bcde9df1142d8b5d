package pickup.model

/**
 * Represents driver availability status
 */
data class DriverAvailability(
    val isAvailable: Boolean = false
)
