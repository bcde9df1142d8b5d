/*
 * Wraps the item_price_list_dialog layout: a LinearLayout root with a header, a product row, a
 * quantity label and value, and a RecyclerView. The product row is a RelativeLayout holding an
 * image plus title, subtitle and consume texts. inflate creates the tree and hands the root to
 * bind, which looks up the nine children in field order. bind either returns a binding holding
 * them all or throws a NullPointerException naming the first id it could not find. Callers reach
 * each view through a public final field set once in the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ItemPriceListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemPriceListDialogHeaderTxt;

  /**
   * Declared as AppCompatTextView, so the view with this id must be that class or a subclass; a
   * plain TextView fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView productConsumeTxt;

  @NonNull
  public final ImageView productImg;

  @NonNull
  public final RelativeLayout productItemRL;

  @NonNull
  public final AppCompatTextView productSubTitleTxt;

  @NonNull
  public final AppCompatTextView productTitleTxt;

  @NonNull
  public final TextView quantityTitleTxt;

  @NonNull
  public final TextView quantityTxt;

  /**
   * bind only finds this RecyclerView and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvItemPriceList;

  private ItemPriceListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemPriceListDialogHeaderTxt, @NonNull AppCompatTextView productConsumeTxt,
      @NonNull ImageView productImg, @NonNull RelativeLayout productItemRL,
      @NonNull AppCompatTextView productSubTitleTxt, @NonNull AppCompatTextView productTitleTxt,
      @NonNull TextView quantityTitleTxt, @NonNull TextView quantityTxt,
      @NonNull RecyclerView rvItemPriceList) {
    this.rootView = rootView;
    this.itemPriceListDialogHeaderTxt = itemPriceListDialogHeaderTxt;
    this.productConsumeTxt = productConsumeTxt;
    this.productImg = productImg;
    this.productItemRL = productItemRL;
    this.productSubTitleTxt = productSubTitleTxt;
    this.productTitleTxt = productTitleTxt;
    this.quantityTitleTxt = quantityTitleTxt;
    this.quantityTxt = quantityTxt;
    this.rvItemPriceList = rvItemPriceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so it stays optional; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_price_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceListDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // A missing view breaks out of this block. Lookups are sequential, so with the first four
    // found and productSubTitleTxt absent, id equals R.id.productSubTitleTxt and the remaining
    // four are not searched.
    missingId: {
      id = R.id.itemPriceListDialogHeaderTxt;
      TextView itemPriceListDialogHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceListDialogHeaderTxt == null) {
        break missingId;
      }

      id = R.id.productConsumeTxt;
      AppCompatTextView productConsumeTxt = ViewBindings.findChildViewById(rootView, id);
      if (productConsumeTxt == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      id = R.id.productItemRL;
      RelativeLayout productItemRL = ViewBindings.findChildViewById(rootView, id);
      if (productItemRL == null) {
        break missingId;
      }

      id = R.id.productSubTitleTxt;
      AppCompatTextView productSubTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (productSubTitleTxt == null) {
        break missingId;
      }

      id = R.id.productTitleTxt;
      AppCompatTextView productTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTxt == null) {
        break missingId;
      }

      id = R.id.quantityTitleTxt;
      TextView quantityTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitleTxt == null) {
        break missingId;
      }

      id = R.id.quantityTxt;
      TextView quantityTxt = ViewBindings.findChildViewById(rootView, id);
      if (quantityTxt == null) {
        break missingId;
      }

      id = R.id.rvItemPriceList;
      RecyclerView rvItemPriceList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemPriceList == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root is cast to LinearLayout, so another root type throws
      // ClassCastException.
      return new ItemPriceListDialogBinding((LinearLayout) rootView, itemPriceListDialogHeaderTxt,
          productConsumeTxt, productImg, productItemRL, productSubTitleTxt, productTitleTxt,
          quantityTitleTxt, quantityTxt, rvItemPriceList);
    }
    // Only reached via break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
