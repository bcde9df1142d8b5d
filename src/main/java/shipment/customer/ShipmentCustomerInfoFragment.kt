/*
 * Shows one shipment's customer, shopper, driver, promoter, referral, business verification and
 * fee details, and turns the listed phone numbers into dial links. When the view is created,
 * onViewCreated subscribes to shipmentDetails on the activity-scoped ShipmentViewModel and wires
 * the click handlers. Each emission is stored in the shipment field and then drawn by
 * bindShipmentDetails, which hands the customer phone and referral rows to helper methods. The
 * click handlers read that field when tapped, so handlers attached once act on the latest
 * shipment. The support button's visibility follows userLiveData and a feature flag, and the fee
 * rows and role-assignment taps apply to admins only.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package shipment.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStoreOwner
import app.base2.BaseViewModelFragment
import app.changevalue.ChangeValueDialog
import app.common.CommonUtils
import app.common.IntercomHelper
import app.common.OrderStatusRegistry
import dialog2.TextFormatter
import app.featureflags2.FeatureFlagClient
import app.intents.ActivityIntents
import app.shipment2.ShipmentViewModel
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import app.binding2.FragmentShipmentCustomerInfoBinding
import com.pelnero.operation.ui.assignRoles.AssignRolesActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Built through create() with no arguments, so the shipment is not passed in at construction; it
 * arrives from the observed view model or from setShipment.
 */
