package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base2.BaseViewModel

/**
 * Shared by the home and the screens it hosts: refreshSignal asks the lists and counts to reload
 * for a new working date; refreshState asks the home to rebuild its title and fragment after the
 * list type changed (view-by dialog).
 */
class StatsViewModel : BaseViewModel() {

    val refreshSignal = MutableLiveData<Boolean>()

    val refreshState = MutableLiveData<Boolean>()
}
