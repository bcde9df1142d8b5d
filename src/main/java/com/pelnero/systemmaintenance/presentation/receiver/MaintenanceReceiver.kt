/*
 * Handles a maintenance broadcast by reading a parcelable "maintenance" extra and a
 * "broadcast_action" string extra from the incoming intent. When the maintenance info is active,
 * it opens SystemMaintenanceActivity and forwards the same extra under the same key. Otherwise it
 * sends a new broadcast with the action named in the intent.
 */
package com.pelnero.systemmaintenance.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import com.pelnero.systemmaintenance.presentation.ui.SystemMaintenanceActivity
import com.pelnero.datacore.data.model.launchDarklyModels.MaintenanceDarklyModel as MaintenanceInfo

class MaintenanceReceiver : BroadcastReceiver() {

    private fun sendBroadcastAction(context: Context, action: String?) {
        try {
            context.sendBroadcast(Intent(action))
        } catch (e: Exception) {
            // Any exception from building or sending the intent is rethrown as
            // ExceptionInInitializerError.
            throw ExceptionInInitializerError("broadcast action MUST be provided to trigger when system maintenance OFF")
        }
    }

    private fun launchMaintenanceActivity(context: Context, maintenanceInfo: MaintenanceInfo) {
        Intent(context, SystemMaintenanceActivity::class.java).apply {
            // A receiver's context is not an activity, so starting an activity from it needs
            // NEW_TASK.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("maintenance", maintenanceInfo)
        }.also(context::startActivity)
    }


    override fun onReceive(context: Context, intent: Intent) {
        // The typed overload exists from API 33; older releases use the untyped call plus a safe
        // cast, which yields null on a type mismatch.
        val maintenanceInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("maintenance", MaintenanceInfo::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("maintenance") as? MaintenanceInfo
        }

        val broadcastAction = intent.getStringExtra("broadcast_action")

        // A missing extra, a wrong type or an inactive state all take the broadcast branch.
        if (maintenanceInfo?.isActive() == true) {
            launchMaintenanceActivity(context, maintenanceInfo)
        } else {
            sendBroadcastAction(context, broadcastAction)
        }
    }
}
