package pickuplist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import com.pelnero.core.presentation.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared view model that signals pickup list updates
 * and whether the rescheduled items disclaimer is shown.
 */

class PickupUpdatesSharedViewModel : BaseViewModel() {
    /**
     * Created on first access. Set only from the main thread, because the setter is used instead
     * of postValue.
     */
    private val updateSignal by lazy { MutableLiveData<Unit>() }
    private val disclaimerEvent by lazy { SingleLiveEvent<Boolean>() }

    fun showRescheduledItemsDisclaimer(show: Boolean) {
        // Each call launches on Main and posts the flag to observers of observeDisclaimer.
        viewModelScope.launch(Dispatchers.Main) { disclaimerEvent.postValue(show) }
    }

    fun observeUpdates(): LiveData<Unit> = updateSignal
    fun observeDisclaimer(): LiveData<Boolean> = disclaimerEvent

    /**
     * Notifies observers that a product quantity changed.
     */
    fun onProductQuantityChanged() {
        viewModelScope.launch(Dispatchers.Main) {
            updateSignal.value = Unit
        }
    }

}
