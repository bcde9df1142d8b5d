/*
 * Serializes UserInfo to a JSON object string.
 */
package userinfo

import sdkcontext.UserInfo
import serialization.Serializer

internal class UserInfoSerializer: Serializer<UserInfo> {
    override fun serialize(model: UserInfo): String {
        return model.toJson().asJsonObject.toString()
    }
}
