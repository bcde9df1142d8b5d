/*
 * Sealed set of product-list states: a loaded or updated product list, a loading flag with an
 * optional localized message, and an on/off flag.
 */
package app.state

import app.shipment.model.LocalizedText
import com.pelnero.datacore.data.model.Product
import java.util.ArrayList

sealed class ProductListState {
    class ProductListLoaded(val products: ArrayList<Product>) : ProductListState()
    class ProductListUpdated(val products: ArrayList<Product>) : ProductListState()
    class ProgressState(val isLoading: Boolean,val message: LocalizedText?) : ProductListState()
    class FlagState(val isEnabled: Boolean) : ProductListState()
}
