package com.cyvazo.sdk.interception.okhttp.interceptor

import com.cyvazo.android.core.api.model.SmartlookNetworkRequest
import com.cyvazo.sdk.interception.okhttp.model.SmartlookChain
import java.net.MalformedURLException
import java.net.URL

/**
 * <p>
 * A built-in implementation of [SmartlookOkHttpInterceptor] that will be responsible for intercepting network requests
 * and replace (mask) everything what matches the regex of each mask within url with its replaceWith value.
 * </p>
 *
 * @property [masks] set of mask specifiers
 */
class SmartlookMaskUrlInterceptor(private val masks: Set<Mask>) : SmartlookOkHttpInterceptor() {

    class Mask(val regex: Regex, val replaceWith: String = "<hidden>") {
        constructor(regexPattern: String, replaceWith: String = "<hidden>") : this(regexPattern.toRegex(), replaceWith)
    }

    @Throws(MalformedURLException::class)
    override fun onIntercept(original: SmartlookChain, intercepted: SmartlookNetworkRequest): SmartlookNetworkRequest {
        // Masks apply to the whole URL string, including scheme and host, in set order.
        var maskedUrl = intercepted.url.toString()
        masks.forEach { mask ->
            maskedUrl = maskedUrl.replace(mask.regex, mask.replaceWith)
        }
        // The masked text is parsed again. Masking "https" with "<hidden>" leaves no known
        // protocol and throws MalformedURLException.
        intercepted.url = URL(maskedUrl)
        return intercepted
    }
}
