package modules

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.ReturnsViewModel

/**
 * The inventory freeze screen's bindings; InventoryFreezeActivity loads them before it first reads
 * its view model.
 */
val inventoryFreezeModule = module {
    viewModel { ReturnsViewModel() }
}
