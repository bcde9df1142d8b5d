/*
 * Maps a failed call to one of five error kinds, using the exception type first and the HTTP
 * status code as a fallback. The errorKind getter reruns this mapping on every read.
 */
package app.error

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

class ApiError(private val cause: Throwable? = null, private val code: Int? = null, val message: String? = null)  {

    val errorKind: ErrorKind
        get() = classify()

    /**
     * Branch order matters because the timeout and connect exceptions are IOException subclasses.
     * For example, a ConnectException gives SERVER_DOWN whatever the code. A RuntimeException or a
     * missing cause falls back to the code.
     */
    private fun classify(): ErrorKind = when (cause) {
        is RuntimeException -> kindFromCode()
        null -> kindFromCode()
        is SocketTimeoutException, is TimeoutException -> ErrorKind.TIME_OUT
        is ConnectException -> ErrorKind.SERVER_DOWN
        is IOException, is UnknownHostException -> ErrorKind.NETWORK
        else -> kindFromCode()
    }

    /**
     * A null code or any code not listed gives UNKNOWN. For example, 404 gives UNKNOWN.
     */
    private fun kindFromCode(): ErrorKind = when (code) {
        500, 502 -> ErrorKind.SERVER_DOWN
        401, 403 -> ErrorKind.UNAUTHORIZED
        408 -> ErrorKind.TIME_OUT
        else -> ErrorKind.UNKNOWN
    }

    enum class ErrorKind {
        NETWORK, UNKNOWN, SERVER_DOWN,TIME_OUT,UNAUTHORIZED
    }
}
