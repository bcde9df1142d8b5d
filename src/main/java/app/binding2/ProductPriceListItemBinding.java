/*
 * Exposes the views of product_price_list_item under a LinearLayout root. These are three
 * LinearLayouts (costItemLL, priceItemLL, shipmentLL) and six AppCompatTextViews: itemQuantityTxt,
 * four priceListItem texts and shipmentCodeTxt. inflate creates the tree and passes it to bind.
 * bind checks the nine ids one by one and throws on the first one missing, so the private
 * constructor receives only found views. Callers then read the public final fields, and getRoot
 * returns the row's root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ProductPriceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is final and assigned once in the constructor, so a binding always points at the
   * tree it was bound from; a new tree needs a new binding from bind or inflate.
   */
  @NonNull
  public final LinearLayout costItemLL;

  @NonNull
  public final AppCompatTextView itemQuantityTxt;

  @NonNull
  public final LinearLayout priceItemLL;

  @NonNull
  public final AppCompatTextView priceListItemCostTxt;

  @NonNull
  public final AppCompatTextView priceListItemPriceTxt;

  @NonNull
  public final AppCompatTextView priceListItemTotalCostTxt;

  @NonNull
  public final AppCompatTextView priceListItemTotalPriceTxt;

  @NonNull
  public final AppCompatTextView shipmentCodeTxt;

  @NonNull
  public final LinearLayout shipmentLL;

  private ProductPriceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout costItemLL, @NonNull AppCompatTextView itemQuantityTxt,
      @NonNull LinearLayout priceItemLL, @NonNull AppCompatTextView priceListItemCostTxt,
      @NonNull AppCompatTextView priceListItemPriceTxt,
      @NonNull AppCompatTextView priceListItemTotalCostTxt,
      @NonNull AppCompatTextView priceListItemTotalPriceTxt,
      @NonNull AppCompatTextView shipmentCodeTxt, @NonNull LinearLayout shipmentLL) {
    this.rootView = rootView;
    this.costItemLL = costItemLL;
    this.itemQuantityTxt = itemQuantityTxt;
    this.priceItemLL = priceItemLL;
    this.priceListItemCostTxt = priceListItemCostTxt;
    this.priceListItemPriceTxt = priceListItemPriceTxt;
    this.priceListItemTotalCostTxt = priceListItemTotalCostTxt;
    this.priceListItemTotalPriceTxt = priceListItemTotalPriceTxt;
    this.shipmentCodeTxt = shipmentCodeTxt;
    this.shipmentLL = shipmentLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPriceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; the addView below attaches
    // it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_price_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPriceListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any break skips the return and falls through to the
    // throw, carrying whichever id was set last.
    missingId: {
      id = R.id.costItemLL;
      LinearLayout costItemLL = ViewBindings.findChildViewById(rootView, id);
      if (costItemLL == null) {
        break missingId;
      }

      id = R.id.itemQuantityTxt;
      // The local's AppCompatTextView type is the expected class; a view of another class under
      // this id throws ClassCastException here instead of breaking out.
      AppCompatTextView itemQuantityTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantityTxt == null) {
        break missingId;
      }

      id = R.id.priceItemLL;
      LinearLayout priceItemLL = ViewBindings.findChildViewById(rootView, id);
      if (priceItemLL == null) {
        break missingId;
      }

      id = R.id.priceListItemCostTxt;
      AppCompatTextView priceListItemCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceListItemCostTxt == null) {
        break missingId;
      }

      id = R.id.priceListItemPriceTxt;
      AppCompatTextView priceListItemPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceListItemPriceTxt == null) {
        break missingId;
      }

      id = R.id.priceListItemTotalCostTxt;
      AppCompatTextView priceListItemTotalCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceListItemTotalCostTxt == null) {
        break missingId;
      }

      id = R.id.priceListItemTotalPriceTxt;
      AppCompatTextView priceListItemTotalPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (priceListItemTotalPriceTxt == null) {
        break missingId;
      }

      // shipmentCodeTxt and shipmentLL are looked up last, so when several ids are missing the
      // error names an earlier one, such as costItemLL, first.
      id = R.id.shipmentCodeTxt;
      AppCompatTextView shipmentCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCodeTxt == null) {
        break missingId;
      }

      id = R.id.shipmentLL;
      LinearLayout shipmentLL = ViewBindings.findChildViewById(rootView, id);
      if (shipmentLL == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here after all
      // nine children were found.
      return new ProductPriceListItemBinding((LinearLayout) rootView, costItemLL, itemQuantityTxt,
          priceItemLL, priceListItemCostTxt, priceListItemPriceTxt, priceListItemTotalCostTxt,
          priceListItemTotalPriceTxt, shipmentCodeTxt, shipmentLL);
    }
    // Example: a layout lacking priceListItemTotalCostTxt passes five lookups and breaks on the
    // sixth with id set to it; the name in the message comes from the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
