package app.location3

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import order.tracking.TrackingViewModel

/**
 * Guards a driver's screen: once notifications and location (foreground and background) are
 * granted and location is on, it starts location tracking and tells the screen through the view
 * model's result event. The permission checks repeat on every later change; tracking starts once.
 */
class LocationGuardPresenter {
    var isStarted = false
        private set
    private var coordinator: PermissionCoordinator? = null

    fun bind(owner: AppCompatActivity, screenViewModel: TrackingViewModel, disposables: CompositeDisposable) {
        coordinator = PermissionCoordinator(owner) {
            if (!isStarted) {
                screenViewModel.startLocationService(owner.applicationContext)
                isStarted = true
            }
            screenViewModel.resultEvent.postValue(Unit)
        }
    }
}
