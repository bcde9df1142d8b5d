/*
 * Shows one shipment's detail screen: it reads the shipment id from the launching intent, asks
 * ShipmentViewModel to load that shipment, and rebuilds the status header and tab pager whenever
 * the details arrive through LiveData. Event-bus notifications, assignment events, view-model
 * flags, the loading state and an activity result all trigger reloads through refreshShipment,
 * which checks connectivity first. setupTabs dereferences shipmentDetails, its current_status,
 * isCredit and currentUser with !!, so they must all be set before details are delivered. The
 * screen also broadcasts the current status locally, opens a downloaded invoice in a PDF viewer,
 * and may show a one-time credit-order popup controlled by feature flags.
 */
package com.pelnero.operation.ui.shipmentDetails

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base2.BaseActivity
import app.shipment.basket.ShipmentBasketFragment
import shipment.delivery.ShipmentChangeStatusDialog
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.core.presentation.ui.pdfViewer.PdfViewerActivity
import com.pelnero.datacore.data.model.NotificationItem
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.datacore.data.model.User
import com.pelnero.datacore.data.model.launchDarklyModels.ContentAndTitleModel
import com.pelnero.operation.R
import app.binding2.ActivityShipmentDetailsBinding
import app.common.CommonUtils
import app.common.OrderStatusRegistry
import common.SelectionViewModel
import app.common.UiUtils
import shipment.customer.ShipmentCustomerInfoFragment as CustomerInfoFragment
import app.shipment.model.AssignedShipment
import app.featureflags2.FeatureFlagClient
import io.reactivex.disposables.CompositeDisposable
import app.shipment.location.ShipmentLocationInfoFragment
import okhttp3.ResponseBody
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.paging.TitledFragmentPagerAdapter
import shipment.payment.ShipmentPaymentInfoFragment
import app.events.EventBus
import app.shipment2.ShipmentViewModel
import renletra.ShipmentsTimelineFragment
import java.io.File

/**
 * The pager adapter is built once per activity instance, and later detail updates only refresh the
 * status header and the popup check.
 */
class ShipmentDetailsActivity : BaseActivity<ShipmentViewModel, ActivityShipmentDetailsBinding>() {
    companion object

    /**
     * createViewModel returns this same instance, so the base class and this activity share one
     * ShipmentViewModel.
     */
    private val viewModel by viewModel<ShipmentViewModel>()
    /**
     * Collects the event-bus subscriptions so onDestroy can dispose them together.
     */
    private val rxBusDisposable = CompositeDisposable()

    private var pagerAdapter: TitledFragmentPagerAdapter? = null

    /**
     * Set from the "ShipmentID" extra in onCreate; it stays 0 when the extra is missing.
     */
    var shipmentId: Int = 0
    private var shipmentCode: String = ""

    private var shipmentActionDialog: ShipmentChangeStatusDialog? = null

    var currentUser: User? = null

    var shipmentDetails: ShipmentDetails? = null

    /**
     * Points at the same fixed file name each time an invoice is opened, so a new download
     * overwrites the previous one.
     */
    private var invoiceFile: File? = null

    private var mPostPaidDialog: AlertDialog? = null
    /**
     * Set on the first check, even for a non-credit shipment, so the popup decision is made only
     * once per activity instance.
     */
    private var mPostPaidDialogShown = false

    private val remoteConfig: FeatureFlagClient by inject()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityShipmentDetailsBinding =
        ActivityShipmentDetailsBinding::inflate



    override fun createViewModel() = viewModel

    @SuppressLint("InflateParams")
    private fun createPostPaidDialogView(): View {
        // A null parent is passed because the view is handed to a dialog as its custom view.
        val v = layoutInflater.inflate(R.layout.dialog_postpaid_orders, null)
        val txtTitle = v.findViewById(R.id.txtTitle) as TextView
        val txtContent = v.findViewById(R.id.txtContent) as TextView
        v.findViewById<Button>(R.id.btnOK)
            .setOnClickListener { mPostPaidDialog?.dismiss() }
        // The title and content come from the feature flag, or from local strings when the flag
        // has no value.
        val contentAndTitleModel = loadCreditWarningModel()
        txtTitle.text = contentAndTitleModel.title
        txtContent.text = contentAndTitleModel.content
        return v
    }

