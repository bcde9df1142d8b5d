package di

import app.dispatchers.DefaultDispatcherProvider
import app.dispatchers.SchedulerProvider
import app.json.GsonProvider
import app.network.api.OperationApi
import app.network2.AuthHeaderInterceptor
import app.repository.DordeRoClient
import app.repository.DordeRoRepository
import app.time4.DateOnly
import app.time4.DateTime
import app.time4.TimeOnly
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerDateDeserializer
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerDateTimeDeserializer
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerTimeDeserializer
import network.ServerEnvironment
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend client: the "server" OkHttpClient (auth and device headers) and OperationApi on the
 * URL of the server chosen in settings, read when the API is first resolved (dates as yyyy-MM-dd,
 * times as HH:mm, date times as yyyy-MM-dd HH:mm:ss); DordeRoClient joins
 * it to the stored data of preferencesModule.
 */
val networkModule = module {
    single(named("server")) {
        OkHttpClient.Builder()
            .addInterceptor(AuthHeaderInterceptor(get(), androidContext(), "2.2.0"))
            .build()
    }
    single<OperationApi> {
        Retrofit.Builder()
            .baseUrl(ServerEnvironment.getApiUrlForServer(get()))
            .client(get(named("server")))
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonProvider.gson.newBuilder()
                        .registerTypeAdapter(DateOnly::class.java, ServerDateDeserializer())
                        .registerTypeAdapter(TimeOnly::class.java, ServerTimeDeserializer())
                        .registerTypeAdapter(DateTime::class.java, ServerDateTimeDeserializer())
                        .create()
                )
            )
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(OperationApi::class.java)
    }
    single<DordeRoClient> { DordeRoRepository(get(), get()) }
    single<SchedulerProvider> { DefaultDispatcherProvider() }
}
