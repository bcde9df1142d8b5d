/*
 * User info store that returns a fresh default UserInfo and ignores updates.
 */
package userinfo

import sdkcontext.UserInfo

internal class EmptyUserInfoStore: UserInfoStore {
    override fun getUserInfo(): UserInfo {
        return UserInfo()
    }

    override fun updateUserInfo(userInfo: UserInfo) {
        return
    }
}
