/*
 * Reports network connectivity to one app-wide listener. Each broadcast it receives asks the
 * system ConnectivityManager for the active network and passes on whether that network is
 * connected or connecting. The listener is held in the companion, so every receiver instance
 * shares it. isOnline makes the same check on demand through the application context.
 */
package com.pelnero.operation.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.pelnero.operation.SaryOpApp

class ConnectivityReceiver : BroadcastReceiver() {

    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        listener?.onConnectivityChanged(isConnected)

    }

    companion object {
        fun isOnline(): Boolean {

            val connectivityManager =
                SaryOpApp.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnectedOrConnecting

        }

        /**
         * Only one listener is kept. Registering another replaces it, and registering null means
         * later broadcasts are checked but reported to no one.
         */
        private var listener: ConnectivityListener? = null

        fun registerListener(listener: ConnectivityListener?) {
            ConnectivityReceiver.listener = listener
        }
    }
}
