/*
 * A WorkManager job that deletes the locally cached customer and clears its session, but only when
 * the cached customer is the one named by the CUSTOMER_ID input.
 */
package com.pelnero.operation.utils.driver_approach_customer

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import c8.CacheDatabase

import y7.CustomerLocalCache

class RemoveCustomerLocalCacheWorker(private val mContext: Context, workerParams: WorkerParameters) : Worker(mContext, workerParams) {

    override fun doWork(): Result {
        // Without the input key the job reports failure and touches nothing.
        val customerId = inputData.getString("CUSTOMER_ID") ?: return Result.failure()

        val customerLocalCache = CustomerLocalCache(CacheDatabase(mContext))
        customerLocalCache.setCustomerId(customerId)
        val loadCustomer = customerLocalCache.loadCustomer()
        // The string id is compared as an Int with the cached id, so a different cached customer
        // is left alone. The job still returns success.
        if (loadCustomer != null && customerId.toInt() == loadCustomer.id) {
            customerLocalCache.deleteCustomer()
            customerLocalCache.clearSession()
        }

        return Result.success()
    }

}
