/*
 * Koin module that builds the Retrofit API for order delivery and wires the employee-list data
 * source, repository, use case and view model on top of it. DataModule exposes the module so it
 * can be registered.
 */
package app.di

import app.employees2.EmployeesListRepositoryImpl
import employeeslist.viewmodel.EmployeeListViewModel
import app.json.GsonProvider
import network.ServerEnvironment
import remote.DeliverOrderApi
import employees.data.EmployeesListRemoteDataSource
import employees.domain.EmployeesListRepository
import orderdetails.usecase.OrderDetailsUseCase
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

private val dataModule = module {

    single {
        // This uses the OkHttpClient registered under the "server" qualifier, so that binding must
        // be declared in another module.
        val client: OkHttpClient = get(StringQualifier("server"))
        val baseUrl = ServerEnvironment.getBaseUrl(get())
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DeliverOrderApi::class.java)
    }
    single { EmployeesListRemoteDataSource(get()) }
    single<EmployeesListRepository> { EmployeesListRepositoryImpl(get()) }
    // factory creates a new use case for each injection, unlike the single bindings.
    factory { OrderDetailsUseCase(get()) }
    viewModel { EmployeeListViewModel(get()) }
}

object DataModule { fun getModule(): Module = dataModule }
