package dashboard

import app.dashboard.DashboardRepository
import app.driver.state.Notice
import app.elnetix.DashboardRepositoryImpl
import app.gallarel.DashboardRemoteDataSource
import app.inventory3.ReturnProductsCheck
import app.inventory3.TotalProductsCheck
import app.wallet2.InventoryState
import gallarel.viewmodel.WalletTabViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The wallet tab's use cases, over its repository (app.elnetix.DashboardRepositoryImpl). */
class WalletBalanceFetcher(private val repository: DashboardRepository) {
    suspend fun fetchWalletBalance() = repository.getWalletBalance()
}

class WalletBalanceGetter(private val repository: DashboardRepository) {
    fun getWalletBalance() = repository.getCachedWalletBalance()
}

class InventoryPreviewFetcher(private val repository: DashboardRepository) {
    suspend fun fetchInventoryPreview() = repository.getInventoryPreview()
}

class InventoryPreviewGetter(private val repository: DashboardRepository) {
    fun getInventoryPreview() = repository.getCachedInventoryPreview()
}

class FlagChecker(private val repository: DashboardRepository) {
    fun isAvailable() = repository.isInventoryEnabled()
}

class FallbackMessageProvider(private val repository: DashboardRepository) {
    fun getFallbackMessage(fallback: String) = repository.getBalanceLabel(fallback)
}

/** The loaded preview's returns, as the in-car inventory counts them. */
class HasReturnProductsUseCase(private val repository: DashboardRepository, private val check: ReturnProductsCheck) {
    fun hasReturnProducts() = repository.getCachedInventoryPreview()?.let(check::hasReturnProducts) == true
}

class HasTotalProductsUseCase(private val repository: DashboardRepository, private val check: TotalProductsCheck) {
    fun hasProducts() = repository.getCachedInventoryPreview()?.let(check::hasTotalProducts) == true
}

/** The disclaimer under the loaded balance: the settled label when positive, the warning when negative, none at zero. */
class WalletBalanceMessageUseCase(private val repository: DashboardRepository) {
    fun getWalletBalanceMessage(positiveFallback: String, negativeFallback: String): Notice {
        val balance = repository.getCachedWalletBalance()?.currentBalance ?: 0.0
        return when {
            balance > 0.0 -> Notice.Message2(repository.getSettledBalanceLabel(positiveFallback))
            balance < 0.0 -> Notice.Alert(repository.getWarningLabel(negativeFallback))
            else -> Notice.Empty
        }
    }
}

/** Loaded by the wallet tab (gallarel.ui.WalletTabFragment) for its life, with di.dataModule's DeliverOrderApi. */
val dashboardModule = module {
    single { DashboardRemoteDataSource(get()) }
    single { InventoryState() }
    single<DashboardRepository> { DashboardRepositoryImpl(get(), get(), get()) }
    factory { WalletBalanceFetcher(get()) }
    factory { WalletBalanceGetter(get()) }
    factory { InventoryPreviewFetcher(get()) }
    factory { InventoryPreviewGetter(get()) }
    factory { FlagChecker(get()) }
    factory { FallbackMessageProvider(get()) }
    factory { HasReturnProductsUseCase(get(), ReturnProductsCheck()) }
    factory { HasTotalProductsUseCase(get(), TotalProductsCheck()) }
    factory { WalletBalanceMessageUseCase(get()) }
    viewModel { WalletTabViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
