/*
 * Implements RequestErrorListener with a handler that ignores every request, span, response and
 * throwable it receives.
 */
package app.network.errors

import d50.Span
import s70.HttpRequest
import s70.HttpResponse

class RequestErrorReporter : RequestErrorListener {
    override fun onRequestError(request: HttpRequest, span: Span, response: HttpResponse?, e: Throwable?) {
        // Intentionally does nothing.
    }
}
