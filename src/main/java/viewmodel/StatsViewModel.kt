package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel

/**
 * Shared by the home and the screens it hosts: refreshSignal asks the lists and counts to reload
 * for a new working date; refreshState asks the home to rebuild its title and fragment after the
 * list type changed (view-by dialog).
 */
class StatsViewModel : BaseViewModel() {

    val refreshSignal = MutableLiveData<Boolean>()

    /** The order lists' name for refreshSignal. */
    fun reloadEvent(): LiveData<Boolean> = refreshSignal

    val refreshState = MutableLiveData<Boolean>()
}
