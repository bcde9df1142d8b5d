package app.shipment.events

import datasource.ProductRepository

/**
 * Find the index of an order.
 *
 * @property repository The repository.
 */
class OrderIndexFinder(private val repository: ProductRepository) {
    /**
     * Find the index of the order with the given sequence.
     *
     * @param sequence The sequence of the order.
     *
     * @return The index of the order, or null if the order was not found.
     */
    fun findIndexOfOrder(sequence: Int): Int? {
        var i=0;
        for(p in repository.products) {
            // The order's sequence is compared against each product's quantity; only the first
            // match's position is returned.
            if(p.quantity==sequence)
                return i;
            i++;
        }
        // Also reached when the repository holds no products.
        return null

    }
}
