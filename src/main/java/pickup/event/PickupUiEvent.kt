package pickup.event

import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.Product

/** What a pickup products tab shows next. */
sealed class PickupUiEvent {
    /** The first page, replacing the list. */
    class ProductsLoaded(val products: ArrayList<Product>) : PickupUiEvent()
    class ProductsAppended(val products: ArrayList<Product>) : PickupUiEvent()
    /** An empty list (or a failed load) shows its message. */
    class EmptyState(val show: Boolean, val message: LocalizedText?) : PickupUiEvent()
    class Loading(val loading: Boolean) : PickupUiEvent()
    class ToastMessage(val message: LocalizedText) : PickupUiEvent()
}
