package app.network.di

import app.json.GsonProvider
import app.sylavex.api.StartPickupApiService
import app.sylavex.api.StartReturnApiService
import app.sylavex.api.TasksApiService
import app.time4.DateOnly
import app.time4.TimeOnly
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerDateDeserializer
import com.pelnero.datacore.data.remote.retrofit.deserializer.ServerTimeDeserializer
import network.ServerEnvironment
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The task list's backend services, on the app's "server" client and the server chosen in
 * settings; task dates come as yyyy-MM-dd and delivery times as HH:mm. The task list loads and unloads this module with its screen, so it holds only what that
 * screen uses.
 */
val networkModule = module {
    single(named("tasks")) {
        Retrofit.Builder()
            .baseUrl(ServerEnvironment.getApiUrlForServer(get()))
            .client(get<OkHttpClient>(named("server")))
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonProvider.gson.newBuilder()
                        .registerTypeAdapter(DateOnly::class.java, ServerDateDeserializer())
                        .registerTypeAdapter(TimeOnly::class.java, ServerTimeDeserializer())
                        .create()
                )
            )
            .build()
    }
    single<TasksApiService> { get<Retrofit>(named("tasks")).create(TasksApiService::class.java) }
    single<StartPickupApiService> { get<Retrofit>(named("tasks")).create(StartPickupApiService::class.java) }
    single<StartReturnApiService> { get<Retrofit>(named("tasks")).create(StartReturnApiService::class.java) }
}
