/*
 * Runs a Retrofit call as a Flow of RequestState: Loading(true), then Success or Error, then
 * Loading(false). Success needs both an HTTP 2xx and a body whose status is true. A thrown
 * exception becomes an Error that carries the cause.
 */
package app.datasource

import app.error.ApiError
import com.google.gson.Gson
import com.pelnero.datacore.data.remote.apiResponse.MessageResponse
import com.pelnero.domaincore.model.base.BaseResponse
import com.pelnero.domaincore.model.base.RequestState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody
import retrofit2.Response

abstract class BaseRemoteDataSource {
    /**
     * Returns null when there is no error body, or when it isn't JSON that Gson can read into a
     * message.
     */
    private fun parseErrorMessage(errorBody: ResponseBody?): String? {
        return errorBody?.let {
            runCatching {
                Gson().fromJson(it.string(), MessageResponse::class.java)?.message
            }.getOrNull()
        }
    }

    suspend fun <T, BASE : BaseResponse<T>> apiRequest(
        block: suspend () -> Response<BASE>,
    ): Flow<RequestState<BASE>> = flow {
        emit(RequestState.Loading(true))
        val response = block()
        if (response.isSuccessful) {
            val body = response.body()
            // A null body or a status of false counts as an error, using the body's message if
            // there is one.
            if (body?.status == true) {
                emit(RequestState.Success(body))
            } else {
                emit(
                    RequestState.Error(
                        ApiError(
                            message = body?.message
                        )
                    )
                )
            }
        } else {
            emit(
                RequestState.Error(
                    ApiError(
                        code = response.code(),
                        message = parseErrorMessage(
                            response.errorBody()
                        )
                    )
                )
            )
        }
        // Reached only when nothing threw; the catch below emits its own Loading(false) so the
        // loading state is still cleared.
        emit(RequestState.Loading(false))
    }.catch { e: Throwable ->
        emit(RequestState.Loading(false))
        emit(RequestState.Error(ApiError(cause = e)))
        e.printStackTrace()
    }

}
