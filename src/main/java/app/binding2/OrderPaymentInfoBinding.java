/*
 * Gives typed access to the views of fragment_order_payment_info, whose root is a ScrollView. Its
 * seventeen public fields are these: four order-prefixed AppCompatTextViews, a matching four
 * prefixed selectedDay, four payment-method TextViews, two invoice texts and three LinearLayouts.
 * inflate builds the tree and passes it to bind. bind resolves every id in the order the fields
 * are declared and gives up on the first one it cannot find. Only a fully resolved set reaches the
 * private constructor, so no field is null after construction.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class OrderPaymentInfoBinding implements ViewBinding {
  /**
   * bind casts the inflated root to ScrollView, so getRoot can return it with that type and no
   * further cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView customerInvoiceTxt;

  @NonNull
  public final LinearLayout customerInvoicesLL;

  @NonNull
  public final LinearLayout llTotalOrderPayment;

  /**
   * The four order-prefixed fields here have selectedDay counterparts of the same
   * AppCompatTextView type further down.
   */
  @NonNull
  public final AppCompatTextView orderCollectedCashTxt;

  @NonNull
  public final AppCompatTextView orderPaymentTxt;

  @NonNull
  public final AppCompatTextView orderRemainCashTxt;

  @NonNull
  public final AppCompatTextView orderTotalPriceTxt;

  /**
   * The four payment-method fields are plain TextView, which also accepts an AppCompatTextView in
   * the layout, since that class extends TextView.
   */
  @NonNull
  public final TextView paymentBankTransferTxt;

  @NonNull
  public final TextView paymentCashTxt;

  @NonNull
  public final TextView paymentOnlineTxt;

  @NonNull
  public final TextView paymentWalletTxt;

  @NonNull
  public final AppCompatTextView selectedDayCollectedCashTxt;

  @NonNull
  public final AppCompatTextView selectedDayOrderPaymentTxt;

  @NonNull
  public final LinearLayout selectedDayPaymentLL;

  @NonNull
  public final AppCompatTextView selectedDayRemainCashTxt;

  @NonNull
  public final AppCompatTextView selectedDayTotalPriceTxt;

  @NonNull
  public final TextView showCustomerInvoiceTxt;

  /**
   * Takes the root and all seventeen views in field order; it is private so that only bind, after
   * checking each lookup, can create an instance.
   */
  private OrderPaymentInfoBinding(@NonNull ScrollView rootView, @NonNull TextView customerInvoiceTxt,
      @NonNull LinearLayout customerInvoicesLL, @NonNull LinearLayout llTotalOrderPayment,
      @NonNull AppCompatTextView orderCollectedCashTxt, @NonNull AppCompatTextView orderPaymentTxt,
      @NonNull AppCompatTextView orderRemainCashTxt, @NonNull AppCompatTextView orderTotalPriceTxt,
      @NonNull TextView paymentBankTransferTxt, @NonNull TextView paymentCashTxt,
      @NonNull TextView paymentOnlineTxt, @NonNull TextView paymentWalletTxt,
      @NonNull AppCompatTextView selectedDayCollectedCashTxt,
      @NonNull AppCompatTextView selectedDayOrderPaymentTxt, @NonNull LinearLayout selectedDayPaymentLL,
      @NonNull AppCompatTextView selectedDayRemainCashTxt,
      @NonNull AppCompatTextView selectedDayTotalPriceTxt, @NonNull TextView showCustomerInvoiceTxt) {
    this.rootView = rootView;
    this.customerInvoiceTxt = customerInvoiceTxt;
    this.customerInvoicesLL = customerInvoicesLL;
    this.llTotalOrderPayment = llTotalOrderPayment;
    this.orderCollectedCashTxt = orderCollectedCashTxt;
    this.orderPaymentTxt = orderPaymentTxt;
    this.orderRemainCashTxt = orderRemainCashTxt;
    this.orderTotalPriceTxt = orderTotalPriceTxt;
    this.paymentBankTransferTxt = paymentBankTransferTxt;
    this.paymentCashTxt = paymentCashTxt;
    this.paymentOnlineTxt = paymentOnlineTxt;
    this.paymentWalletTxt = paymentWalletTxt;
    this.selectedDayCollectedCashTxt = selectedDayCollectedCashTxt;
    this.selectedDayOrderPaymentTxt = selectedDayOrderPaymentTxt;
    this.selectedDayPaymentLL = selectedDayPaymentLL;
    this.selectedDayRemainCashTxt = selectedDayRemainCashTxt;
    this.selectedDayTotalPriceTxt = selectedDayTotalPriceTxt;
    this.showCustomerInvoiceTxt = showCustomerInvoiceTxt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent, if given, only supplies layout params; the explicit
    // addView attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_order_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPaymentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so the declared local type decides the expected class; a
      // view with this id of an unrelated class throws ClassCastException at the assignment rather
      // than reaching the null check.
      id = R.id.customerInvoiceTxt;
      TextView customerInvoiceTxt = ViewBindings.findChildViewById(rootView, id);
      if (customerInvoiceTxt == null) {
        break missingId;
      }

      id = R.id.customerInvoicesLL;
      LinearLayout customerInvoicesLL = ViewBindings.findChildViewById(rootView, id);
      if (customerInvoicesLL == null) {
        break missingId;
      }

      id = R.id.llTotalOrderPayment;
      LinearLayout llTotalOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (llTotalOrderPayment == null) {
        break missingId;
      }

      // The AppCompatTextView locals need that class or a subclass in the layout; a plain TextView
      // under one of these ids fails the implicit cast.
      id = R.id.orderCollectedCashTxt;
      AppCompatTextView orderCollectedCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderCollectedCashTxt == null) {
        break missingId;
      }

      id = R.id.orderPaymentTxt;
      AppCompatTextView orderPaymentTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentTxt == null) {
        break missingId;
      }

      id = R.id.orderRemainCashTxt;
      AppCompatTextView orderRemainCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderRemainCashTxt == null) {
        break missingId;
      }

      id = R.id.orderTotalPriceTxt;
      AppCompatTextView orderTotalPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalPriceTxt == null) {
        break missingId;
      }

      id = R.id.paymentBankTransferTxt;
      TextView paymentBankTransferTxt = ViewBindings.findChildViewById(rootView, id);
      if (paymentBankTransferTxt == null) {
        break missingId;
      }

      id = R.id.paymentCashTxt;
      TextView paymentCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (paymentCashTxt == null) {
        break missingId;
      }

      id = R.id.paymentOnlineTxt;
      TextView paymentOnlineTxt = ViewBindings.findChildViewById(rootView, id);
      if (paymentOnlineTxt == null) {
        break missingId;
      }

      id = R.id.paymentWalletTxt;
      TextView paymentWalletTxt = ViewBindings.findChildViewById(rootView, id);
      if (paymentWalletTxt == null) {
        break missingId;
      }

      id = R.id.selectedDayCollectedCashTxt;
      AppCompatTextView selectedDayCollectedCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayCollectedCashTxt == null) {
        break missingId;
      }

      id = R.id.selectedDayOrderPaymentTxt;
      AppCompatTextView selectedDayOrderPaymentTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayOrderPaymentTxt == null) {
        break missingId;
      }

      id = R.id.selectedDayPaymentLL;
      LinearLayout selectedDayPaymentLL = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayPaymentLL == null) {
        break missingId;
      }

      id = R.id.selectedDayRemainCashTxt;
      AppCompatTextView selectedDayRemainCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayRemainCashTxt == null) {
        break missingId;
      }

      id = R.id.selectedDayTotalPriceTxt;
      AppCompatTextView selectedDayTotalPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayTotalPriceTxt == null) {
        break missingId;
      }

      // This is the last check: reaching the return below means all seventeen ids resolved.
      id = R.id.showCustomerInvoiceTxt;
      TextView showCustomerInvoiceTxt = ViewBindings.findChildViewById(rootView, id);
      if (showCustomerInvoiceTxt == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, even though every child
      // was found.
      return new OrderPaymentInfoBinding((ScrollView) rootView, customerInvoiceTxt,
          customerInvoicesLL, llTotalOrderPayment, orderCollectedCashTxt, orderPaymentTxt,
          orderRemainCashTxt, orderTotalPriceTxt, paymentBankTransferTxt, paymentCashTxt,
          paymentOnlineTxt, paymentWalletTxt, selectedDayCollectedCashTxt, selectedDayOrderPaymentTxt,
          selectedDayPaymentLL, selectedDayRemainCashTxt, selectedDayTotalPriceTxt,
          showCustomerInvoiceTxt);
    }
    // Example: if paymentCashTxt is the first absent id, the previous eight lookups succeed and id
    // holds R.id.paymentCashTxt, so the message ends with id/paymentCashTxt. Later ids such as
    // paymentOnlineTxt are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
