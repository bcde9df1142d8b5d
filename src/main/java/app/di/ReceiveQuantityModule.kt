package app.di

import app.inventory4.SearchParams
import app.pickup.receivequantity.ReceiveQuantityRepository
import app.pickup.usecase.DecrementPickupQuantityUseCase
import app.pickup.usecase.IncrementPickupQuantityUseCase
import app.pickup.usecase.PickupPositionFlagsUseCase
import app.pickup.usecase.PickupQuantityReader
import app.pickup.usecase.UpdatePickupQuantityUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pickuplist.viewmodel.ReceiveQuantityViewModel

/**
 * The receive-quantity dialog's module (the dialog loads it for its life, over the pickup screen's
 * module): the quantity being chosen and its use cases, and the dialog's view model.
 */
val receiveQuantityModule = module {
    single<SearchParams> { ReceiveQuantityRepository(get(), get()) }
    factory { PickupPositionFlagsUseCase(get()) }
    factory { UpdatePickupQuantityUseCase(get(), get()) }
    factory { IncrementPickupQuantityUseCase(get(), get()) }
    factory { DecrementPickupQuantityUseCase(get(), get()) }
    factory { PickupQuantityReader(get()) }
    viewModel { ReceiveQuantityViewModel(androidApplication(), get(), get(), get(), get(), get()) }
}
