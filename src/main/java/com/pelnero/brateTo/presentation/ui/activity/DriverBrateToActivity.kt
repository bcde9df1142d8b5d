/*
 * Shows the details of one finished order, chosen by the order id and optional delivery date that
 * createIntent puts into the launching intent. The order-details Koin module is loaded in the
 * initBeforeLayout hook of the base activity and unloaded in its onCleanup hook, so the fragment
 * can resolve its dependencies while the screen is alive. onCreate reads the extras back and
 * places a DoneOrderDetailsFragment in the details container, or closes the screen if no usable id
 * arrived.
 */
package com.pelnero.brateTo.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.base.mvvm.BaseViewModelActivity
import com.pelnero.brateTo.databinding.ActivityDriverDoneOrderBinding
import app.time4.DateOnly
import detailsdi.OrderDetailsModule
import detailsres.ViewIds
import orderdetails.ui.DoneOrderDetailsFragment
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import order.tracking.BaseViewModel

class DriverBrateToActivity : BaseViewModelActivity<BaseViewModel, ActivityDriverDoneOrderBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDriverDoneOrderBinding = ActivityDriverDoneOrderBinding::inflate

    override fun createViewModel(): BaseViewModel = trackingViewModel

    companion object Navigator {
        fun createIntent(context: Context, orderId: Int, deliveryDate: DateOnly?): Intent {
            return Intent(context, DriverBrateToActivity::class.java).apply {
                // These keys must match the ones read in showOrderDetails; a null delivery date is
                // stored as null and comes back as null.
                putExtra("order_id", orderId)
                putExtra("delivery_date", deliveryDate)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showOrderDetails()
    }

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        registerModules()
    }

    override fun onCleanup() {
        super.onCleanup()
        unregisterModules()
    }

    private fun registerModules() {
        loadKoinModules(listOf(OrderDetailsModule.getModule()))
    }

    private fun unregisterModules() {
        unloadKoinModules(listOf(OrderDetailsModule.getModule()))
    }

    private fun showOrderDetails() {
        // getIntExtra falls back to 0 when the key is absent, so an intent built without
        // createIntent yields 0 and takes the finish() branch.
        val orderId = intent?.getIntExtra("order_id", 0)
        if (orderId != null && orderId != 0) {
            supportFragmentManager.beginTransaction()
                .replace(
                    ViewIds.ORDER_DETAILS_ID,
                    DoneOrderDetailsFragment.newInstance(
                        orderId,
                        deliveryDate = (intent?.getSerializableExtra("delivery_date")) as DateOnly?
                    )
                )
                .commit()
        } else {
            finish()
        }
    }
}
