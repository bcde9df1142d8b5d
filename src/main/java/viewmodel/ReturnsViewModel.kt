package viewmodel

import androidx.lifecycle.LiveData
import com.pelnero.core.presentation.SingleLiveEvent

/**
 * View model of the returns screen that a driver whose inventory is frozen sees (InventoryFreezeActivity).
 * The help button fires returnsEvent; the activity answers it with the help dialog.
 */
class ReturnsViewModel : LoadingViewModel() {
    private val helpRequested = SingleLiveEvent<Unit>()

    fun returnsEvent(): LiveData<Unit> = helpRequested

    fun toggleHelpSection() {
        helpRequested.value = Unit
    }
}
