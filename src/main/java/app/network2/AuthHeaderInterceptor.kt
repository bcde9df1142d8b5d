package app.network2

import android.content.Context
import android.os.Build
import android.util.Log
import app.preferences2.PreferencesStore
import app.sdk.instance.AppEnvironment
import s70.d0_2
import s70.w_2

internal class AuthHeaderInterceptor(
    private val sharedPreferenceUtils: PreferencesStore,
    private val context: Context,
    private val versionName: String
) : w_2 {
    override fun intercept(chain: w_2.a_2): d0_2 {
        val original = chain.request()
        val accessToken =
            sharedPreferenceUtils.getString("KEY_USER_ACCESS_TOKEN", "")

        //logger
        if (AppEnvironment.isDebug && accessToken != null) {
            // only the token length is logged, never the token itself
            Log.d("Token", "length=${accessToken.length}")
        }
        val requestBuilder = original.i()
        // The Authorization header is sent only when a non-empty token is stored. Otherwise the
        // request goes out without it.
        if (accessToken.isNullOrEmpty().not()) {
            requestBuilder.a("Authorization", "Token $accessToken")
        }
        // Before Android N there is no locale list, so the single configuration locale is used
        // instead.
        val currentLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        // Missing device values are still sent, as empty header values.
        val deviceInfo =
            sharedPreferenceUtils.getString("DEVICE_INFO", "") ?: ""
        val deviceId =
            sharedPreferenceUtils.getString("DEVICE_ID", "") ?: ""

        requestBuilder.a("Accept-Language", currentLocale.toString())
        requestBuilder.a("App-Version", versionName)
        requestBuilder.a("Device-Info", deviceInfo)
        requestBuilder.a("Platform", "LAUNCHPAD")
        requestBuilder.a("Device-Id", deviceId)

        // Failures are logged against the request as it came in, not the one carrying the added
        // headers.
        val request = chain.request()

        val response = try {
            chain.b(requestBuilder.b())
        } catch (exception: Exception) {
            // The exception is logged and then rethrown, so the caller still sees the network
            // failure.
            NetworkErrorLogger.logFailure(request, null, exception.message ?: exception::class.java.name)
            throw exception
        }

        // This only logs. The response is returned unchanged either way.
        if (!response.X()) {
            NetworkErrorLogger.logFailure(request, response)
        }

        return response
    }
}
