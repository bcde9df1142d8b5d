/*
 * Supplies an ErrorHandler whose error body is always an empty map, whatever the request, response
 * or exception.
 */
package app.fallback

import errorhandling.ErrorHandler
import httpclient.HttpRequest
import httpclient.HttpResponse

class EmptyErrorHandler : ErrorHandler {

    override fun buildErrorBody(
        request: HttpRequest,
        response: HttpResponse?,
        exception: Throwable?
    ): Map<String, Any> {
        return emptyMap()
    }
}
