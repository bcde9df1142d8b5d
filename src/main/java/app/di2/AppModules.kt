package app.di2

import filters.storage.FilterStorage
import app.home.HomeRepositoryImpl
import fp.HomeRepository
import app.home2.HomeRepositoryHolder
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Every entry is a factory, so each lookup builds a new instance.
 */
val appModule: Module = module {
    factory { FilterStorage(get()) }
    factory<HomeRepository> { HomeRepositoryImpl(get()) }
    factory { HomeRepositoryHolder(get()) }
}
