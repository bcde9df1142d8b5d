/*
 * Shows an order's shipments in a list and keeps each shipment's status current. When the view is
 * created, the fragment builds the list adapter over a local shipments list, then observes order
 * details from the activity's view model, and each update replaces the list contents and refreshes
 * the adapter. A local broadcast receiver, registered on view creation and unregistered in
 * onDestroy, forwards shipment ID and status pushes to the adapter. Tapping a shipment opens a
 * details screen, but only for users whose role is not driver.
 */
package operation.shipments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.ShipmentData
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.ui.shipmentDetails.ShipmentDetailsActivity
import app.binding2.OrderShipmentsInfoBinding
import app.featureflags2.FeatureFlagClient
import app.orders.OrderDetailsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.shipment.intervals.ShipmentListAdapter

class OrderShipmentsFragment : BaseViewModelFragment<OrderDetailsViewModel, OrderShipmentsInfoBinding>(
), ShipmentListAdapter.ShipmentClickListener {
    private var user: User? = null
    private var orderDetails: OrderDetails? = null
    private lateinit var shipmentsListAdapter: ShipmentListAdapter
    val orderDetailsViewModel: OrderDetailsViewModel by viewModel()
    private val featureFlagClient: FeatureFlagClient by inject()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OrderShipmentsInfoBinding =
        OrderShipmentsInfoBinding::inflate
    /**
     * The adapter is given this same list instance, so updates clear and refill it rather than
     * replacing it.
     */
    private val shipments = ArrayList<ShipmentData>()

    private val shipmentStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent gives a null ID and a missing extra gives -1, and both are passed to
            // the adapter as they are.
            val shipmentID = intent?.getIntExtra("ShipmentID", -1)
            val shipmentStatus = intent?.getStringExtra("SHIPMENT_STATUS")

            // This depends on the adapter already existing, which holds because setupRecyclerView
            // runs before the receiver is registered.
            shipmentsListAdapter.updateShipmentStatus(shipmentID, shipmentStatus)
        }
    }

    override val viewModel: OrderDetailsViewModel
        get() = orderDetailsViewModel

    /**
     * This only stores the value, and the list is refreshed separately by updateShipmentList.
     */
    fun setOrderDetails(orderDetails: OrderDetails?) {
        this.orderDetails = orderDetails
    }

    private fun setupRecyclerView() {
        binding.rvShipmentsList.layoutManager = LinearLayoutManager(context)
        shipmentsListAdapter = ShipmentListAdapter(this, shipments, 1)
        binding.rvShipmentsList.adapter = shipmentsListAdapter
    }

    // Order details come from the activity-scoped view model shared with the host screen
    private fun observeViewModel() =
        getActivityViewModel<OrderDetailsViewModel>().orderDetailsLiveData.observe(viewLifecycleOwner) { orderDetails ->
            setOrderDetails(orderDetails)
            updateShipmentList()
        }


    /**
     * Null users are ignored, so the last non-null user is kept.
     */
    private fun observeViewModel2() = sharedViewModel.userLiveData.observe(viewLifecycleOwner) { user ->
        user?.let {
            this.user = it
        }
    }



    private fun setupListeners() {}


    /**
     * Clearing and then refilling keeps the adapter's list reference valid, so an order with three
     * shipments leaves exactly three entries whatever was shown before.
     */
    private fun updateShipmentList() {
        shipments.clear()
        shipments.addAll(orderDetails!!.shipments!!)
        shipmentsListAdapter.notifyDataSetChanged()
    }

    override fun onShipmentAction(
        shipment: ShipmentData,
        view: View,
        index: Int
    ) {
        // Drivers get no navigation when they tap a shipment.
        if (!this.sharedViewModel.getUserRole().isDriver()) {
            // Start ShipmentDetailsActivity
            val intent = Intent(requireContext(), ShipmentDetailsActivity::class.java).apply {
                // The details screen receives the shipment's id and code under these two keys.
                putExtra("ShipmentID", shipment.id)
                putExtra("ShipmentCode", shipment.code)
            }
            startActivity(intent)
        }
    }


    override fun onSkuItemSelected(
        shipment: ShipmentData,
        index: Int
    ) {
        TODO("Not yet implemented")
    }


    companion object {
        fun newInstance() = OrderShipmentsFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(hostContext)
            .unregisterReceiver(shipmentStatusReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the observers or the receiver can call into it, so this
        // runs first.
        setupRecyclerView()
        observeViewModel()
        setupListeners()
        observeViewModel2()


        // Only broadcasts with the action STATUS_BROADCAST reach the receiver.
        LocalBroadcastManager.getInstance(hostContext).registerReceiver(
            shipmentStatusReceiver, IntentFilter("STATUS_BROADCAST")
        )
    }
}
