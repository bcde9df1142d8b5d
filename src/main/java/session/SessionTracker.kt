package session

import app.warehouse.viewmodel.WarehouseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** What the warehouse tasks' screens share for their session: the warehouse chosen. */
object SessionTracker {
    private val module = module {
        viewModel { WarehouseViewModel() }
    }

    fun create(): Module = module
}
