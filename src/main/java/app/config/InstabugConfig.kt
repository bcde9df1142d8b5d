/*
 * Resolves the API and APM host names, preferring values from a bundled raw JSON resource and
 * falling back to fixed defaults. The object's init block runs once, on first access, and loads
 * the resource through the application context, parses it and stores only the non-blank domain
 * strings. After that, the two getters just read these fields. If there is no context or no key,
 * or the text does not parse, the defaults stay in place.
 */
package app.config

import com.instabug.library.Instabug
import com.instabug.library.R
import org.json.JSONObject
import java.io.InputStreamReader
import java.nio.charset.Charset

object InstabugConfig {

    private var customInstabugDomain: String? = null
    private var customApmDomain: String? = null

    @JvmStatic
    val apmDomain: String
        get() = customApmDomain ?: "api-apm.instabug.com"

    @JvmStatic
    val instabugDomain: String
        get() = customInstabugDomain ?: "api.instabug.com"


    init {
        // Attention : if you're going to save other data in config file then
        // you MUST handle not found field

        // Let's assign local-vars first to ensure atomicity for all configuration params
        val config = loadConfigJson()

        // The has() check guards getString, which throws on a missing key, and an empty or
        // whitespace-only value is treated as if the key were absent.
        val loadedInstabugDomain = config?.takeIf { it.has("instabug-domain") }?.getString("instabug-domain")
            ?.takeIf { it.isNotBlank() }

        val loadedApmDomain = config?.takeIf { it.has("apm-domain") }?.getString("apm-domain")
            ?.takeIf { it.isNotBlank() }

        // custom domain
        loadedInstabugDomain?.let { customInstabugDomain = it }
        loadedApmDomain?.let { customApmDomain = it }
    }

    private fun loadConfigJson(): JSONObject? {
        val jsonString: String

        val inputStream = Instabug.getApplicationContext()?.resources?.openRawResource(R.raw.instabug_config)
        if (inputStream != null) {
            // Lines are joined with no separator, so line breaks vanish; JSON treats line breaks
            // between tokens as whitespace, so the parse result is the same.
            jsonString = InputStreamReader(inputStream, Charset.forName("UTF-8")).readLines().joinToString("")
        } else {
            return null
        }

        return parseJson(jsonString)
    }

    private fun parseJson(jsonString: String): JSONObject? {
        // Any parse error becomes null, so malformed content falls back to the default domains
        // instead of failing initialisation.
        return try {
            JSONObject(jsonString)
        } catch (throwable: Throwable) {
            null
        }
    }
}
