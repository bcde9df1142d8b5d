/*
 * An OkHttp interceptor that forwards every request unchanged, with a builder that creates it from
 * an application context.
 */
package app.upload2

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(
    context: Context,
    trackTiming: Any? = null,
    trackHeaders: Any? = null,
    trackBodySize: Any? = null,
    extra: Any? = null,
) : Interceptor {
    
    // Passes each request on unchanged
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        
        // Execute request
        return chain.proceed(request)
    }
    
    // Builder for RequestInterceptor
    class Builder(private val appContext: Context) {
        /**
         * Returns the same builder so calls can chain.
         */
        fun withCollector(collector: RetentionConfig): Builder {
            return this
        }
        
        /**
         * Passes only the context, so the other constructor arguments keep their null defaults.
         */
        fun build(): RequestInterceptor {
            return RequestInterceptor(appContext)
        }
    }
}
