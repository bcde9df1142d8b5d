/*
 * Hosts the cash-collection screen for one order. Callers build the launch intent with
 * createIntent, and onCreate unpacks the same extras and passes them to
 * CollectOrderCashFragment.newInstance inside flContainer. The order details and delivery date
 * travel as parcelables, and the two flags as booleans. The activity itself only places the
 * fragment, and its view model is a Koin-provided CollectOrderCashViewModel.
 */
package com.pelnero.operation.ui.collectCash.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.pelnero.operation.R
import com.pelnero.operation.data.model.OrderDetails
import com.pelnero.operation.databinding.ActivityCollectOrderCashBinding
import k8.BaseActivity
import k8.BaseViewModel
import ac.DeliveryDate
import s8.CollectOrderCashFragment
import t8.CollectOrderCashViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CollectOrderCashActivity :
    BaseActivity<BaseViewModel, ActivityCollectOrderCashBinding>() {

    override val bindingInflater: (LayoutInflater) -> ActivityCollectOrderCashBinding =
        ActivityCollectOrderCashBinding::inflate

    override val viewModel: CollectOrderCashViewModel by viewModel()

    /**
     * getParcelableExtra without a class argument is deprecated on newer API levels, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_order_cash)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flContainer,
                CollectOrderCashFragment.newInstance(
                    intent?.getParcelableExtra(EXTRA_ORDER_DETAILS),
                    intent?.getParcelableExtra(EXTRA_DELIVERY_DATE),
                    intent?.getBooleanExtra(EXTRA_VALID_ORDER_SEQUENCE, false),
                    intent?.getBooleanExtra(EXTRA_FINISHED_PICKUP, false)
                )
            )
            .commit()
    }


    companion object {
        const val EXTRA_ORDER_DETAILS = "ORDER_DETAILS"
        const val EXTRA_VALID_ORDER_SEQUENCE = "VALID_ORDERS_SEQUENCE"
        const val EXTRA_FINISHED_PICKUP = "FINISHED_PICKUP"
        const val EXTRA_DELIVERY_DATE = "DELIVERY_DATE"

        /**
         * The extra keys used here must match the ones onCreate reads, or the fragment receives
         * nulls and false flags.
         */
        fun createIntent(
            context: Context,
            orderDetails: OrderDetails?,
            deliveryDate: DeliveryDate?,
            validOrderSequence: Boolean?,
            finishedPickup: Boolean?
        ) = Intent(context, CollectOrderCashActivity::class.java).apply {
            putExtra(EXTRA_ORDER_DETAILS, orderDetails)
            putExtra(EXTRA_DELIVERY_DATE, deliveryDate)
            // Nullable Booleans are stored boxed, so a null flag reads back as false in onCreate.
            putExtra(EXTRA_VALID_ORDER_SEQUENCE, validOrderSequence)
            putExtra(EXTRA_FINISHED_PICKUP, finishedPickup)
        }
    }
}
