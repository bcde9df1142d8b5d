/*
 * Shows an order's customer, promoter, referral, promo code, note, business-verification and
 * key-account details, and lets the user dial the listed phone numbers. Each emission of the
 * activity-scoped order LiveData is stored with setOrder and then drawn by bindOrderDetails; the
 * dial handlers read that same stored order. The help button logs an "Open order" event with the
 * order id and status to Intercom, then opens its messenger. The button is shown only for driver
 * roles when a feature flag is on, and this is rechecked on each user update.
 */
package orders.ui.customer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.IntercomHelper
import app.common.OrderStatusUtils
import dialog2.TextFormatter
import app.common.OrderStatusRegistry
import app.featureflags2.FeatureFlagClient
import app.orders.OrderDetailsViewModel
import com.pelnero.datacore.data.model.OrderDetails
import com.pelnero.datacore.data.model.User
import com.pelnero.operation.R
import com.pelnero.operation.databinding.FragmentOrderCustomerInfoBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderCustomerInfoFragment :
    BaseViewModelFragment<OrderDetailsViewModel, FragmentOrderCustomerInfoBinding>() {
    /**
     * Latest order from the LiveData, null until the first emission. bindOrderDetails and the
     * click handlers force-unwrap it, so they must run only after an order has arrived.
     */
    private var order: OrderDetails? = null
    private var validateAllOrders = false
    /**
     * Koin gives this a fragment scope, so it is a different instance from the activity-scoped
     * model that observeData reads orders from.
     */
    override val viewModel: OrderDetailsViewModel by viewModel()
    private val featureFlags: FeatureFlagClient by inject()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOrderCustomerInfoBinding =
        FragmentOrderCustomerInfoBinding::inflate
    override fun createViewModel(): OrderDetailsViewModel {
            return viewModel
        }

    /**
     * The referral row needs both a non-empty phone and a non-empty name. Otherwise both fields
     * show not_applied and the click listener is cleared, so a listener left by an earlier order
     * cannot dial.
     */
    private fun bindReferralUser() {
        val userReferral = order?.userReferral
        val userPhone = userReferral?.user_phone
        val username = userReferral?.username
        if (userPhone.isNullOrEmpty() || username.isNullOrEmpty()) {
            binding.userRefererNameSHTxt.text = getString(R.string.not_applied)
            binding.userRefererPhoneSHTxt.text = getString(R.string.not_applied)
            binding.userRefererPhoneSHTxt.setOnClickListener(null)
            return
        }
        val contentPhone = SpannableString(CommonUtils.formatPhoneNumber(userPhone))
        // The underline across the whole formatted number marks the text as tappable.
        contentPhone.setSpan(UnderlineSpan(), 0, contentPhone.length, 0)
        binding.userRefererNameSHTxt.text = username
        binding.userRefererPhoneSHTxt.text = contentPhone
        binding.userRefererPhoneSHTxt.setOnClickListener(this::dialReferralPhone)
    }

    private fun dialReferralPhone(view: View?) {
        // The listener is attached only when this phone was non-empty, so the !! holds for the
        // order that was bound.
        dialPhone(order?.userReferral?.user_phone!!)
    }

    private fun observeData() {
        // Observing the activity's view model lets sibling fragments share one order. The order is
        // stored before binding because bindOrderDetails reads the field, not the lambda argument.
        getActivityViewModel<OrderDetailsViewModel>().orderDetailsLiveData
            .observe(viewLifecycleOwner) { orderDetails: OrderDetails ->
                setOrder(orderDetails)
                bindOrderDetails()
            }
        // The emitted user is ignored; any change just triggers a fresh visibility check.
        sharedViewModel.userLiveData.observe(viewLifecycleOwner) { user: User? ->
            updateIntercomVisibility()
        }
    }

    private fun onReportClick(view: View?) {
        trackOpenOrder()
    }

    private fun bindOrderDetails() {
        val order = order!!
        // Throws if the order has no client, since every later row reads from it.
        val client = order.client!!
        binding.customerNameTxt.text = client.clientName
        binding.facilityNameTxt.text = TextFormatter.format(
            client.facilityName
        )
        bindPhone(client.clientPhone)

        val promoter = order.orderPromoter
        val promoterPhone = promoter?.user_phone
        val promoterName = promoter?.username
        // Same rule as the referral row: a missing phone or name shows not_applied for both fields
        // and removes the dial listener.
        if (promoterPhone.isNullOrEmpty() || promoterName.isNullOrEmpty()) {
            binding.promoterNameORTxt.text = getString(R.string.not_applied)
            binding.promoterPhoneORTxt.text = getString(R.string.not_applied)
            binding.promoterPhoneORTxt.setOnClickListener(null)
        } else {
            val contentPhone = SpannableString(CommonUtils.formatPhoneNumber(promoterPhone))
            contentPhone.setSpan(UnderlineSpan(), 0, contentPhone.length, 0)
            binding.promoterNameORTxt.text = promoterName
            binding.promoterPhoneORTxt.text = contentPhone
            binding.promoterPhoneORTxt.setOnClickListener(this::dialPromoterPhone)
        }

        bindReferralUser()

        if (order.promoCode.isNullOrEmpty().not()) {
            binding.customerPromoCodeTxt.text = order.promoCode
        } else {
            binding.customerPromoCodeTxt.text = getString(R.string.not_applied)
        }

        if (order.note.isNullOrEmpty().not()) {
            binding.customerNoteTxt.text = order.note
        } else {
            binding.customerNoteTxt.text = getString(R.string.not_applied)
        }

        // If verification data is present, the status and type are each set only when non-null, so
        // a null one keeps its previous text. If there is no verification data, the whole section
        // is hidden.
        with(client.businessVerification) {
            if (this != null) {
                business_status?.let {
                    binding.bvStatusTxt.text = it.title
                }
                verification_type?.let {
                    binding.bvTypeTxt.text = it.title
                }
            } else {
                binding.businessVerificationRL.visibility = View.GONE
            }
        }

        if (client.isKeyAccount) {
            binding.keyAccountTxt.setText(R.string.yes)
        } else {
            binding.keyAccountTxt.setText(R.string.no)
        }
    }

    private fun dialPromoterPhone(view: View?) {
        dialPhone(order?.orderPromoter?.user_phone!!)
    }

    private fun dialPhone(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
        // permission is needed.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.setData(Uri.parse("tel:$phone"))
        startActivity(callIntent)
    }

    private fun trackOpenOrder() {
        val context = requireContext()
        // The order's current status must have an entry in statusTextRes; otherwise the !! throws
        // before any event is logged.
        val statusStringRes = OrderStatusRegistry.statusTextRes[order?.currentStatus]!!
        val statusTitle = context.getString(statusStringRes)
        // Falls back to an empty id when no order has been set.
        val orderId = order?.id ?: ""
        val properties = mapOf("Order id" to orderId, "Order status" to statusTitle)
        IntercomHelper.logEvent("Open order", properties)
        IntercomHelper.displayMessenger()
    }

    private fun updateIntercomVisibility() {
        // Starts hidden and becomes visible only if the role is a driver and the flag is true; a
        // missing flag counts as false.
        var visibility = View.GONE
        if (sharedViewModel.getUserRole().isDriver()) {
            if (featureFlags.getBooleanFlag("show-intercom-button", false)) {
                visibility = View.VISIBLE
            }
        }
        binding.needHelpBinding.root.visibility = visibility
    }

    private fun bindPhone(phone: String?) {
        // A null phone shows "_" and attaches no dial listener.
        if (phone == null) {
            binding.customerPhoneTxt.text = "_"
            return
        }
        // The number is formatted twice for display, but the listener below dials the raw,
        // unformatted phone.
        val contentPhone = SpannableString(CommonUtils.formatPhoneNumber(CommonUtils.formatPhoneNumber(phone)))
        contentPhone.setSpan(UnderlineSpan(), 0, contentPhone.length, 0)
        binding.customerPhoneTxt.text = contentPhone
        binding.customerPhoneTxt.setOnClickListener { v: View -> dialPhoneOnClick(phone, v) }
    }

    private fun dialPhoneOnClick(phone: String, view: View) {
        dialPhone(phone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key matches the one newInstance writes; it defaults to false when no arguments were
        // supplied.
        validateAllOrders =
            arguments?.getBoolean("VALIDATE_ALL_ORDERS_SEQUENCE") ?: false
        observeData()
        setupListeners()
    }

    private fun setupListeners() {
        binding.needHelpBinding.helpButton.setOnClickListener { view: View? ->
            onReportClick(
                view
            )
        }
    }

    /**
     * Only stores the order; the caller must call bindOrderDetails for the views to change.
     */
    fun setOrder(order: OrderDetails?) {
        this.order = order
    }

    companion object {
        /**
         * The flag goes into the arguments bundle rather than a field, so the framework restores
         * it when the fragment is recreated.
         */
        fun newInstance(validateAllOrdersSequence: Boolean = false): OrderCustomerInfoFragment {
            val fragment: OrderCustomerInfoFragment = OrderCustomerInfoFragment()
            fragment.arguments =
                bundleOf("VALIDATE_ALL_ORDERS_SEQUENCE" to validateAllOrdersSequence)
            return fragment
        }
    }
}
