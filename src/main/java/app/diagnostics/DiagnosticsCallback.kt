/*
 * Passes a request's outcome on to an optional listener. Success ignores the response and hands
 * back the items given at construction, errors pass straight through, and with no listener both
 * are dropped.
 */
package app.diagnostics

import com.instabug.library.networkv2.RequestResponse

import ok.NetworkRequest

internal class DiagnosticsCallback(
        private val listener: DiagnosticsListener?,
        private val items: List<Any>
) : NetworkRequest.Callback<RequestResponse, Throwable> {
    override fun onSuccess(value: RequestResponse) {
        listener?.onSuccess(items)
    }

    override fun onError(error: Throwable) {
        listener?.onError(error)
    }
}
