/*
 * Reports network connectivity. onReceive reads the active network from ConnectivityManager and
 * pushes a connected flag to one listener held in the companion object, and isConnected gives the
 * same answer on demand. The listener is shared by every instance and is set through setListener.
 * A later call replaces it, and null removes it.
 */
package com.pelnero.core.presentation.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {


    interface ConnectivityListener {
        fun onConnectivityChanged(isConnected: Boolean)
    }
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // No active network counts as disconnected, while a connecting network counts as
        // connected.
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting

        listener?.onConnectivityChanged(isConnected)
    }

    companion object {
        private var listener: ConnectivityListener? = null

        fun isConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return       activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }
        fun setListener(listener: ConnectivityListener?) {
            this.listener = listener
        }
    }

}
