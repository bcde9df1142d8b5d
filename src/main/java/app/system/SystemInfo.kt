package app.system

import android.os.BatteryManager

/**
 * System information.
 *
 * @property batteryFullOrCharging True if the battery is full or charging.
 * @property batteryLevel The battery level.
 * @property powerSaveMode True if the system is in battery saver mode.
 * @property onExternalPowerSource True if the device is plugged in.
 *
 * @constructor Creates a SystemInfo instance.
 */
data class SystemInfo(
    val batteryFullOrCharging: Boolean = false,
    val batteryLevel: Int = -1,
    val powerSaveMode: Boolean = false,
    val onExternalPowerSource: Boolean = false
) {

    /**
     * Battery states that mirror the BatteryManager status codes.
     */
    enum class BatteryStatus {
        UNKNOWN,
        CHARGING,
        DISCHARGING,
        NOT_CHARGING,
        FULL;

        companion object {

            /**
             * Maps a BatteryManager status code to this enum. Any other code, including
             * BatteryManager's own unknown status, becomes UNKNOWN.
             */
            fun fromValue(value: Int): BatteryStatus = when(value) {
                BatteryManager.BATTERY_STATUS_CHARGING -> CHARGING
                BatteryManager.BATTERY_STATUS_DISCHARGING -> DISCHARGING
                BatteryManager.BATTERY_STATUS_NOT_CHARGING -> NOT_CHARGING
                BatteryManager.BATTERY_STATUS_FULL -> FULL
                else -> UNKNOWN
            }
        }
    }
}
