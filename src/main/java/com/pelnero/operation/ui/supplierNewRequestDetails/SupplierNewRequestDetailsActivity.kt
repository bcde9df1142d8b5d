/*
 * Shows one supplier request, identified by an int intent extra, and lets the user accept or
 * reject it through a confirmation dialog. onCreate reads the ID, registers observers and buttons,
 * then asks the view model to load the details. Each value delivered on requestDetailsLiveData is
 * stored in request and rebinds the whole screen: status buttons, countdown, totals and the
 * grouped basket list. Event bus notifications for this request and the end of the countdown both
 * trigger a reload. ActiveRequestTracker holds this ID while the activity is resumed and 0 while
 * it is paused.
 */
package com.pelnero.operation.ui.supplierNewRequestDetails

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.shipment.basket.BasketAdapter
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.datacore.data.model.IBasketItem
import com.pelnero.datacore.data.model.ItemHeader
import com.pelnero.datacore.data.model.NotificationItem
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.SupplierNewRequest
import com.pelnero.operation.R
import app.binding2.SupplierNewRequestDetailsBinding
import common.ActiveRequestTracker
import app.common.CommonUtils
import app.common.ImageLoader
import app.events.EventBus
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.supplier.SupplierRequestViewModel
import java.util.concurrent.TimeUnit