class ShipmentCustomerInfoFragment() : BaseViewModelFragment<ShipmentViewModel, FragmentShipmentCustomerInfoBinding>() {
    /**
     * Null until the first emission or setShipment call, and replaced on each later emission;
     * every bind step and click handler reads it at the moment it runs.
     */
    private var shipment: ShipmentDetails? = null
    /**
     * Resolved against this fragment's own viewModelStore, so it is a separate instance from the
     * activity-scoped one observed in observeViewModel. NONE skips locking, which assumes access
     * from the main thread only.
     */
    private val shipmentViewModel: ShipmentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        return@lazy resolveViewModel(
                ShipmentViewModel::class,
                viewModelStore,
                null,
                defaultViewModelCreationExtras,
                null,
                getKoinScope(),
                null
        )
    }
    /**
     * Feature flag client taken from the Koin scope on first use and kept for the fragment's
     * lifetime.
     */
    private val preferences: FeatureFlagClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        return@lazy getKoinScope().get<FeatureFlagClient>(FeatureFlagClient::class, null, null)
    }
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShipmentCustomerInfoBinding =
        FragmentShipmentCustomerInfoBinding::inflate
    /**
     * Gives the base class the fragment-scoped instance, not the activity-scoped one that supplies
     * shipmentDetails.
     */
    override fun createViewModel(): ShipmentViewModel {
        return shipmentViewModel
    }
    /**
     * Only stores the value; nothing is redrawn until bindShipmentDetails runs.
     */
    fun setShipment(s: ShipmentDetails?) {
        shipment = s
    }
    /**
     * The status text comes from a map of status to string resource, and the !! requires
     * current_status to have an entry there. A null shipment logs an empty code. The event is
     * logged before the messenger opens.
     */
    private fun logOpenShipment() {
        val shipmentStatus = requireContext().getString(OrderStatusRegistry.getStatusTextRes()[shipment?.current_status]!!)
        val shipmentCode = shipment?.code ?: ""
        val params = mapOf(
                "Shipment code" to shipmentCode,
                "Shipment status" to shipmentStatus
        )

        IntercomHelper.logEvent("Open shipment", params)
        IntercomHelper.displayMessenger()
    }

    /**
     * Visible only when the user is a driver and the flag is on, and the flag defaults to false
     * when unset. For example, an admin with the flag on gets GONE, and a driver with the flag
     * unset also gets GONE.
     */
    private fun updateIntercomVisibility() {
        val showIntercomButton = preferences.getBooleanFlag("show-intercom-button", false)
        binding.needHelpBinding.root.visibility = if (sharedViewModel.getUserRole().isDriver
                        && showIntercomButton) View.VISIBLE
        else View.GONE
    }

    /**
     * A null phone shows "_" and leaves the existing click listener in place. An empty string is
     * not null, so it takes the formatted branch and yields an empty underlined text. The
     * displayed text passes through formatPhoneNumber twice, but the dial listener gets the raw,
     * unformatted number.
     */
    private fun bindClientPhone(phone: String?) {
        if (phone == null) {
            binding.customerPhoneText.setText("_")
            return
        }

        val phoneText = CommonUtils.formatPhoneNumber(
                CommonUtils.formatPhoneNumber(phone)
        )
        val contentText = SpannableString(phoneText)
        contentText.setSpan(UnderlineSpan(), 0, contentText.length, 0)
        binding.customerPhoneText.text = contentText
        binding.customerPhoneText.setOnClickListener {
            dialPhone(phone)
        }
    }

    /**
     * The name and phone are shown only when both are non-empty. Otherwise both rows read
     * not_applied and the phone listener is removed, so a referral from an earlier shipment cannot
     * still be dialed.
     */
    private fun bindReferral() {
        if (shipment?.userReferral?.user_phone.isNullOrEmpty() || shipment?.userReferral?.username.isNullOrEmpty()) {
            binding.userRefererNameShText.text = getString(R.string.not_applied)
            binding.userRefererPhoneShText.text = getString(R.string.not_applied)
            binding.userRefererPhoneShText.setOnClickListener(null)
        } else {
            val content = SpannableString(
                    CommonUtils.formatPhoneNumber(
                            shipment?.userReferral?.user_phone!!
                    )
            )
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            binding.userRefererPhoneShText.text = content
            binding.userRefererNameShText.text = shipment?.userReferral?.username
            binding.userRefererPhoneShText.setOnClickListener {
                dialPhone(shipment?.userReferral?.user_phone!!)
            }
        }
    }

    /**
     * Resolving with the activity's viewModelStore returns the instance shared with the hosting
     * activity. The creation extras fall back to the fragment's own when the activity is not a
     * ComponentActivity.
     */
    private fun observeViewModel() {
        // Shipment details come from the view model shared with the hosting activity
        val owner: ViewModelStoreOwner = requireActivity()
        val viewModelStore = owner.viewModelStore
        val extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras
                ?: defaultViewModelCreationExtras
        resolveViewModel(
                ShipmentViewModel::class,
                viewModelStore,
                null,
                extras,
                null,
                getKoinScope(),
                null
        ).shipmentDetails.observe(viewLifecycleOwner) {
            // The field must be stored first because bindShipmentDetails reads it rather than the
            // emitted value. Both observers use viewLifecycleOwner, so they stop once the view and
            // its binding are destroyed.
            this@ShipmentCustomerInfoFragment.setShipment(it)
            this@ShipmentCustomerInfoFragment.bindShipmentDetails()
        }
        // The user's role decides whether the button is visible, so the check is run again
        // whenever the user changes.
        sharedViewModel.userLiveData.observe(viewLifecycleOwner) {
            this@ShipmentCustomerInfoFragment.updateIntercomVisibility()
        }
    }

    /**
     * These listeners are attached once, before any shipment may have arrived, and each one looks
     * up shipment when tapped. The customer phone listener dials only a non-empty number, and
     * bindClientPhone replaces it with one of its own.
     */
    private fun setupClickListeners() {
        binding.customerPhoneText.setOnClickListener {
            val clientPhone = shipment?.client?.clientPhone
            if (!clientPhone.isNullOrEmpty()) {
                dialPhone(clientPhone)
            }
        }

        binding.shopperPhoneText.setOnClickListener {
            if (shipment!!.shopper != null) {
                dialPhone(shipment!!.shopper!!.user_phone!!)
            }
        }

        binding.driverPhoneText.setOnClickListener {
            if (shipment!!.driver != null) {
                dialPhone(shipment!!.driver!!.user_phone!!)
            }
        }

        // The two fee dialogs differ only in the value passed and the trailing 0 or 1. Each is
        // shown with ChangeValueDialog.tagName as its tag.
        binding.deliveryCostEditText.setOnClickListener {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            ChangeValueDialog.newInstance(
                    shipment!!.id,
                    shipment!!.payment.shipment!!.delivery_cost,
                    0
            ).show(transaction, ChangeValueDialog.tagName)
        }

        binding.deliveryIncentiveEditText.setOnClickListener {
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            ChangeValueDialog.newInstance(
                    shipment!!.id,
                    shipment!!.payment.shipment!!.delivery_incentive,
                    1
            ).show(transaction, ChangeValueDialog.tagName)
        }
        // A tap logs the open-shipment event and then opens the messenger.
        binding.needHelpBinding.btnTalkToSupport.setOnClickListener { logOpenShipment() }

    }
    /**
     * Every field is written on every emission so that values from a previous shipment are
     * overwritten. Optional sections fall back to not_applied. The method expects a non-null
     * shipment and a non-null client.
     */
    private fun bindShipmentDetails() {
        binding.customerNameText.text = shipment!!.client.clientName
        binding.facilityNameText.text = TextFormatter.format(shipment?.client?.facilityName)
        bindClientPhone(shipment?.client?.clientPhone)

        if (!shipment!!.promo_code.isNullOrEmpty()) {
            binding.customerPromoCodeText.text = shipment!!.promo_code
        } else {
            binding.customerPromoCodeText.text = getString(R.string.not_applied)
        }

        if (!shipment?.note.isNullOrEmpty()) {
            binding.customerNoteText.text = shipment?.note
        } else {
            binding.customerNoteText.text = getString(R.string.not_applied)
        }

        // A shopper is shown only when its phone is non-empty. A shopper with a name but an empty
        // phone reads not_applied in both rows. The row's dial listener comes from
        // setupClickListeners.
        if (shipment!!.shopper != null) {
            if (shipment!!.shopper!!.user_phone!!.isNotEmpty()) {
                binding.shopperNameText.text = shipment!!.shopper!!.username
                var content = SpannableString(
                        CommonUtils.formatPhoneNumber(shipment!!.shopper!!.user_phone!!)
                )
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                binding.shopperPhoneText.text = content
            } else {
                binding.shopperNameText.text = getString(R.string.not_applied)
                binding.shopperPhoneText.text = getString(R.string.not_applied)
            }
        } else {
            binding.shopperNameText.text = getString(R.string.not_applied)
            binding.shopperPhoneText.text = getString(R.string.not_applied)
        }

        // Same both-non-empty rule as bindReferral: a missing name or phone blanks both rows and
        // removes the dial listener.
        if (shipment?.orderPromoter?.user_phone.isNullOrEmpty() || shipment?.orderPromoter?.username.isNullOrEmpty()) {
            binding.promoterNameShText.text = getString(R.string.not_applied)
            binding.promoterPhoneShText.text = getString(R.string.not_applied)
            binding.promoterPhoneShText.setOnClickListener(null)
        } else {
            val content = SpannableString(
                    CommonUtils.formatPhoneNumber(
                            shipment?.orderPromoter?.user_phone!!
                    )
            )
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            binding.promoterPhoneShText.text = content
            binding.promoterNameShText.text = shipment?.orderPromoter?.username
            binding.promoterPhoneShText.setOnClickListener {
                dialPhone(shipment?.orderPromoter?.user_phone!!)
            }
        }
        bindReferral()
        // Uses the same rule as the shopper block: the driver's name and phone are shown only when
        // the phone is non-empty.
        if (shipment!!.driver != null) {
            if (shipment!!.driver!!.user_phone!!.isNotEmpty()) {
                binding.driverNameText.text = shipment!!.driver!!.username
                val content = SpannableString(
                        CommonUtils.formatPhoneNumber(shipment!!.driver!!.user_phone!!)
                )
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                binding.driverPhoneText.text = content
            } else {
                binding.driverNameText.text = getString(R.string.not_applied)
                binding.driverPhoneText.text = getString(R.string.not_applied)
            }
        } else {
            binding.driverNameText.text = getString(R.string.not_applied)
            binding.driverPhoneText.text = getString(R.string.not_applied)
        }
        // Only admins get the fee section made visible and the role-assignment taps attached. For
        // other roles this block changes nothing, so visibility stays as the layout or an earlier
        // bind left it. Prices go through formatPrice and are then set as HTML.
        if (sharedViewModel.getUserRole().isAdmin) {
            binding.deliveryFeesLayout.visibility = View.VISIBLE
            val deliveryCost = CommonUtils.formatPrice(
                    shipment!!.payment!!.shipment!!.delivery_cost,
                    requireContext()
            ).toString()
            CommonUtils.setHtmlText(deliveryCost, binding.deliveryCostTxt)
            val deliveryIncentive = CommonUtils.formatPrice(
                    shipment!!.payment!!.shipment!!.delivery_incentive,
                    requireContext()
            ).toString()
            CommonUtils.setHtmlText(
                    deliveryIncentive, binding.deliveryIncentiveTxt)

            // Opens AssignRolesActivity for the driver role with the shipment's branch, order and
            // current assignee ids. An unassigned role is sent as 0; for example, no shopper and a
            // driver with id 42 give SHIPMENT_SHOPPER 0 and SHIPMENT_DRIVER 42.
            binding.driverLayout.setOnClickListener {
                val branchId = shipment!!.basket.branch.id
                val branchName = shipment!!.basket.branch.name
                val shopperId = if (shipment!!.shopper != null) shipment!!.shopper!!.id!! else 0
                val driverId = if (shipment!!.driver != null) shipment!!.driver!!.id!! else 0
                val orderId = shipment!!.id
                requireActivity().startActivity(
                        ActivityIntents.createIntent(
                                requireActivity(),
                                AssignRolesActivity::class.java,
                                *arrayOf(
                                        "SHIPMENT_BRANCH_NAME" to branchName,
                                        "SHIPMENT_SHOPPER" to shopperId,
                                        "SHIPMENT_DRIVER" to driverId,
                                        "SHIPMENT_ID" to orderId,
                                        "SHIPMENT_BRANCH" to branchId,
                                        "ROLE" to "Driver"
                                )
                        )
                )
            }

            // Same extras as the driver tap, with only ROLE changed to "Shopper", so both screens
            // receive both current assignee ids.
            binding.shopperLayout.setOnClickListener {
                val branchId = shipment!!.basket.branch.id
                val branchName = shipment!!.basket.branch.name
                val shopperId = if (shipment!!.shopper != null) shipment!!.shopper!!.id!! else 0
                val driverId = if (shipment!!.driver != null) shipment!!.driver!!.id!! else 0
                val orderId = shipment!!.id
                requireActivity().startActivity(
                        ActivityIntents.createIntent(
                                requireActivity(),
                                AssignRolesActivity::class.java,
                                *arrayOf(
                                        "SHIPMENT_BRANCH_NAME" to branchName,
                                        "SHIPMENT_SHOPPER" to shopperId,
                                        "SHIPMENT_DRIVER" to driverId,
                                        "SHIPMENT_ID" to orderId,
                                        "SHIPMENT_BRANCH" to branchId,
                                        "ROLE" to "Shopper"
                                )
                        )
                )
            }
        }

        // The status and type texts are written only when present. When one is null, its TextView
        // keeps its previous text, which may be from an earlier shipment or the layout.
        if (shipment!!.client.businessVerification != null) {
            binding.businessVerificationLayout.visibility = View.VISIBLE
            if (shipment!!.client.businessVerification!!.business_status != null) {
                binding.bvStatusText.text =
                        shipment!!.client.businessVerification!!.business_status!!.title
            }
            if (shipment!!.client.businessVerification!!.verification_type != null) {
                binding.bvTypeText.text =
                        shipment!!.client.businessVerification!!.verification_type!!.title
            }
        } else {
            binding.businessVerificationLayout.visibility = View.GONE
        }

        // A key account shows R.string.yes; any other client shows R.string.no.
        if (shipment!!.client.isKeyAccount) {
            binding.keyAccountText.setText(R.string.yes)
        } else {
            binding.keyAccountText.setText(R.string.no)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
     * number is inserted into the tel: URI as given.
     */
    fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNumber")
        startActivity(intent)
    }

    /**
     * The observers are registered before the listeners are wired. Both steps must run after
     * super, because they use binding and viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        setupClickListeners()
    }

    companion object {
        /**
         * Returns a new instance with no arguments; the shipment reaches it later through the
         * shared view model or setShipment.
         */
        fun create(): ShipmentCustomerInfoFragment {
            return ShipmentCustomerInfoFragment()
        }
    }
}

