/*
 * Binds the fragment_shipment_payment_info layout, whose top element is a ScrollView, to typed
 * fields for its invoice, payment-method and cash text views and two LinearLayout containers.
 * inflate builds the tree and passes its root to bind. bind resolves each required id in a fixed
 * order and either builds the binding or throws naming the first id it could not find. The
 * instance keeps the views it was given and exposes the root through getRoot.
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

public final class ShipmentPaymentInfoBinding implements ViewBinding {
  /**
   * A ScrollView can hold only one direct child, so every other view bound here sits somewhere
   * inside that single child.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView customerInvoiceTxt;

  @NonNull
  public final LinearLayout customerInvoicesLL;

  @NonNull
  public final LinearLayout llOrderPayment;

  /**
   * The AppCompatTextView fields must be that class in the layout. bind assigns each lookup result
   * to the declared type, so a plain TextView at one of these ids would throw ClassCastException
   * in bind.
   */
  @NonNull
  public final AppCompatTextView orderCollectedCashTxt;

  @NonNull
  public final TextView orderPaymentTxt;

  @NonNull
  public final AppCompatTextView orderRemainCashTxt;

  @NonNull
  public final AppCompatTextView orderTotalPriceTxt;

  /**
   * The four payment-method text views are independent required lookups, so each must be present
   * in the layout even if some are hidden at runtime.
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
  public final AppCompatTextView shipmentCollectedCashTxt;

  @NonNull
  public final AppCompatTextView shipmentRemainCashTxt;

  @NonNull
  public final AppCompatTextView shipmentTotalPriceTxt;

  @NonNull
  public final TextView showCustomerInvoiceTxt;

  /**
   * Private, and it performs no checks. Its fifteen view arguments after the root must be given in
   * this order. Most share TextView or AppCompatTextView types, so a swap in bind's call would
   * compile silently.
   */
  private ShipmentPaymentInfoBinding(@NonNull ScrollView rootView,
      @NonNull TextView customerInvoiceTxt, @NonNull LinearLayout customerInvoicesLL,
      @NonNull LinearLayout llOrderPayment, @NonNull AppCompatTextView orderCollectedCashTxt,
      @NonNull TextView orderPaymentTxt, @NonNull AppCompatTextView orderRemainCashTxt,
      @NonNull AppCompatTextView orderTotalPriceTxt, @NonNull TextView paymentBankTransferTxt,
      @NonNull TextView paymentCashTxt, @NonNull TextView paymentOnlineTxt,
      @NonNull TextView paymentWalletTxt, @NonNull AppCompatTextView shipmentCollectedCashTxt,
      @NonNull AppCompatTextView shipmentRemainCashTxt,
      @NonNull AppCompatTextView shipmentTotalPriceTxt, @NonNull TextView showCustomerInvoiceTxt) {
    this.rootView = rootView;
    this.customerInvoiceTxt = customerInvoiceTxt;
    this.customerInvoicesLL = customerInvoicesLL;
    this.llOrderPayment = llOrderPayment;
    this.orderCollectedCashTxt = orderCollectedCashTxt;
    this.orderPaymentTxt = orderPaymentTxt;
    this.orderRemainCashTxt = orderRemainCashTxt;
    this.orderTotalPriceTxt = orderTotalPriceTxt;
    this.paymentBankTransferTxt = paymentBankTransferTxt;
    this.paymentCashTxt = paymentCashTxt;
    this.paymentOnlineTxt = paymentOnlineTxt;
    this.paymentWalletTxt = paymentWalletTxt;
    this.shipmentCollectedCashTxt = shipmentCollectedCashTxt;
    this.shipmentRemainCashTxt = shipmentRemainCashTxt;
    this.shipmentTotalPriceTxt = shipmentTotalPriceTxt;
    this.showCustomerInvoiceTxt = showCustomerInvoiceTxt;
  }

  /**
   * Returns the ScrollView type rather than View, so scroll methods are usable on the root without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent-less overload exists here, so callers pass null and false explicitly when they do
   * not attach. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static ShipmentPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's own root while a non-null parent still
    // supplies its layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_shipment_payment_info, parent, false);
    if (attachToParent) {
      // The root is attached before bind runs, so it stays in parent even if a required view turns
      // out to be missing.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view containing these ids, for example a root inflated elsewhere. Lookups search
   * below rootView, not rootView itself.
   */
  @NonNull
  public static ShipmentPaymentInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each break skips every later lookup. If orderPaymentTxt is absent, the loop stops with id
    // equal to R.id.orderPaymentTxt, and orderRemainCashTxt through showCustomerInvoiceTxt are
    // never searched. The return is the only way out without the exception.
    missingId: {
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

      id = R.id.llOrderPayment;
      LinearLayout llOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (llOrderPayment == null) {
        break missingId;
      }

      id = R.id.orderCollectedCashTxt;
      AppCompatTextView orderCollectedCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderCollectedCashTxt == null) {
        break missingId;
      }

      id = R.id.orderPaymentTxt;
      TextView orderPaymentTxt = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.shipmentCollectedCashTxt;
      AppCompatTextView shipmentCollectedCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCollectedCashTxt == null) {
        break missingId;
      }

      id = R.id.shipmentRemainCashTxt;
      AppCompatTextView shipmentRemainCashTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentRemainCashTxt == null) {
        break missingId;
      }

      id = R.id.shipmentTotalPriceTxt;
      AppCompatTextView shipmentTotalPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentTotalPriceTxt == null) {
        break missingId;
      }

      id = R.id.showCustomerInvoiceTxt;
      TextView showCustomerInvoiceTxt = ViewBindings.findChildViewById(rootView, id);
      if (showCustomerInvoiceTxt == null) {
        break missingId;
      }

      // The root is cast after all sixteen lookups. A non-ScrollView root with every id present
      // throws ClassCastException here, not the missing-view exception.
      return new ShipmentPaymentInfoBinding((ScrollView) rootView, customerInvoiceTxt,
          customerInvoicesLL, llOrderPayment, orderCollectedCashTxt, orderPaymentTxt,
          orderRemainCashTxt, orderTotalPriceTxt, paymentBankTransferTxt, paymentCashTxt,
          paymentOnlineTxt, paymentWalletTxt, shipmentCollectedCashTxt, shipmentRemainCashTxt,
          shipmentTotalPriceTxt, showCustomerInvoiceTxt);
    }
    // getResourceName gives the id's full package:type/entry name. It throws
    // Resources.NotFoundException if rootView's resources do not define the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message. Other absent views are found only on later
    // attempts, one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
