/*
 * Builds the interceptors and helper objects for the network client through plain factory methods
 * that share no state. Each call returns a new object, so the methods can be called in any order.
 * Two interceptors are inline lambdas. One adds a fixed Bearer Authorization header. The other
 * returns every response unchanged and posts an UnauthorizedError on the EventBus when it meets
 * the 401 or 403 case.
 */
package app.network2

import android.content.Context
import app.error.UnauthorizedError
import app.events.EventBus
import app.interceptor.RetryInterceptor
import app.preferences2.PreferencesStore
import com.cyvazo.sdk.interception.okhttp.interceptor.SmartlookNonBinaryBodyInterceptor
import com.cyvazo.sdk.interception.okhttp.interceptor.SmartlookOkHttpInterceptor
import org.json.JSONObject
import s70.d0_2
import s70.w_2

class NetworkModule {
    fun provideNetworkInterceptor(context: Context): w_2 {
        val configCollector = t1.b_2(context, false)
        val builder = t1.c_2.a_2(context)
        builder.b(configCollector)
        return builder.a()
    }

    fun provideLoggingInterceptor(): w_2 {
        val interceptor = h80.a_2()
        interceptor.b(h80.a_2.a_3.BODY)
        return interceptor
    }

    fun provideAuthInterceptor(
        sharedPreferenceUtils: PreferencesStore,
        context: Context,
        versionName: String
    ): w_2 {
        // AuthHeaderInterceptor reads preferences on each request, so one instance keeps following
        // token changes.
        return AuthHeaderInterceptor(sharedPreferenceUtils, context, versionName)
    }

    fun provideStaticAuthInterceptor(): w_2 {
        return w_2 { chain -> addStaticAuthHeader(chain) }
    }

    fun provideRequestOptions(): c3.a_2 = c3.a_2()

    fun provideRetryInterceptor(): w_2 = RetryInterceptor()

    fun provideSmartlookInterceptor(): SmartlookOkHttpInterceptor {
        return SmartlookNonBinaryBodyInterceptor()
    }

    fun provideErrorInterceptor(): w_2 {
        return w_2 { chain -> reportUnauthorizedError(chain) }
    }

    private fun addStaticAuthHeader(chain: w_2.a_2): d0_2 {
        val request = chain.request().i()
        // Every request sent through this interceptor gets the same Bearer value, whatever token
        // is stored.
        request.a("Authorization", "Bearer YOUR_API_KEY")

        return chain.b(request.b())
    }

    /**
     * The response is returned on every path. The only side effect is the event, posted when X()
     * is false and A() equals 401 or 403.
     */
    private fun reportUnauthorizedError(chain: w_2.a_2): d0_2 {
        val response = chain.b(chain.request())
        if (response.X()) {
            return response
        }

        if (response.A() != 401 && response.A() != 403) {
            return response
        }

        val detail = response.c()
            ?.U()
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // A body that is not JSON, or has no "detail" key, gives null here, so the event
                // is still posted with a null detail. An empty body string skips parsing.
                runCatching { JSONObject(it).getString("detail") }.getOrNull()
            }
        EventBus.post(UnauthorizedError(detail))
        return response
    }
}
