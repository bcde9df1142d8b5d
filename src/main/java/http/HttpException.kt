/*
 * Unchecked exception that keeps an HTTP response, using its code and message as its text.
 */
package http

import httpclient.HttpResponse

class HttpException(
    private val response: HttpResponse,
) : RuntimeException("HTTP ${response.code()}: ${response.message()}")
