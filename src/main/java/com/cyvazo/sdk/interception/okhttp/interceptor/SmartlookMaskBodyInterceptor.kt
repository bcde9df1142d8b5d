package com.cyvazo.sdk.interception.okhttp.interceptor

import com.cyvazo.android.core.api.model.SmartlookNetworkRequest
import com.cyvazo.sdk.interception.okhttp.model.SmartlookChain

/**
 * <p>
 * A built-in implementation of [SmartlookOkHttpInterceptor] that will be responsible for intercepting network requests
 * and replace (mask) everything what matches the regex of each mask within body of the request and response with its
 * replaceWith value.
 * </p>
 *
 * @property [masks] set of mask specifiers
 */
class SmartlookMaskBodyInterceptor(private val masks: Set<Mask>) : SmartlookOkHttpInterceptor() {

    /**
     * The String constructor compiles the pattern here, so an invalid pattern throws when the mask
     * is built, not during interception.
     */
    class Mask(val regex: Regex, val replaceWith: String = "<hidden>") {
        constructor(regexPattern: String, replaceWith: String = "<hidden>") : this(regexPattern.toRegex(), replaceWith)
    }

    override fun onIntercept(original: SmartlookChain, intercepted: SmartlookNetworkRequest): SmartlookNetworkRequest {
        // Nothing to mask when both bodies are null.
        if (intercepted.requestBody == null && intercepted.responseBody == null) {
            return intercepted
        }
        // Masks run in set order, each on the previous result. For example, body "id=42" with
        // pattern "\d+" becomes "id=<hidden>".
        masks.forEach { mask ->
            intercepted.requestBody = intercepted.requestBody?.replace(mask.regex, mask.replaceWith)
            intercepted.responseBody = intercepted.responseBody?.replace(mask.regex, mask.replaceWith)
        }
        return intercepted
    }
}
