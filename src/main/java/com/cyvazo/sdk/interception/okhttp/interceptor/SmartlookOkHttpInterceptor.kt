package com.cyvazo.sdk.interception.okhttp.interceptor

import com.cyvazo.android.core.api.model.SmartlookNetworkRequest
import com.cyvazo.sdk.interception.okhttp.model.SmartlookChain
import java.net.MalformedURLException

/**
 *  Should be inherited by external classes and passed to [addSmartlookInterceptor].
 */
open class SmartlookOkHttpInterceptor {

    /**
     * By default the request passes through unchanged. Overrides return the request to continue
     * with.
     */
    @Throws(MalformedURLException::class)
    open fun onIntercept(original: SmartlookChain, intercepted: SmartlookNetworkRequest): SmartlookNetworkRequest {
        return intercepted
    }
}
