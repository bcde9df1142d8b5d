/*
 * Registers these definitions in Koin as factories, so each injection builds a new instance, and
 * every get() argument is resolved by type from other definitions.
 */
package app.di

import app.sylavex.remote.StartPickupTasksRemoteDataSource
import app.sylavex.remote.StartReturnTasksRemoteDataSource
import app.sylavex.remote.TasksListRemoteDataSource
import app.sylavex.repository.StartPickupRepository
import app.sylavex.repository.StartReturnRepository
import app.sylavex.repository.TasksListRepository
import app.tasks.StartPickupRepositoryImpl
import app.tasks.StartReturnRepositoryImpl
import app.tasks.TasksListRepositoryImpl
import app.user.UserPreferenceStore
import org.koin.dsl.module

/** The task list's data: its remote sources, the stored user and the repositories over them. */
val coreModule = module {
    factory { TasksListRemoteDataSource(get()) }
    factory { StartPickupTasksRemoteDataSource(get()) }
    factory { StartReturnTasksRemoteDataSource(get()) }
    factory { UserPreferenceStore(get(), get()) }
    // Bound to the interface, so consumers ask for TasksListRepository. Its three constructor
    // arguments are all resolved through get().
    factory<TasksListRepository> { TasksListRepositoryImpl(get(), get(), get()) }
    factory<StartPickupRepository> { StartPickupRepositoryImpl(get()) }
    factory<StartReturnRepository> { StartReturnRepositoryImpl(get()) }
}
