/*
 * Request body that carries a device id, an FCM token, an os_token value and a user id. Expose and
 * SerializedName map each private field to its JSON key, and the user id defaults to 0.
 */
package com.pelnero.datacore.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationPostObj(
    @Expose
    @SerializedName("device_id")
    private var devicID : String?,
    @Expose
    @SerializedName("fcm_token")
    private var FcmToken : String?,
    @Expose
    @SerializedName("os_token")
    private var oneSignalToken : String?,
    @Expose
    @SerializedName("user")
    private var userID : Int = 0){

}
