package com.cyvazo.sdk.interception.okhttp

import com.cyvazo.sdk.interception.okhttp.interceptor.SmartlookOkHttpInterceptor
import com.cyvazo.sdk.metrics.Metrics
import com.cyvazo.sdk.metrics.model.ApiCallMetric
import s70.OkHttpClient

/**
 * <p>
 * Method that propagates given [interceptor] into OkHttp implementation, which is then used for providing interception
 * of network requests and allows get information about specific request and response.
 * </p>
 *
 * @param interceptor instance of class that implements [SmartlookOkHttpInterceptor].
 * @return builder instance (not a new one) with interceptor added to chain.
 */
fun OkHttpClient.Builder.addSmartlookInterceptor(interceptor: SmartlookOkHttpInterceptor): OkHttpClient.Builder {
    // A metric is logged on every call, even when the interceptor is already in the list.
    Metrics.log(ApiCallMetric.OkHttpAddSmartlookInterceptor)
    return apply { InterceptionManager.instance.getOkHttpInterceptors(this).add(interceptor) }
}

/**
 * <p>
 * Method that returns a **mutable reference of current Smartlook OkHttp interceptors**. A reference returned by this
 * method will then provide a manipulation with an actual chain of interceptors.
 * </p>
 *
 * @return mutating list of [SmartlookOkHttpInterceptor].
 */
fun OkHttpClient.Builder.getSmartlookInterceptors(): MutableList<SmartlookOkHttpInterceptor> {
    Metrics.log(ApiCallMetric.OkHttpGetSmartlookInterceptors)
    // Calling this on a builder that has no connector yet creates and registers one. It stays
    // registered until a removal leaves its list empty.
    return InterceptionManager.instance.getOkHttpInterceptors(this)
}

/**
 * <p>
 * Method that remove given [interceptor] from [OkHttpClient.Builder] chain of interceptors. Such action will then result in flagges interceptor is
 * no longer responsible for intercepting OkHttp network requests after being removed.
 * </p>
 *
 * @return [OkHttpClient.Builder] instance (not a new one) with removed interceptor from chain if it was part of it.
 */
fun OkHttpClient.Builder.removeSmartlookInterceptor(interceptor: SmartlookOkHttpInterceptor): OkHttpClient.Builder {
    Metrics.log(ApiCallMetric.OkHttpRemoveSmartlookInterceptor)
    // Even a builder with no interceptors gets a connector created and registered before the
    // removal is attempted.
    return apply { InterceptionManager.instance.getOkHttpInterceptors(this).remove(interceptor) }
}
