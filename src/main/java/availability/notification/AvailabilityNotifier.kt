/*
 * Exposes a single action that cancels the alarm of the injected availability notification
 * scheduler and does nothing else.
 */
package availability.notification

import app.base2.BaseViewModel
import changeavailability.ChangeAvailabilityNotificationScheduler

class AvailabilityNotifier(
    private val changeAvailabilityNotificationManager: ChangeAvailabilityNotificationScheduler
) : BaseViewModel() {

    fun notifyChange(){
        changeAvailabilityNotificationManager.cancelAlarm()
    }
}
