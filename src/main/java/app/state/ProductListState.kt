package app.state

import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.Product
import java.util.ArrayList

sealed class ProductListState {
    /**
     * Both list states allow null entries, so consumers must skip null products.
     */
    class ProductListLoaded(val list: ArrayList<Product?>) : ProductListState()
    class ProductListUpdated(val list: ArrayList<Product?>) : ProductListState()
    class ProgressState(val isLoading: Boolean,val message: LocalizedText?) : ProductListState()
    class FlagState(val isEnabled: Boolean) : ProductListState()
}