class SupplierNewRequestDetailsActivity :
    BaseActivity<SupplierRequestViewModel, SupplierNewRequestDetailsBinding>(),
    BasketAdapter.ItemActionListener {
    /**
     * Stays 0 when the extra is missing. It is also the key matched against bus notifications and
     * reported to ActiveRequestTracker.
     */
    var requestId = 0
    /**
     * Null until the first details arrive; the loadingState observer treats null as nothing loaded
     * yet.
     */
    var request: SupplierNewRequest? = null
    /**
     * Assigned in setupObservers, which onCreate always calls, so onDestroy can read it.
     */
    private lateinit var rxBusDisposable: Disposable
    lateinit var supplierBasketAdapter: BasketAdapter
    private val viewModel: SupplierRequestViewModel by viewModel()
    /**
     * At most one timer runs at a time because startCountdown cancels the previous one before
     * creating another.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The adapter is built over this same list instance, so updateProductCount refills it in place
     * and then notifies the adapter.
     */
    private var basketItems = ArrayList<IBasketItem>()

    override fun createViewModel() = viewModel

    override fun getBindingInflater(): (LayoutInflater) -> SupplierNewRequestDetailsBinding {
        return SupplierNewRequestDetailsBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only schedules closing, so the rest of onCreate still runs with requestId 0
        // when the extra is absent.
        if (intent.hasExtra("SupplierRequestID")) {
            requestId = intent.getIntExtra("SupplierRequestID", 0)
            binding.toolbarTitleTv.text = getString(R.string.new_supplier_request) + " $requestId"
        } else {
            finish()
            viewModel.messageResIdEvent.value = R.string.unknown_error
        }
        setupObservers()
        setupClickListeners()
        // When offline, no load starts here and the no-internet layout is shown. The loadingState
        // observer can later hide it and retry while request is still null.
        if (ConnectivityReceiver.isConnected(this))
            viewModel.loadRequestDetails(requestId)
        else
            binding.emptyView.noInternetLayout.visibility = View.VISIBLE

        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops onFinish from starting a reload after the activity is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        if (!rxBusDisposable.isDisposed)
            rxBusDisposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Together with onPause, the tracker sees this request ID only while the screen is in the
        // foreground.
        ActiveRequestTracker.setActiveRequestId(requestId)
    }

    override fun onPause() {
        super.onPause()
        ActiveRequestTracker.setActiveRequestId(0)
    }

    companion object

    private fun setupObservers() {
        // runOnUiThread keeps the reload, and any message it posts, on the main thread whatever
        // thread the bus emits on.
        rxBusDisposable = EventBus.eventsOfType(NotificationItem::class.java).subscribe { eventNotification ->
            runOnUiThread {
                // Notifications for other requests are ignored.
                if (eventNotification.request == requestId)
                    fetchRequestDetails()
            }
        }

        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading && request == null) {
                binding.emptyView.noInternetLayout.visibility = View.GONE
                viewModel.loadRequestDetails(requestId)
            }
        }

        // Every delivery replaces the stored request and rebinds everything, so a reload after a
        // status change or after expiry refreshes the buttons and the timer together.
        viewModel.requestDetailsLiveData.observe(this) { request ->
            this.request = request
            bindRequestDetails()
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { finish() }
        // The same string selects the dialog text and is the status later passed to
        // updateRequestStatus.
        binding.acceptRequest.setOnClickListener { showConfirmDialog("accepted") }
        binding.cancelRequest.setOnClickListener { showConfirmDialog("rejected") }
    }

    /**
     * remaining is passed to CountDownTimer as milliseconds. If it is null or not positive, no
     * timer runs, because the old one was already cancelled.
     */
    private fun startCountdown() {
        countDownTimer?.cancel()
        request?.let { nonNullRequest ->
            val timeRemaining = nonNullRequest.remaining
            if (timeRemaining != null && timeRemaining > 0) {
                countDownTimer =
                    object : CountDownTimer(timeRemaining, 1000) {  // 1000ms = 1 second interval
                        @SuppressLint("DefaultLocale")
                        override fun onTick(millisUntilFinished: Long) {
                            // Example: 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 %
                            // 60 = 5 seconds, shown as "01:02:05". Hours are not wrapped, so
                            // counts above 99 print more digits.
                            val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            val minutes =
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(
                                    1
                                )
                            val seconds =
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(
                                    1
                                )
                            binding.remainTimeDetails.text =
                                String.format("%02d:%02d:%02d", hours, minutes, seconds)
                        }

                        override fun onFinish() {
                            // Reloading on expiry lets the screen show whatever status the request
                            // has after its time runs out.
                            fetchRequestDetails()
                        }
                    }.start()
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter holds basketItems by reference, so later in-place refills appear after
        // notifyDataSetChanged.
        supplierBasketAdapter =
            BasketAdapter(
                this,
                this.basketItems,
                0,
                settingsViewModel.getUserRole(),
                viewModel.isSessionExists,
            )
        binding.basketList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.basketList.adapter = supplierBasketAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun updateProductCount() {
        // Flattens the sections into rows: an ItemHeader for each section, followed by its items.
        // A null group name gives an empty header, and null data leaves the header alone. If items
        // is null, neither the list nor the count text changes. Example: sections holding
        // quantities [2, 0] and [1] give five rows and a count of 2.
        request?.items?.let {
            basketItems.clear()
            var productCount = 0
            it.forEach { section ->
                val groupName = section.group_name ?: ""
                basketItems.add(ItemHeader(groupName))
                val groupItems = section.data ?: return@forEach
                groupItems.forEach { item ->
                    basketItems.add(item)
                    if (item.ordered_quantity != 0)
                        // The count includes only items with a non-zero ordered quantity; headers
                        // and zero-quantity items are excluded.
                        productCount++
                }
            }
            binding.productsCount.text =
                resources.getQuantityString(R.plurals.product_count, productCount, productCount)
            // The whole list was rebuilt, so the adapter is told that everything changed.
            supplierBasketAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A new dialog is built on each tap. Only the "rejected" variant recolours its header. Any
     * other string keeps the layout's own texts.
     */
    private fun showConfirmDialog(updateType: String) {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.core_dialog)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        when (updateType) {
            "accepted" -> {
                dialog.findViewById<TextView>(R.id.dialogHeaderTv).text =
                    getString(R.string.sure_accept_request)
                dialog.findViewById<TextView>(R.id.dialogMessageTv).text =
                    getString(R.string.sure_accept_request_body)
            }

            "rejected" -> {
                dialog.findViewById<TextView>(R.id.dialogHeaderTv).text =
                    getString(R.string.sure_reject_request)

                dialog.findViewById<TextView>(R.id.dialogHeaderTv).setTextColor(
                    ResourcesCompat.getColor(
                        this@SupplierNewRequestDetailsActivity.resources,
                        R.color.error,
                        this.theme
                    )
                )
                dialog.findViewById<TextView>(R.id.dialogMessageTv).text =
                    getString(R.string.sure_reject_request_body)
            }
        }
        // The status update is sent only from OK. Cancel, back and touches outside the dialog just
        // close it.
        dialog.findViewById<Button>(R.id.okBtn).setOnClickListener {
            dialog.dismiss()
            viewModel.updateRequestStatus(requestId, updateType)
        }
        dialog.findViewById<Button>(R.id.cancelBtn).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun bindRequestDetails() {
        // Restarting on each bind makes the timer follow the freshly loaded remaining time.
        startCountdown()
        when (request?.status) {
            "accepted" -> {
                binding.acceptRequest.visibility = View.GONE
                binding.cancelRequest.visibility = View.GONE
                binding.newRequestStatus.visibility = View.VISIBLE
                binding.newRequestStatus.text = getString(R.string.request_accepted)
                binding.newRequestStatus.setTextColor(
                    ResourcesCompat.getColor(
                        this@SupplierNewRequestDetailsActivity.resources,
                        R.color.colorAccent,
                        this@SupplierNewRequestDetailsActivity.theme
                    )
                )
            }

            "pending" -> {
                binding.acceptRequest.visibility = View.VISIBLE
                binding.cancelRequest.visibility = View.VISIBLE
                binding.newRequestStatus.visibility = View.GONE
            }

            "rejected" -> {
                binding.acceptRequest.visibility = View.GONE
                binding.cancelRequest.visibility = View.GONE
                binding.newRequestStatus.visibility = View.VISIBLE
                binding.newRequestStatus.text = getString(R.string.request_rejected)
                binding.newRequestStatus.setTextColor(
                    ResourcesCompat.getColor(
                        this@SupplierNewRequestDetailsActivity.resources,
                        R.color.error,
                        this@SupplierNewRequestDetailsActivity.theme
                    )
                )
            }

            "time_out" -> {
                binding.acceptRequest.visibility = View.VISIBLE
                binding.cancelRequest.visibility = View.VISIBLE
                binding.newRequestStatus.visibility = View.GONE
            }
        }
        binding.requestDetailsDD.text = request?.deliveryDate?.display()
        binding.requestDetailsDT.text = request?.interval

        // The formatted price is rendered as HTML text rather than set as plain text.
        val totalCost = CommonUtils.formatPrice(request?.total_cost_from_supplier, this@SupplierNewRequestDetailsActivity).toString()
        CommonUtils.setHtmlText(totalCost, binding.requestDetailsTC)
        binding.requestDetailsB.text = request?.branch?.name
        updateProductCount()
        // The data area becomes visible only once details have been bound.
        binding.dataLinear.visibility = View.VISIBLE
    }

    /**
     * Called from bus notifications and from timer expiry. When offline, this path posts a message
     * instead of showing the no-internet layout.
     */
    fun fetchRequestDetails() {
        if (ConnectivityReceiver.isConnected(this))
            viewModel.loadRequestDetails(requestId)
        else
            viewModel.messageResIdEvent.value = R.string.label_no_connection
    }

    /**
     * position indexes the flat basketItems list, where header rows and item rows are interleaved.
     * Only action 1 is handled; other actions do nothing.
     */
    override fun onItemAction(position: Int, actionView: View, action: Int) {
        when (action) {
            // show the product image in the zoom popup
            1 -> {
                val item = basketItems[position] as ShipmentDetails.ItemData
                val image = item.image
                ImageLoader.loadImage(image!!, binding.zoomImage, this)
                // Animates from the tapped row's view to the shared zoomImage inside container,
                // after the image has been loaded into it.
                CommonUtils.animateImageZoom(
                    actionView,
                    binding.zoomImage,
                    this,
                    binding.container
                )
            }
        }
    }
}
