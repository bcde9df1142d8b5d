package pickup

/** Which warehouse task a warehouse is chosen for. */
enum class PickupMode {
    PICKUP,
    RETURN
}
