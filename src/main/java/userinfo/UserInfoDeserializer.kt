/*
 * Turns a serialized string back into UserInfo with UserInfo.fromJson.
 */
package userinfo

import com.google.gson.n_2
import java.util.Locale
import app.rum.Converter
import sdkapi.InternalLogger
import sdkcontext.UserInfo

internal class UserInfoDeserializer(private val internalLogger: InternalLogger):
    Converter<String, UserInfo?> {
    companion object
    override fun convert(model: String): UserInfo? {
        return try {
            UserInfo.fromJson(model)
        } catch (e: n_2) {
            // Logs at error level to maintainer and telemetry, including the raw input text.
            internalLogger.log(
                InternalLogger.Level.ERROR,
                targets = listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                messageBuilder = {
                    String.format(
                        Locale.US,
                        "Error while trying to deserialize the serialized UserInfo: %s",
                        model
                    )
                },
                throwable = e)
            // Returns null instead of throwing on n_2, so callers must handle a missing result;
            // other exceptions still propagate.
            null
        }
    }
}
