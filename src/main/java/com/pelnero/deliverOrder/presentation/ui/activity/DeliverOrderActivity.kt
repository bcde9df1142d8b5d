/*
 * Hosts the deliver-order screen. It registers three tracking modules before the layout is built
 * and unregisters the same three in cleanup, so the two lists must stay in step. createIntent
 * packs an order, delivery date and two flags into extras under private keys, and onCreate reads
 * them back under those keys and hands them to a DeliverOrderFragment placed in the container.
 */
package com.pelnero.deliverOrder.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.deliverOrder.R.layout as Layout
import com.pelnero.deliverOrder.R.id as ResourceId
import hr.ActivityDeliverOrderBinding
import core.CoreModule
import app.base.mvvm.BaseViewModelActivity
import deliverorder.DeliverOrderModule
import deliverorder.ui.DeliverOrderFragment
import network.NetworkModule
import order.tracking.BaseViewModel
import app.time4.DateOnly
import tracking.TrackingManager
import analytics2.AnalyticsTracker

class DeliverOrderActivity : BaseViewModelActivity<BaseViewModel, ActivityDeliverOrderBinding>() {

    /**
     * Supplies the view-binding inflate function to the base class through getBindingInflater.
     */
    private var bindingInflater: (LayoutInflater) -> ActivityDeliverOrderBinding =
        ActivityDeliverOrderBinding::inflate

    override fun initBeforeLayout() {
        super.initBeforeLayout()
        // Must list the same modules that onCleanup unregisters.
        val modules = listOf(
            DeliverOrderModule.module(),
            CoreModule.module(),
            NetworkModule.module()
        )
        TrackingManager.registerModules(modules)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.activity_deliver_order)
        // Every onCreate, including after recreation, replaces the container with a new fragment
        // built from the intent extras.
        supportFragmentManager.beginTransaction()
            .replace(
                ResourceId.fragmentContainer, DeliverOrderFragment.newInstance(
                    intent?.let {
                        // From API 33 the typed getter is used; older versions fall back to the
                        // untyped getter with a safe cast, so a wrong type yields null instead of
                        // throwing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra(
                            ORDER_DETAILS,
                            OrderDetails::class.java
                        ) else it.getParcelableExtra<Parcelable>(ORDER_DETAILS) as? OrderDetails
                    },
                    intent?.let {
                        // Same version split as above, for the Serializable delivery date.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getSerializableExtra(
                            DELIVERY_DATE,
                            DateOnly::class.java
                        ) else it.getSerializableExtra(DELIVERY_DATE) as? DateOnly
                    },
                    intent?.getBooleanExtra(VALID_ORDERS_SEQUENCE, false),
                    intent?.getBooleanExtra(FINISHED_PICKUP, false)
                )
            )
            .commit()
    }


    override fun onResume() {
        super.onResume()
        // A new tracker instance is created on each resume and told to resume.
        AnalyticsTracker().resume()
    }

    /**
     * Undoes the registration done in initBeforeLayout.
     */
    override fun onCleanup() {
        super.onCleanup()
        val modules = listOf(
            DeliverOrderModule.module(),
            CoreModule.module(),
            NetworkModule.module()
        )
        TrackingManager.unregisterModules(modules)
    }

    override fun getBindingInflater() = bindingInflater

    override fun createViewModel(): BaseViewModel = trackingViewModel

    companion object {
        private const val ORDER_DETAILS = "ORDER_DETAILS"
        private const val DELIVERY_DATE = "DELIVERY_DATE"
        private const val VALID_ORDERS_SEQUENCE = "VALID_ORDERS_SEQUENCE"
        private const val FINISHED_PICKUP = "FINISHED_PICKUP"

        /**
         * Counterpart to onCreate: each extra written here is read there under the same key.
         */
        fun createIntent(
            context: Context,
            orderDetails: OrderDetails?,
            deliveryDate: DateOnly?,
            validOrdersSequence: Boolean?,
            finishedPickup: Boolean?,
        ): Intent =
            Intent(context, DeliverOrderActivity::class.java).apply {
                putExtra(ORDER_DETAILS, orderDetails)
                putExtra(DELIVERY_DATE, deliveryDate)
                // The nullable Booleans are stored as boxed objects; a null reads back through
                // getBooleanExtra as false.
                putExtra(VALID_ORDERS_SEQUENCE, validOrdersSequence)
                putExtra(FINISHED_PICKUP, finishedPickup)
            }
    }
}
