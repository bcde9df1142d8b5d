/*
 * Runs a cash-on-delivery payment screen where the courier chooses between cash, payment link and
 * SOFT_POS and then confirms by swiping. Control flows one way for input: clicks, swipes and
 * amount edits go to the fragment-scoped collectCashViewModel. Control flows the other way for
 * output: PaymentEvent values from its eventsFlow are turned into view changes in observeEvents.
 * On PaymentSucceeded, the result is handed to the activity-scoped DeliverOrderViewModel. The
 * amountWatcher field is shared between setup and resetForm, which detaches it.
 */
package deliverorder.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.hide
import app.bitmap.setVisibleIf
import app.bitmap.show
import app.common.CommonUtils
import app.order.state.PaymentEvent
import app.shipment.model.LocalizedText
import app.pelnelin.model.PaymentMethod2
import com.pelnero.datacore.data.model.ChangeBulkStatusResponse
import databinding.CollectCashBinding
import deliver.order.viewmodel.DeliverOnDeliveryPaymentOrderViewModel
import deliver.order.viewmodel.DeliverOrderViewModel
import donedialog.DoneIndicationDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.pelnero.operation.R.anim as AnimResource
import com.pelnero.operation.R.string as DeliverStringResources
import com.pelnero.operation.R.drawable as DrawableResources
import com.pelnero.operation.R.color as ColorResources
import ui.confirmation.ConfirmationBottomSheet

