package viewmodel

import androidx.lifecycle.LiveData
import app.base2.BaseViewModel

/**
 * A view model whose Compose screen shows a blocking loading dialog (SubscribeToLoading) while a
 * request it runs through handleRequestState is loading.
 */
abstract class LoadingViewModel : BaseViewModel() {
    val isLoading: LiveData<Boolean> get() = loadingEvent
}
