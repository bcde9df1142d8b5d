/*
 * Keeps the latest user info in memory and passes each update to a writer.
 */
package userinfo

import app.rum.WorkerConsumer
import sdkcontext.UserInfo

internal class PersistentUserInfoStore(private val dataWriter: WorkerConsumer<UserInfo>):
    UserInfoStore {

    /**
     * Default UserInfo until the first update arrives.
     */
    private var userInfo = UserInfo()

    private fun saveUserInfo(userInfo: UserInfo) {
        // Stored before the writer runs, so reads reflect the update even while it is being
        // written.
        this.userInfo = userInfo
        dataWriter.onResult(userInfo)
    }
    override fun updateUserInfo(userInfo: UserInfo) {
        saveUserInfo(userInfo)
    }

    override fun getUserInfo(): UserInfo {
        return userInfo
    }
}
