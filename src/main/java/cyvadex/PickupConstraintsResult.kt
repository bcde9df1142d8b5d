package cyvadex

/**
 * The pickup screen's constraints: whether the pickup lists may show (isSafeToProceed) and whether
 * the driver, out of the warehouse's range, must be warned (requiresOnlineConnection).
 */
data class PickupConstraintsResult(
    val isSafeToProceed: Boolean,
    val requiresOnlineConnection: Boolean,
)