// The binding names its views after the layout ids; this screen reads them under these names.
private val FragmentShipmentCustomerInfoBinding.customerPhoneText: TextView get() = customerPhoneTxt
private val FragmentShipmentCustomerInfoBinding.customerNameText: TextView get() = customerNameTxt
private val FragmentShipmentCustomerInfoBinding.customerNoteText: TextView get() = customerNoteTxt
private val FragmentShipmentCustomerInfoBinding.customerPromoCodeText: TextView get() = customerPromoCodeTxt
private val FragmentShipmentCustomerInfoBinding.facilityNameText: TextView get() = facilityNameTxt
private val FragmentShipmentCustomerInfoBinding.keyAccountText: TextView get() = keyAccountTxt
private val FragmentShipmentCustomerInfoBinding.shopperNameText: TextView get() = shopperNameTxt
private val FragmentShipmentCustomerInfoBinding.shopperPhoneText: TextView get() = shopperPhoneTxt
private val FragmentShipmentCustomerInfoBinding.driverNameText: TextView get() = driverNameTxt
private val FragmentShipmentCustomerInfoBinding.driverPhoneText: TextView get() = driverPhoneTxt
private val FragmentShipmentCustomerInfoBinding.promoterNameShText: TextView get() = promoterNameSHTxt
private val FragmentShipmentCustomerInfoBinding.promoterPhoneShText: TextView get() = promoterPhoneSHTxt
private val FragmentShipmentCustomerInfoBinding.userRefererNameShText: TextView get() = userRefererNameSHTxt
private val FragmentShipmentCustomerInfoBinding.userRefererPhoneShText: TextView get() = userRefererPhoneSHTxt
private val FragmentShipmentCustomerInfoBinding.bvStatusText: TextView get() = BVStatusTxt
private val FragmentShipmentCustomerInfoBinding.bvTypeText: TextView get() = BVTypeTxt
private val FragmentShipmentCustomerInfoBinding.deliveryCostEditText: TextView get() = deliveryCostEditTxt
private val FragmentShipmentCustomerInfoBinding.deliveryIncentiveEditText: TextView get() = deliveryIncentiveEditTxt
private val FragmentShipmentCustomerInfoBinding.businessVerificationLayout: RelativeLayout get() = businessVerificationRL
private val FragmentShipmentCustomerInfoBinding.deliveryFeesLayout: RelativeLayout get() = deliveryFeesRL
private val FragmentShipmentCustomerInfoBinding.driverLayout: RelativeLayout get() = driverRL
private val FragmentShipmentCustomerInfoBinding.shopperLayout: RelativeLayout get() = shopperRL
private val FragmentShipmentCustomerInfoBinding.needHelpBinding: app.binding2.SupportContactBinding get() = viewNeedHelp
