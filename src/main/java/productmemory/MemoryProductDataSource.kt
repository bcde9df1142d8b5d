package productmemory

import app.pickup.state.ProductListState

/** The order groups of the car-sorting screen, kept in memory while its module is loaded. */
class MemoryProductDataSource {
    val products = ArrayList<ProductListState>()

    /** The order the driver is on (its id), when one is chosen. */
    var cachedPage: Int? = null
}