    /**
     * The local strings are serialized to JSON and passed as the flag default, so a single
     * fromJson call parses either the remote value or the fallback; remote JSON therefore needs
     * field names that match ContentAndTitleModel.
     */
    private fun loadCreditWarningModel(): ContentAndTitleModel {
        val defaultMessage = ContentAndTitleModel(
            getString(R.string.this_is_a_credit_order),
            getString(R.string.dont_collect_any_cash_for_this_order)
        )

        val defaultMessageJson = Gson().toJson(defaultMessage, ContentAndTitleModel::class.java)

        val remoteJson =
            remoteConfig.getStringFlag("credit-order-warning-popup-message", defaultMessageJson)

        return Gson().fromJson(remoteJson, ContentAndTitleModel::class.java)
    }

    private fun openInvoicePdf() {
        // Does nothing until the customerInvoice observer has stored a response body.
        val customerInvoice = invoicePdf ?: return
        val fileName = "Acme Invoice.pdf"
        invoiceFile = File(
            hostContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString(), fileName
        )

        if (CommonUtils.writeBodyToFile(customerInvoice, invoiceFile!!)) {
            // The viewer gets only the absolute path, so it reads the file after this activity
            // hands over.
            invoiceFile!!.deleteOnExit()
            val intent = intentFor<PdfViewerActivity>(
                "PDF_FILE_PATH" to invoiceFile!!.absolutePath
            )
            startActivity(intent)
        } else {
            // A failed write posts an error message through the view model and does not open the
            // viewer.
            viewModel.messageResIdEvent.postValue(R.string.error_cutomer_invoice_file)
        }
    }

    private fun broadcastStatus(currentStatus: String?) {
        // Receivers listening for the "STATUS_BROADCAST" action get the shipment id and the status
        // string; the id is null until details are loaded.
        val status = Intent("STATUS_BROADCAST")
        status.putExtra("ShipmentID", shipmentDetails?.id)
        status.putExtra("SHIPMENT_STATUS", currentStatus)
        LocalBroadcastManager.getInstance(this).sendBroadcast(status)
    }

    private fun setupEventListeners() {
        rxBusDisposable.add(
            EventBus.eventsOfType(NotificationItem::class.java)
                .subscribe {
                    // Work is posted to the main thread, since the bus callbacks change UI state
                    // and may call finish.
                    runOnUiThread {

                        // Notifications for any other shipment id, or with no shipment at all, are
                        // ignored.
                        if (it.shipment != null &&
                            it.shipment == shipmentId
                        ) {
                            // Types 0 and 2 refresh the shipment, type 1 means the user was unassigned
                            if (it.type == 0 || it.type == 2
                            ) {
                                refreshShipment()
                            } else if (it.type == 1) {
                                viewModel.messageResIdEvent.setValue(R.string.you_are_unassigned)
                                finish()
                            }
                        }
                    }
                }
        )
        rxBusDisposable.add(
            EventBus.eventsOfType(AssignedShipment::class.java)
                .subscribe {
                    runOnUiThread {
                        // Every assignment event refreshes this screen, whichever shipment it
                        // concerns.
                        refreshShipment()
                    }
                }
        )

        // If loading begins while no details exist yet, the empty view is hidden and a reload is
        // requested.
        viewModel.loadingState.observe(this) { isLoading: Boolean ->
            if (isLoading && shipmentDetails == null) {
                binding.emptyViewLayout
                    .emptyView.visibility = View.GONE
                refreshShipment()
            }
        }

        viewModel.valueChanged.observe(this) {
            if (it)
                refreshShipment()
        }

        viewModel.statusChanged.observe(this) {
            if (it)
                refreshShipment()
        }

        // A status dialog built from the previous details is dismissed before the new details are
        // stored and the tabs are set up.
        viewModel.shipmentDetails.observe(this) { shipmentDetails ->
            if (shipmentActionDialog != null && shipmentActionDialog!!.isVisible) {
                shipmentActionDialog!!.dismiss()
            }
            this.shipmentDetails = shipmentDetails
            setupTabs()
        }

        viewModel.customerInvoice.observe(this) { customerInvoice ->
            invoicePdf = customerInvoice
            openInvoicePdf()
        }

        settingsViewModel.userLiveData.observe(this) {
            // setupTabs reads this user's id to work out userRole.
            currentUser = it
        }
    }

