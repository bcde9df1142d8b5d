/*
 * A background job that removes a customer, named by the CUSTOMER_ID input, from the driver's
 * local fencing cache, and clears the current delivering customer and order id when that customer
 * is the one being delivered.
 */
package com.pelnero.drivercore.presentation.locationTracking.driver_approach_customer

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pelnero.datacore.data.model.CustomerInfo
import app.driver.storage.SharedDriverPreferences
import app.preferences2.PreferencesStore

class RemoveCustomerLocalCacheWorker(private val mContext: Context, workerParams: WorkerParameters) :
    Worker(mContext, workerParams) {
    override fun doWork(): Result {
        val customerId = inputData.getString("CUSTOMER_ID")
        // Without an id there is nothing to remove, so the work fails.
        if (customerId == null) {
            return Result.failure()
        }
        val sharedPrefs = SharedDriverPreferences(PreferencesStore(mContext))
        sharedPrefs.removeLocalFencingCustomer(customerId)
        val currentCustomer: CustomerInfo? = sharedPrefs.getCurrentDeliveringCustomer()
        // The stored id is a string, so it is converted to Int to match CustomerInfo.id.
        if (currentCustomer != null && customerId.toInt() == currentCustomer.id) {
            sharedPrefs.clearCurrentDeliveringCustomer()
            sharedPrefs.clearCurrentOrderId()
        }
        return Result.success()
    }
}
