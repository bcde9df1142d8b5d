package di

import app.preferences2.DataSource
import app.preferences2.PreferencesDataSource
import app.preferences2.PreferencesStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The app's preferences and the DataSource read from them.
 */
val preferencesModule = module {
    single { PreferencesStore(androidContext()) }
    single<DataSource> { PreferencesDataSource(get()) }
}
