/*
 * Gives typed access to the views of the fragment_shipment_basket layout, whose root is a
 * NestedScrollView. inflate builds the tree and passes its root to bind. bind finds eleven
 * required children in a fixed order and gives them to the private constructor. The fields are ten
 * text views and one RecyclerView, with no nested bindings, and a missing id stops bind with a
 * NullPointerException naming it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ShipmentBasketBinding implements ViewBinding {
  /**
   * Root of the bound tree, a NestedScrollView, returned by getRoot.
   */
  @NonNull
  private final NestedScrollView a;

  @NonNull
  public final TextView orderUrlHeaderTxt;

  @NonNull
  public final TextView orderUrlTxt;

  @NonNull
  public final TextView replaceOptionHeadTxt;

  @NonNull
  public final TextView replaceOptionTxt;

  /**
   * Only found and stored here; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvBasketList;

  @NonNull
  public final TextView shipmentBranchTxt;

  @NonNull
  public final TextView totalCostHeadTxt;

  @NonNull
  public final TextView totalCostTxt;

  @NonNull
  public final TextView totalPriceHeadTxt;

  @NonNull
  public final TextView totalPriceTxt;

  @NonNull
  public final TextView txtProductsCount;

  /**
   * Private, so instances exist only after bind has found all eleven views.
   */
  private ShipmentBasketBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView orderUrlHeaderTxt, @NonNull TextView orderUrlTxt,
      @NonNull TextView replaceOptionHeadTxt, @NonNull TextView replaceOptionTxt,
      @NonNull RecyclerView rvBasketList, @NonNull TextView shipmentBranchTxt,
      @NonNull TextView totalCostHeadTxt, @NonNull TextView totalCostTxt,
      @NonNull TextView totalPriceHeadTxt, @NonNull TextView totalPriceTxt,
      @NonNull TextView txtProductsCount) {
    this.a = rootView;
    this.orderUrlHeaderTxt = orderUrlHeaderTxt;
    this.orderUrlTxt = orderUrlTxt;
    this.replaceOptionHeadTxt = replaceOptionHeadTxt;
    this.replaceOptionTxt = replaceOptionTxt;
    this.rvBasketList = rvBasketList;
    this.shipmentBranchTxt = shipmentBranchTxt;
    this.totalCostHeadTxt = totalCostHeadTxt;
    this.totalCostTxt = totalCostTxt;
    this.totalPriceHeadTxt = totalPriceHeadTxt;
    this.totalPriceTxt = totalPriceTxt;
    this.txtProductsCount = txtProductsCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return a;
  }

  /**
   * The only inflate form here; there is no overload without a parent.
   */
  @NonNull
  public static ShipmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and then bound; a
    // non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_shipment_basket, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentBasketBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if only txtProductsCount is absent, all ten earlier lookups succeed and the
    // exception names txtProductsCount.
    missingId: {
      id = R.id.orderUrlHeaderTxt;
      TextView orderUrlHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderUrlHeaderTxt == null) {
        break missingId;
      }

      id = R.id.orderUrlTxt;
      TextView orderUrlTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderUrlTxt == null) {
        break missingId;
      }

      id = R.id.replaceOptionHeadTxt;
      TextView replaceOptionHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (replaceOptionHeadTxt == null) {
        break missingId;
      }

      id = R.id.replaceOptionTxt;
      TextView replaceOptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (replaceOptionTxt == null) {
        break missingId;
      }

      id = R.id.rvBasketList;
      RecyclerView rvBasketList = ViewBindings.findChildViewById(rootView, id);
      if (rvBasketList == null) {
        break missingId;
      }

      id = R.id.shipmentBranchTxt;
      TextView shipmentBranchTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentBranchTxt == null) {
        break missingId;
      }

      id = R.id.totalCostHeadTxt;
      TextView totalCostHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalCostHeadTxt == null) {
        break missingId;
      }

      id = R.id.totalCostTxt;
      TextView totalCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalCostTxt == null) {
        break missingId;
      }

      id = R.id.totalPriceHeadTxt;
      TextView totalPriceHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceHeadTxt == null) {
        break missingId;
      }

      id = R.id.totalPriceTxt;
      TextView totalPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTxt == null) {
        break missingId;
      }

      id = R.id.txtProductsCount;
      TextView txtProductsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsCount == null) {
        break missingId;
      }

      // Casting to NestedScrollView throws ClassCastException when the root is another type, even
      // though every child was found.
      return new ShipmentBasketBinding((NestedScrollView) rootView, orderUrlHeaderTxt, orderUrlTxt,
          replaceOptionHeadTxt, replaceOptionTxt, rvBasketList, shipmentBranchTxt, totalCostHeadTxt,
          totalCostTxt, totalPriceHeadTxt, totalPriceTxt, txtProductsCount);
    }
    // Turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
