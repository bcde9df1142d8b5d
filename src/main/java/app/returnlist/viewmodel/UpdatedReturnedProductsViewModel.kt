/*
 * Signals that returned products changed: onProductsUpdated sets Unit on updates from the main
 * dispatcher, and LiveData notifies observers on every set even though the value never differs.
 */
package app.returnlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdatedReturnedProductsViewModel : BaseViewModel() {
    private val mutableUpdates by lazy { MutableLiveData<Unit>() }
    val updates: LiveData<Unit>
        get() = mutableUpdates

    fun onProductsUpdated() {
        viewModelScope.launch(Dispatchers.Main) {
            mutableUpdates.value = Unit
        }
    }
}
