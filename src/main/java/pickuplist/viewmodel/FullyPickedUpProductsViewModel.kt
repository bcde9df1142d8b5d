/*
 * Lists fully picked-up products. Overriding isFullyPickedUp to return true makes the base class's
 * toggle listener and silent refresh request fully picked-up data. fetchPage pages through
 * GetFullyPickedUpProductsUseCase and turns each result into a base-class state: Success goes
 * through handlePaginationResponse2, Loading becomes FlagState and Error becomes a ProgressState
 * carrying a message.
 */
package pickuplist.viewmodel

import androidx.lifecycle.viewModelScope
import app.pickup.usecase.GetFullyPickedUpProductsUseCase
import app.pickup.usecase.PickupListUpdatesUseCase
import app.pickup.usecase.SilentRefreshProductsListUseCase
import app.state.ProductListState
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FullyPickedUpProductsViewModel(
    listenOnPickupListUpdatesUseCase: PickupListUpdatesUseCase,
    silentRefreshProductsListUseCase: SilentRefreshProductsListUseCase,
    private val getFullyPickedUpProductsUseCase: GetFullyPickedUpProductsUseCase
) : BasePickupProductsListViewModel(
    listenOnPickupListUpdatesUseCase,
    silentRefreshProductsListUseCase
) {
    override fun isFullyPickedUp() = true

    override fun fetchPage() {
        // When canLoadMore is false, nothing is requested and no state is emitted.
        if (!canLoadMore()) return

        viewModelScope.launch(Dispatchers.IO) {
            getFullyPickedUpProductsUseCase
                .execute(pagination.attemptNumber, pagination.maxAttempts)
                .collect { result ->
                    when (result) {
                        is RequestState.Success -> handlePaginationResponse2(result.response)

                        is RequestState.Loading -> {
                            emitState(ProductListState.FlagState(result.isLoading))
                        }

                        is RequestState.Error -> {
                            // An error uses the same ProgressState(true, …) shape as the empty
                            // list, carrying the message mapped from the exception.
                            emitState(ProductListState.ProgressState(true, exceptionToMessage(result.exception)))
                        }
                    }
                }

        }.invokeOnCompletion { it?.printStackTrace() }

    }
}
