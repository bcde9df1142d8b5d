/*
 * Adds the stored access token and device details as headers to every outgoing OkHttp request,
 * then passes failures to NetworkErrorLogger. Each call reads the token, device info and device id
 * from PreferencesStore again, so changes apply to the next request. It builds a copy of the
 * request, sends it down the chain, and logs both thrown exceptions and unsuccessful responses.
 */
package app.network2

import android.content.Context
import android.os.Build
import android.util.Log
import app.preferences2.PreferencesStore
import config.AppEnvironment
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthHeaderInterceptor(
    private val sharedPreferenceUtils: PreferencesStore,
    private val context: Context,
    private val versionName: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val accessToken =
            sharedPreferenceUtils.getString("KEY_USER_ACCESS_TOKEN", "")

        //logger
        if (AppEnvironment.isDebug && accessToken != null) {
            // only the token length is logged, never the token itself
            Log.d("Token", "length=${accessToken.length}")
        }
        val requestBuilder = original.newBuilder()
        // The Authorization header, using the "Token " scheme, is added only when the stored token
        // is neither null nor empty.
        if (accessToken.isNullOrEmpty().not()) {
            requestBuilder.addHeader("Authorization", "Token $accessToken")
        }
        // `locales` exists only from API 24 on, so older devices fall back to the single
        // deprecated `locale` field.
        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        val deviceInfo =
            sharedPreferenceUtils.getString("DEVICE_INFO", "") ?: ""
        val deviceId =
            sharedPreferenceUtils.getString("DEVICE_ID", "") ?: ""

        requestBuilder.addHeader("Accept-Language", currentLocale.toString())
        requestBuilder.addHeader("App-Version", versionName)
        requestBuilder.addHeader("Device-Info", deviceInfo)
        requestBuilder.addHeader("Platform", "LAUNCHPAD")
        requestBuilder.addHeader("Device-Id", deviceId)

        // This is the request before any headers were added, so the logged failures do not show
        // the added headers.
        val request = chain.request()

        val response = try {
            chain.proceed(requestBuilder.build())
        } catch (exception: Exception) {
            NetworkErrorLogger.logFailure(request, null, exception.message ?: exception::class.java.name)
            // The exception is thrown again after logging, so callers still see the network
            // failure.
            throw exception
        }

        if (!response.isSuccessful) {
            NetworkErrorLogger.logFailure(request, response, null)
        }

        return response
    }
}
