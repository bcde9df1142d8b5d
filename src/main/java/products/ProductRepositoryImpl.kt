package products

import app.featureflags2.FeatureFlagClient
import orders.RemoteProductDataSource
import productdomain.ProductRepository
import productmemory.MemoryProductDataSource
import app.pickup.state.ProductListState

class ProductRepositoryImpl(private val remoteDataSource: RemoteProductDataSource, private val memoryDataSource: MemoryProductDataSource, private val launchDarkly: FeatureFlagClient): ProductRepository {
    override fun cacheProducts(value: ArrayList<ProductListState>) {
        // Replaces the cache rather than appending, so only the latest list is kept. An empty
        // value leaves it empty.
        memoryDataSource.products.clear()
        memoryDataSource.products.addAll(value)
    }

    override suspend fun fetchProducts(page: Int) = remoteDataSource.fetchProducts(page)
    /**
     * The flag is read from the client on every call; nothing is cached here.
     */
    override fun isSequenceForcingEnabled() = launchDarkly.getBooleanFlag("enable-sequence-forcing-flow")
    override fun getProducts() = memoryDataSource.products
    override fun getCachedPage() = memoryDataSource.cachedPage
}
