package pickup.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.pelnero.core.presentation.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A [BaseViewModel] that shares product quantity updates and the rescheduled items disclaimer
 * with its observers.
 */
class PickupUpdatesSharedViewModel : BaseViewModel() {
    private val updatesData by lazy { MutableLiveData<Unit>() }
    /**
     * Holds whether shipping is atomic; a new value is only set through
     * showRescheduledItemsDisclaimer.
     */
    private val disclaimerEvent by lazy { SingleLiveEvent<Boolean>() }

    fun observeUpdates(): LiveData<Unit> {
        return updatesData
    }

    fun observeDisclaimer(): LiveData<Boolean> {
        return disclaimerEvent
    }

    fun showRescheduledItemsDisclaimer(isShippedAtomically: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            disclaimerEvent.postValue(isShippedAtomically)
        }
    }

    /**
     * Notifies observers that a product quantity changed.
     */
    fun onProductQuantityChanged() {
        viewModelScope.launch(Dispatchers.Main) {
            // LiveData requires setValue on the main thread, and every assignment notifies
            // observers even though the value is always Unit.
            updatesData.value = Unit
        }
    }
}
