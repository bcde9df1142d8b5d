/*
 * A WorkManager coroutine job that asks SystemMaintenanceInfoManager to refresh maintenance info
 * and reports success once that returns. Because of the extra constructor argument, a custom
 * WorkerFactory must create it.
 */
package com.pelnero.systemmaintenance.presentation.workManager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import maintenance.SystemMaintenanceInfoManager

class MaintenanceWorkManager(
    context: Context,
    workerParams: WorkerParameters,
    private val systemMaintenanceInfoManager: SystemMaintenanceInfoManager
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        systemMaintenanceInfoManager.updateMaintenanceInfo()
        return Result.success()
    }

}
