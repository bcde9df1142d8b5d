/*
 * Shows one order's details. The order is picked by the OrderID extra, and the intent may also
 * carry a delivery date. onCreate checks the extras, wires the observers and asks the view model
 * for the first load. Each value from orderDetailsLiveData is stored and then used to rebind the
 * status header and the tab pager. A local broadcast on STATUS_BROADCAST that carries
 * SHIPMENT_STATUS only sets a flag, and the reload waits for the next onResume. No load is
 * requested while offline; the empty view is shown instead.
 */
package com.pelnero.operation.ui.orderDetails

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base2.BaseActivity
import belroro.ui.OrderBasketFragment
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivityOrderDetailsBinding
import app.common.CommonUtils
import app.common.OrderStatusRegistry
import orders.ui.customer.OrderCustomerInfoFragment
import app.time4.DateOnly
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.orders.OrderDetailsViewModel
import app.paging.TitledFragmentPagerAdapter
import app.orderpayment.OrderPaymentInfoFragment
import operation.shipments.OrderShipmentsFragment

@StabilityInferred(parameters = 0)
class OrderDetailsActivity : BaseActivity<OrderDetailsViewModel, ActivityOrderDetailsBinding>() {


    private val viewModel: OrderDetailsViewModel by viewModel()
    private var orderId = 0
    /**
     * Latest details from the view model. It stays null until the first result arrives, and the
     * loading observer checks for that null.
     */
    var orderDetails: OrderDetails? = null
    /**
     * Set by statusReceiver and cleared in onResume, so any number of broadcasts before a resume
     * cause one reload.
     */
    private var shipmentUpdated = false
    companion object
    private var pagerAdapter: TitledFragmentPagerAdapter? = null
    var user: User? = null
    /**
     * Stays a fresh DateOnly when the intent has no usable date, and is sent with orderId on every
     * load.
     */
    private var deliveryDate = DateOnly()

    private val statusReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any non-null SHIPMENT_STATUS value counts; its content is never read.
            if (intent?.getStringExtra("SHIPMENT_STATUS") != null) {
                shipmentUpdated = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("OrderID")) {
            orderId = intent.getIntExtra("OrderID", 0)

            if (intent.hasExtra("ORDER_DELIVERY_DATE")) {
                // The safe cast keeps the default date if the extra is not a DateOnly, and the
                // date label is shown even then.
                deliveryDate =
                    intent.getSerializableExtra("ORDER_DELIVERY_DATE") as? DateOnly ?: deliveryDate
                binding.tvDeliveryDate.visibility = View.VISIBLE
                binding.tvDeliveryDate.text =
                    deliveryDate.format("dd-MM-yyyy")
            }
            binding.tvToolbarTitle.text = orderId.toString()

        } else {
            // Without an order id there is nothing to load, so the screen closes and the setup
            // below, including receiver registration, is skipped.
            finish()
            viewModel.messageResIdEvent.value = R.string.unknown_error
            return
        }

        setupListeners()
        observeViewModel()
        loadOrderDetails()

        //register broadcaster
        LocalBroadcastManager.getInstance(hostContext).registerReceiver(
            statusReceiver, IntentFilter("STATUS_BROADCAST")
        )

    }

    //remove broadcaster
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(statusReceiver)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so one batch of broadcasts leads to exactly one
        // reload.
        if (shipmentUpdated) {
            shipmentUpdated = false
            loadOrderDetails()
        }
    }

    private fun observeViewModel() {

        // When loading starts and no details are held yet, the empty view is hidden and another
        // load is requested.
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading && orderDetails == null) {
                binding.emptyViewLayout.emptyView.visibility = View.GONE
                loadOrderDetails()
            }
        }

        viewModel.orderDetailsLiveData.observe(this) { data ->
            orderDetails = data
            bindOrderDetails()
        }

        settingsViewModel.userLiveData.observe(this) { user ->
            this.user = user
        }
    }

    //showing order status
    private fun showStatus(status: String) {
        // status must be a key of OrderStatusRegistry.statusTextRes, or the non-null assertion
        // throws. The card colour comes from CommonUtils.orderStatusToRes for the same status.
        binding.orderStatusTxt.text =
            getString(OrderStatusRegistry.statusTextRes[status]!!)

        binding.changeStatusCV.setCardBackgroundColor(
            ResourcesCompat.getColor(
                resources, CommonUtils.orderStatusToRes(status), null
            )
        )
    }

    private fun bindOrderDetails() {
        // Only reached from the orderDetailsLiveData observer after orderDetails has been
        // assigned. currentStatus must also be non-null.
        val details = orderDetails!!
        val status = details.currentStatus!!
        showStatus(status)

        //setup tab fragment
        binding.detailsOrderVP.visibility = View.VISIBLE
        binding.orderDetailsTL.visibility = View.VISIBLE

        // The adapter and its four tabs are built only once. Later results update just the status
        // header and the tab visibility.
        if (pagerAdapter == null) {
            pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager).apply {
                addFragment(
                    OrderCustomerInfoFragment.newInstance(), getString(R.string.customer_info)
                )
                addFragment(OrderShipmentsFragment.newInstance(), getString(R.string.shipments))
                addFragment(OrderBasketFragment.create(), getString(R.string.basket))
                addFragment(OrderPaymentInfoFragment.create(), getString(R.string.payment_info))
            }
            binding.detailsOrderVP.adapter = pagerAdapter
            binding.orderDetailsTL.setupWithViewPager(binding.detailsOrderVP)
        }
    }


    fun loadOrderDetails() {
        // While offline no request is made and the empty view is shown. The loading observer hides
        // it again when a load starts.
        if (ConnectivityReceiver.isConnected(this))
            viewModel.loadOrderDetails(orderId, deliveryDate)
        else
            binding.emptyViewLayout.emptyView.visibility = View.VISIBLE

    }

    private fun setupListeners() {

        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    override fun getBindingInflater(): (inflater: LayoutInflater) -> ActivityOrderDetailsBinding {
        return ActivityOrderDetailsBinding::inflate
    }

    override fun createViewModel() = viewModel
}
