/*
 * A background WorkManager job that removes one saved date, given under the input key
 * "SAVED_DATE", through the injected DordeRoClient.
 */
package com.pelnero.operation.ui.melteTra.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.DordeRoClient

class RemoveSavedFeedbackDatesWorker(
    mContext: Context,
    workerParams: WorkerParameters
) : Worker(mContext, workerParams), KoinComponent {

    private val cache by inject<DordeRoClient>()

    override fun doWork(): Result {
        val dateToRemove = inputData.getString("SAVED_DATE")
        // With no date to remove, the job ends as failed instead of succeeding.
        if (dateToRemove == null) return Result.failure()
        cache.removeSavedDate(dateToRemove)
        return Result.success()
    }
}