    private fun setupClickListeners() {
        binding.backButton.setOnClickListener { finish() }
        binding.changeStatusCard.setOnClickListener {
            // Does nothing until shipmentDetails is loaded. The dialog gets the userRole computed in
            // setupTabs, which is 3 until then.
            val details = shipmentDetails ?: return@setOnClickListener
            // The dialog is rebuilt on each click from the latest details, and the reference is
            // kept so a later details update can dismiss it.
            shipmentActionDialog = ShipmentChangeStatusDialog.newInstance(details, userRole)
            shipmentActionDialog!!.show(supportFragmentManager,
                ShipmentChangeStatusDialog.DIALOG_TAG
            )
        }
    }

    /**
     * Example: a first call with isCredit false sets the flag and returns, so a later call with
     * true shows nothing. The popup also needs the "show-credit-order-popup" flag, which defaults
     * to true.
     */
    private fun showCreditOrderPopupIfNeeded(isCredit: Boolean) {
        if (mPostPaidDialogShown)
            return

        mPostPaidDialogShown = true

        if (!isCredit) return

        if (remoteConfig.getBooleanFlag("show-credit-order-popup", true)) {
            val alert = createPostPaidDialogView()
            mPostPaidDialog =
                UiUtils.createDialog(hostContext, customView = alert)
            // Not cancelable, so only the OK button closes the dialog, through mPostPaidDialog.
            mPostPaidDialog?.setCancelable(false)
        }
    }

