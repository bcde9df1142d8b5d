/*
 * Reports whether one runtime permission is granted, as a PermissionState.
 */
package app.location2

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

class PermissionLiveData(private val context: Context, private val permissionToListen: String) :
    LiveData<PermissionState>() {

    private fun updatePermissionState() {
        if (ContextCompat.checkSelfPermission(context, permissionToListen) == PackageManager.PERMISSION_GRANTED) {
            postValue(PermissionState.Granted())
        } else {
            postValue(PermissionState.Denied())
        }
    }

    /**
     * The check runs only when an observer becomes active, so a change made while observed shows
     * up only after the next reactivation.
     */
    override fun onActive() {
        updatePermissionState()
    }
}
