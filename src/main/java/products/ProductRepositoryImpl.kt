/*
 * Implements the product repository over three sources: remote calls for order packages, an
 * in-memory store for products and the cached page, and a feature flag client.
 */
package products

import app.featureflags2.FeatureFlagClient
import orders.RemoteProductDataSource
import datasource.ProductRepository
import productmemory.MemoryProductDataSource
import app.pickup.state.ProductListState

class ProductRepositoryImpl(private val remoteDataSource: RemoteProductDataSource, private val memoryDataSource: MemoryProductDataSource, private val launchDarkly: FeatureFlagClient): ProductRepository {
    /**
     * Replaces the stored products in place by clearing and refilling the same list, so any holder
     * of that list sees the new contents.
     */
    override fun saveProducts(value: ArrayList<ProductListState>) {
        memoryDataSource.products.clear()
        memoryDataSource.products.addAll(value)
    }

    override suspend fun fetchOrderPackages(orderId: Int) = remoteDataSource.fetchProducts(orderId)
    /**
     * Computed on each access, so a flag change shows on the next read.
     */
    override val isSequenceStarted get() = launchDarkly.getBooleanFlag("enable-sequence-forcing-flow")
    override val products get() = memoryDataSource.products
    override val selectedTaskId get() = memoryDataSource.cachedPage
}
