package app.consent2

/**
 * Where a chosen pickup quantity stands between its bounds: at the maximum (active), one above the
 * lowest it may go (inactive), at the quantity already picked (cleared), and the quantity itself.
 */
class PickupPositionFlags(
    val active: Boolean,
    val inactive: Boolean,
    val cleared: Boolean,
    val count: Int,
)