internal class CollectCashFragment :
  BaseViewModelFragment<DeliverOnDeliveryPaymentOrderViewModel, CollectCashBinding>() {

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CollectCashBinding =
    CollectCashBinding::inflate

  /**
   * Created through Koin for this fragment, and also returned from createViewModel, so the base
   * class and this fragment work with the same instance.
   */
  private val collectCashViewModel: DeliverOnDeliveryPaymentOrderViewModel by viewModel()
  /**
   * Scoped to the host activity, so this instance is shared with other screens of that activity;
   * it receives the delivered order and the order-details request.
   */
  private val paymentViewModel: DeliverOrderViewModel by activityViewModel()
  /**
   * Holds the watcher returned by doAfterTextChanged, so resetForm can remove it later; it stays
   * null until setupClickListeners runs.
   */
  private var amountWatcher: TextWatcher? = null

  override fun createViewModel(): DeliverOnDeliveryPaymentOrderViewModel = collectCashViewModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The swipe starts disabled; only a SetVisible event or resetForm turns it on.
    resetSwipe()
    setupClickListeners()
    observeEvents()
  }

  private fun observeEvents() {
    // Collection is tied to the view lifecycle, so it stops when the view is destroyed, and it
    // pauses while the view is below STARTED.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      collectCashViewModel.eventsFlow.collect { event ->
        when (event) {
          PaymentEvent.Reset -> resetForm()
          PaymentEvent.Close -> showCancelDialog()
          // Retry finishes the activity with RESULT_OK, while Processing finishes it without
          // setting a result.
          PaymentEvent.Retry -> finishWithResult()
          PaymentEvent.Processing -> activity?.finish()
          is PaymentEvent.SetSelected -> setAmountHintVisible(event.isSelected)
          is PaymentEvent.SetEnabled -> showPartialPaymentWarning(event.enabled)
          is PaymentEvent.ShowMethod -> onPaymentMethodSelected(event.type)
          is PaymentEvent.SetVisible -> setSwipeEnabled(event.visible)
          is PaymentEvent.SetBusy -> setAmountInputEnabled(event.busy)
          is PaymentEvent.ShowText -> setUncheckedText(event.text)
          is PaymentEvent.ShowMethods -> event.types?.showAvailableMethods()
          is PaymentEvent.ShowMessage -> showMessage(event.message)
          is PaymentEvent.PaymentSucceeded -> submitCollection(event.bulkResponse)
          is PaymentEvent.ShowAmount -> showNotFullAmountWarning(event.show, event.amount)
        }
      }
    }
  }

  private fun submitCollection(bulkResponse: ChangeBulkStatusResponse) {
    // The subtitle is built from whatever text is in cashAmount when the event arrives, not from
    // the amount at swipe time.
    paymentViewModel.onOrderDelivered(
      bulkResponse.currentOrderId,
      collectCashViewModel.successTitle,
      collectCashViewModel.getSuccessSubtitle(binding.cashAmount.text.toString()),
      collectCashViewModel.paymentMethodName,
      bulkResponse.shouldShowFeedback,
    )
  }

  private fun resetSwipe() = binding.swipeButton.setSwipeEnabled(false)

  private fun setupClickListeners() = with(binding) {
    swipeButton.setOnSwipedListener {
      // The button is unchecked before the amount is sent, so it returns to its idle state
      // whatever the view model decides.
      swipeButton.setChecked(false)
      collectCashViewModel.onConfirmDelivery(cashAmount.text.toString())
    }
    infoView.setOnClickListener { paymentViewModel.showOrderDetails() }
    copyLinkButton.setOnClickListener { copyOnlineLink(collectCashViewModel.paymentLink) }
    cashAmount.apply {
      // Every edit is forwarded, including the setText("") in showCashLayout, which reports an
      // empty amount.
      amountWatcher = doAfterTextChanged { collectCashViewModel.onCashInputChanged(it.toString()) }
    }
    cashTextInputLayout.setOnClickListener {
      collectCashViewModel.trackPaymentLinkOpened()
      CommonUtils.showKeyboard(cashAmount, requireActivity())
    }
    paymentLinkBtn.setOnClickListener {
      collectCashViewModel.selectPaymentMethod(PaymentMethod2.PAYMENT_LINK)
    }
    pelneLinBtn.setOnClickListener {
      collectCashViewModel.selectPaymentMethod(PaymentMethod2.SOFT_POS)
    }
    cashBtn.setOnClickListener { collectCashViewModel.selectPaymentMethod(PaymentMethod2.CASH) }
  }

  /**
   * A busy value of true disables the whole cash view.
   */
  private fun setAmountInputEnabled(busy: Boolean) = with(binding.cash) {
    isEnabled = !busy
  }

  /**
   * Exactly one of the two views is shown: a selected value of true shows the input layout and
   * hides the currency label.
   */
  private fun setAmountHintVisible(selected: Boolean) = with(binding) {
    cashTextInputLayout.setVisibleIf(selected)
    currencyTextView.setVisibleIf(!selected)
  }

  /**
   * Only buttons for listed methods are shown; buttons for missing methods are never hidden here,
   * and any other enum value is ignored.
   */
  private fun List<PaymentMethod2>.showAvailableMethods() = forEach { method ->
    when (method) {
      PaymentMethod2.PAYMENT_LINK -> binding.paymentLinkBtn.show()
      PaymentMethod2.CASH -> binding.cashBtn.show()
      PaymentMethod2.SOFT_POS -> binding.pelneLinBtn.show()
      else -> Unit
    }
  }

  /**
   * warningMsgId is a string resource; when it is null the method returns early and leaves the
   * warning as it was, even if show is true.
   */
  private fun showNotFullAmountWarning(show: Boolean, @StringRes warningMsgId: Int?) {
    if (show) {
      val amount = warningMsgId?.let(::getString) ?: return
      // Only refresh the warning when its text changed or it is currently hidden
      if (amount != binding.notFullAmount.text || binding.warningLayout.isGone) {
        binding.warningLayout.show()
        binding.notFullAmount.text = amount
      }
    } else {
      binding.warningLayout.hide()
    }
  }

  private fun onPaymentMethodSelected(paymentType: PaymentMethod2) {
    // All three buttons are unchecked first, so at most one stays checked after the switch.
    clearMethodSelection()
    when (paymentType) {
      PaymentMethod2.CASH -> showCashLayout()
      PaymentMethod2.SOFT_POS -> showSoftPosLayout()
      PaymentMethod2.PAYMENT_LINK -> showPaymentLinkLayout()
      else -> Unit
    }
  }

  /**
   * Nothing is shown once the manager has saved its state, since showing a dialog after that would
   * throw IllegalStateException; the action callback does nothing.
   */
  private fun showCancelDialog() = parentFragmentManager.isStateSaved.let { isSaved ->
    if (!isSaved) {
      ConfirmationBottomSheet(
        titleProvider = LocalizedText(DeliverStringResources.cancelDialogTitle),
        actionTextProvider = LocalizedText(DeliverStringResources.cancelDialogAction),
        iconRes = DrawableResources.ic_cancel,
        onAction = {},
      ).show(parentFragmentManager, "")
    }
  }

  private fun resetForm() = with(binding) {
    cashAmount.apply {
      // The watcher is removed before the field is cleared, so the empty text is not reported. No
      // code here attaches it again, so edits after a reset are not forwarded.
      removeTextChangedListener(amountWatcher)
      setText("")
    }
    swipeButton.setSwipeEnabled(true)
    cashLayoutImage.setImageResource(DrawableResources.ic_hand)
    TITLE.setText(DeliverStringResources.resetTitle)
    SUBTITLE.setText(DeliverStringResources.resetSubtitle)
    // The options are dimmed to half opacity and all three method buttons are disabled.
    paymentOptions.alpha = 0.5f
    cashBtn.isEnabled = false
    paymentLinkBtn.isEnabled = false
    pelneLinBtn.isEnabled = false
    cash.hide()
    warningLayout.hide()
  }

  private fun showPaymentLinkLayout() = with(binding) {
    paymentLinkBtn.isChecked = true
    activity?.let { CommonUtils.hideKeyboard(it) }
    // The link may be null; it is written to the text view as it is.
    val link = collectCashViewModel.paymentLink
    paymentLink.show()
    paymentLinkText.text = link
    cashLayoutImage.setImageResource(DrawableResources.ic_online_link)
    // The title string is formatted with the remaining amount to collect, then passed to
    // setHtmlTitle.
    CommonUtils.setHtmlTitle(
      getString(DeliverStringResources.paymentLinkTitle, collectCashViewModel.remainingCashText),
      TITLE,
    )
    SUBTITLE.setText(DeliverStringResources.paymentLinkSubtitle)
    cash.hide()
    paymentOptions.show()
    warningLayout.hide()
    partialPayment.hide()
  }

  /**
   * This works like showPaymentLinkLayout, but it hides the link view and leaves partialPayment as
   * it is.
   */
  private fun showSoftPosLayout() = with(binding) {
    pelneLinBtn.isChecked = true
    activity?.let { CommonUtils.hideKeyboard(it) }
    cashLayoutImage.setImageResource(DrawableResources.ic_pelnelin)
    CommonUtils.setHtmlTitle(
      getString(DeliverStringResources.pelneLinTitle, collectCashViewModel.remainingCashText),
      TITLE,
    )
    SUBTITLE.setText(DeliverStringResources.pelneLinSubtitle)
    cash.hide()
    paymentLink.hide()
    paymentOptions.show()
    warningLayout.hide()
  }

  /**
   * Unlike the other two layouts, this one does not hide the keyboard.
   */
  private fun showCashLayout() = with(binding) {
    cashBtn.isChecked = true
    with(cashLayoutImage) {
      setImageResource(DrawableResources.ic_cash)
    }
    SUBTITLE.setText(DeliverStringResources.cashSubtitle)
    CommonUtils.setPlaceholderText(
      fragmentContext,
      TITLE,
      collectCashViewModel.remainingCashText,
      DeliverStringResources.cashRequestPlaceholder,
      ColorResources.primary,
    )
    currencyTextView.text = collectCashViewModel.currencyName
    // Clearing the field here starts each cash selection from an empty amount.
    cashAmount.setText("")
    paymentLink.hide()
    cash.show()
  }

  private fun setUncheckedText(value: String?) = binding.swipeButton.setUncheckedText(value)

  private fun showMessage(message: String?) {
    // The toast appears only for a non-null message.
    message?.run {
      Toast.makeText(requireActivity(), this, Toast.LENGTH_SHORT).show()
    }
    // The 3-second dialog is shown whether or not a message was given, as long as state is not
    // saved.
    parentFragmentManager.isStateSaved.let { isSaved ->
      if (!isSaved) {
        DoneIndicationDialog(
          delayMillis = 3000L,
          title = LocalizedText(DeliverStringResources.messageTitle),
          subtitle = LocalizedText(DeliverStringResources.messageSubtitle),
          imageResId = DrawableResources.ic_cancel,
        ) {}.show(parentFragmentManager, "")
      }
    }
  }

  private fun setSwipeEnabled(enabled: Boolean) = binding.swipeButton.setSwipeEnabled(enabled)

  private fun clearMethodSelection() = with(binding) {
    cashBtn.isChecked = false
    paymentLinkBtn.isChecked = false
    pelneLinBtn.isChecked = false
  }

  private fun showPartialPaymentWarning(shouldShow: Boolean) = with(binding) {
    partialPayment.setVisibleIf(shouldShow)
  }

  private fun copyOnlineLink(link: String?): Unit = with(binding) {
    // A null link does nothing; nothing is copied and no hint is shown.
    if (link == null) return
    CommonUtils.copyToClipboard(fragmentContext, "online link", link)
    linkCopied.show()
    cashLayoutImage.setImageResource(DrawableResources.ic_copy_through_link)
    // Hide the "copied" hint again after two seconds
    linkCopied.postDelayed({ binding.linkCopied.hide() }, 2000)
  }

  private fun finishWithResult() {
    activity?.run {
      setResult(Activity.RESULT_OK)
      finish()
      // The enter animation is always right_to_left_in. The exit animation follows the layout
      // direction: in RTL it is right_to_left_out, otherwise left_to_right_out.
      overridePendingTransition(
        AnimResource.right_to_left_in,
        if (this@CollectCashFragment.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
          AnimResource.right_to_left_out
        } else {
          AnimResource.left_to_right_out
        },
      )
    }
  }
}