    private fun updateStatus(shipmentStatus: String) {
        // The !! lookup throws for a status string that has no entry in
        // OrderStatusRegistry.statusTextRes.
        binding.shipmentStatusText.text = getString(OrderStatusRegistry.statusTextRes[shipmentStatus]!!)
        binding.changeStatusCard.setCardBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                CommonUtils.orderStatusToRes(shipmentStatus), null
            )
        )
        broadcastStatus(shipmentStatus)
    }

    private fun setupTabs() {
        val currentStatus = shipmentDetails!!.current_status
        updateStatus(currentStatus!!)

        binding.detailsShipmentPager.visibility = View.VISIBLE
        binding.shipmentDetailsTabs.visibility = View.VISIBLE
        if (pagerAdapter == null) {
            // Admins keep userRole 3. Example: with user id 7, shopper 7 and driver 9 the role is
            // 1; if shopper and driver are both 7 it is 0; with no match it stays 3.
            if (!settingsViewModel.getUserRole().isAdmin()) {
                if (shipmentDetails!!.shopper != null && shipmentDetails!!.driver != null) {
                    if (currentUser!!.id == shipmentDetails!!.shopper!!.id && currentUser!!.id == shipmentDetails!!.driver!!.id) {
                        userRole = 0
                    } else if (currentUser!!.id == shipmentDetails!!.shopper!!.id) {
                        userRole = 1
                    } else if (currentUser!!.id == shipmentDetails!!.driver!!.id) {
                        userRole = 2
                    }
                } else if (shipmentDetails!!.shopper != null) {
                    if (currentUser!!.id == shipmentDetails!!.shopper!!.id) {
                        userRole = 1
                    }
                } else if (shipmentDetails!!.driver != null) {
                    if (currentUser!!.id == shipmentDetails!!.driver!!.id) {
                        userRole = 2
                    }
                }
            }

            // Suppliers get only the basket tab, and everyone else gets customer, basket, location
            // and payment tabs. Admins also get a timeline tab, so an admin who is not a supplier
            // sees five tabs.
            pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)

            if (settingsViewModel.getUserRole().isAnySupplier()) {
                pagerAdapter!!.addFragment(
                    ShipmentBasketFragment.create(),
                    getString(R.string.basket)
                )
            } else {
                pagerAdapter!!.addFragment(
                    CustomerInfoFragment.create(),
                    getString(R.string.customer_info)
                )
                pagerAdapter!!.addFragment(
                    ShipmentBasketFragment.create(),
                    getString(R.string.basket)
                )
                pagerAdapter!!.addFragment(
                    ShipmentLocationInfoFragment.newInstance(),
                    getString(R.string.location_info)
                )
                pagerAdapter!!.addFragment(
                    ShipmentPaymentInfoFragment.newInstance(),
                    getString(R.string.payment_info)
                )
            }

            if (settingsViewModel.getUserRole().isAdmin()) {
                pagerAdapter!!.addFragment(
                    ShipmentsTimelineFragment.newInstance(shipmentId),
                    getString(R.string.timeline)
                )
            }
            binding.detailsShipmentPager.adapter = pagerAdapter
            binding.shipmentDetailsTabs.setupWithViewPager(binding.detailsShipmentPager)
        }
        // Runs on every details update, but mPostPaidDialogShown lets only the first call decide.
        showCreditOrderPopupIfNeeded(shipmentDetails?.isCredit!!)
    }

    // 0: shopper and driver, 1: shopper, 2: driver, 3: neither
    var userRole = 3

    /**
     * Filled by the customerInvoice observer and read by openInvoicePdf.
     */
    private var invoicePdf: ResponseBody? = null

    fun refreshShipment() {
        // When offline no request is made and the empty view is shown; the next refresh trigger
        // tries again.
        if (ConnectivityReceiver.isConnected(this)) {
            viewModel.loadShipmentDetails(shipmentId)
        } else {
            binding.emptyViewLayout.emptyView.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A RESULT_OK for this request code reloads the shipment, and the result is still handed
        // to the scan parser below.
        if (requestCode == 22415 && resultCode == Activity.RESULT_OK) {
            refreshShipment()
        }
        // parseActivityResult returns null for results that are not scans, and those go to super.
        // A scan with null contents counts as cancelled, while scanned text is posted to
        // errorMessage.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)
        if (result != null) {
            if (result.contents == null) {
                val toast =
                    Toast.makeText(this, R.string.user_canceled_scan, Toast.LENGTH_SHORT)
                toast.show()
            } else {
                viewModel.errorMessage.postValue(result.contents)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra the activity finishes, but listener setup and the load below still run
        // with shipmentId 0.
        if (intent.hasExtra("ShipmentID")) {
            shipmentId = intent.getIntExtra("ShipmentID", 0)
            if (intent.getStringExtra("ShipmentCode") != null) {
                shipmentCode = intent.getStringExtra("ShipmentCode")!!
            }
            if (shipmentCode != null) {
                binding.toolbarTitleText.text = shipmentCode
            }
        } else {
            finish()
            viewModel.messageResIdEvent.setValue(R.string.unknown_error)
        }
        setupClickListeners()
        setupEventListeners()
        // This repeats refreshShipment's connectivity check, using hostContext, for the first
        // load.
        if (ConnectivityReceiver.isConnected(hostContext)) {
            viewModel.loadShipmentDetails(shipmentId)
        } else {
            binding.emptyViewLayout.emptyView.visibility = View.VISIBLE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the bus callbacks from calling refreshShipment or finish after the
        // activity is destroyed.
        if (!rxBusDisposable.isDisposed) {
            rxBusDisposable.dispose()
        }
    }

    override fun onPause() {
        super.onPause()
        // The shared selection holds 0 while this screen is paused and the shipment id while it is
        // resumed.
        SelectionViewModel.setSelectedShipmentId(0)
    }

    override fun onResume() {
        super.onResume()
        SelectionViewModel.setSelectedShipmentId(shipmentId)
    }
}
