/*
 * Exposes each required view of the aggregated product row, whose root is a SwipeLayout, as a
 * public final field. inflate creates the tree without attaching, optionally adds it to the parent
 * and passes it to bind. bind looks up twenty children by ID one after another and takes the swipe
 * layout from the root itself. Callers receive either a fully populated binding or a
 * NullPointerException naming the first missing ID, never a partial object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.chip.Chip;
import com.pelnero.operation.R;

public final class AggregatedProductItemBinding implements ViewBinding {
  /**
   * Same object as swipeLayout: bind fills both from rootView, so either reference reaches the
   * swipeable root.
   */
  @NonNull
  private final SwipeLayout root;

  @NonNull
  public final AppCompatTextView aggregatedItemCostTxt;

  @NonNull
  public final AppCompatTextView aggregatedItemPriceTxt;

  @NonNull
  public final AppCompatTextView aggregatedItemTotalCostTxt;

  @NonNull
  public final AppCompatTextView aggregatedItemTotalPriceTxt;

  @NonNull
  public final LinearLayout bottomWrapperLL;

  @NonNull
  public final LinearLayout costItemLL;

  @NonNull
  public final ImageButton deleteRequestBtn;

  @NonNull
  public final Chip otherPricesChip;

  @NonNull
  public final LinearLayout otherPricesItemLL;

  @NonNull
  public final LinearLayout priceItemLL;

  @NonNull
  public final AppCompatTextView productConsumeTxt;

  @NonNull
  public final LinearLayout productDetailsLayout;

  @NonNull
  public final ImageView productImg;

  /**
   * Unlike the other public fields, this is not found by ID; bind assigns the root view itself, so
   * its presence is never checked and it always equals root.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final LinearLayout productNameLL;

  /**
   * Typed as Chip, so its text and chip styling go through the Chip API; the layout element with
   * this ID must be a Chip or bind fails with ClassCastException.
   */
  @NonNull
  public final Chip productQuantityTxt;

  @NonNull
  public final Chip productShipmentsChip;

  @NonNull
  public final AppCompatTextView productSubTitleTxt;

  @NonNull
  public final AppCompatTextView productTitleTxt;

  @NonNull
  public final LinearLayout quantityLL;

  @NonNull
  public final LinearLayout shipmentsLL;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; that is why each
   * field can be marked non-null.
   */
  private AggregatedProductItemBinding(@NonNull SwipeLayout root,
      @NonNull AppCompatTextView aggregatedItemCostTxt,
      @NonNull AppCompatTextView aggregatedItemPriceTxt,
      @NonNull AppCompatTextView aggregatedItemTotalCostTxt,
      @NonNull AppCompatTextView aggregatedItemTotalPriceTxt,
      @NonNull LinearLayout bottomWrapperLL, @NonNull LinearLayout costItemLL,
      @NonNull ImageButton deleteRequestBtn, @NonNull Chip otherPricesChip,
      @NonNull LinearLayout otherPricesItemLL, @NonNull LinearLayout priceItemLL,
      @NonNull AppCompatTextView productConsumeTxt,
      @NonNull LinearLayout productDetailsLayout, @NonNull ImageView productImg,
      @NonNull SwipeLayout swipeLayout, @NonNull LinearLayout productNameLL,
      @NonNull Chip productQuantityTxt, @NonNull Chip productShipmentsChip,
      @NonNull AppCompatTextView productSubTitleTxt, @NonNull AppCompatTextView productTitleTxt,
      @NonNull LinearLayout quantityLL, @NonNull LinearLayout shipmentsLL) {
    this.root = root;
    this.aggregatedItemCostTxt = aggregatedItemCostTxt;
    this.aggregatedItemPriceTxt = aggregatedItemPriceTxt;
    this.aggregatedItemTotalCostTxt = aggregatedItemTotalCostTxt;
    this.aggregatedItemTotalPriceTxt = aggregatedItemTotalPriceTxt;
    this.bottomWrapperLL = bottomWrapperLL;
    this.costItemLL = costItemLL;
    this.deleteRequestBtn = deleteRequestBtn;
    this.otherPricesChip = otherPricesChip;
    this.otherPricesItemLL = otherPricesItemLL;
    this.priceItemLL = priceItemLL;
    this.productConsumeTxt = productConsumeTxt;
    this.productDetailsLayout = productDetailsLayout;
    this.productImg = productImg;
    this.swipeLayout = swipeLayout;
    this.productNameLL = productNameLL;
    this.productQuantityTxt = productQuantityTxt;
    this.productShipmentsChip = productShipmentsChip;
    this.productSubTitleTxt = productSubTitleTxt;
    this.productTitleTxt = productTitleTxt;
    this.quantityLL = quantityLL;
    this.shipmentsLL = shipmentsLL;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AggregatedProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params. Attaching is done
    // by hand below, and only when attachToParent is true; passing false leaves adding the row to
    // the caller, as a list that recycles rows needs.
    View root = inflater.inflate(R.layout.aggregated_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AggregatedProductItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures: each null lookup breaks out with id still
    // set to the ID just tried, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.aggregatedItemCostTxt;
      // findChildViewById searches the children of rootView and their descendants and casts the
      // match to the declared type; a view of another type under this ID raises ClassCastException
      // here rather than the missing-view error.
      AppCompatTextView aggregatedItemCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedItemCostTxt == null) {
        break missingId;
      }

      id = R.id.aggregatedItemPriceTxt;
      AppCompatTextView aggregatedItemPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedItemPriceTxt == null) {
        break missingId;
      }

      id = R.id.aggregatedItemTotalCostTxt;
      AppCompatTextView aggregatedItemTotalCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedItemTotalCostTxt == null) {
        break missingId;
      }

      id = R.id.aggregatedItemTotalPriceTxt;
      AppCompatTextView aggregatedItemTotalPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedItemTotalPriceTxt == null) {
        break missingId;
      }

      // Lookups run top to bottom and stop at the first miss: if both bottomWrapperLL and
      // shipmentsLL were absent, only bottomWrapperLL would be named in the exception.
      id = R.id.bottomWrapperLL;
      LinearLayout bottomWrapperLL = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapperLL == null) {
        break missingId;
      }

      id = R.id.costItemLL;
      LinearLayout costItemLL = ViewBindings.findChildViewById(rootView, id);
      if (costItemLL == null) {
        break missingId;
      }

      id = R.id.deleteRequestBtn;
      ImageButton deleteRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteRequestBtn == null) {
        break missingId;
      }

      id = R.id.otherPricesChip;
      Chip otherPricesChip = ViewBindings.findChildViewById(rootView, id);
      if (otherPricesChip == null) {
        break missingId;
      }

      id = R.id.otherPricesItemLL;
      LinearLayout otherPricesItemLL = ViewBindings.findChildViewById(rootView, id);
      if (otherPricesItemLL == null) {
        break missingId;
      }

      id = R.id.priceItemLL;
      LinearLayout priceItemLL = ViewBindings.findChildViewById(rootView, id);
      if (priceItemLL == null) {
        break missingId;
      }

      id = R.id.productConsumeTxt;
      AppCompatTextView productConsumeTxt = ViewBindings.findChildViewById(rootView, id);
      if (productConsumeTxt == null) {
        break missingId;
      }

      id = R.id.productDetailsLayout;
      LinearLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      // Taken from rootView by cast, not by ID, so this step cannot break out of the block; a root
      // that is not a SwipeLayout fails here with ClassCastException before the remaining lookups
      // run.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.productNameLL;
      LinearLayout productNameLL = ViewBindings.findChildViewById(rootView, id);
      if (productNameLL == null) {
        break missingId;
      }

      id = R.id.productQuantityTxt;
      Chip productQuantityTxt = ViewBindings.findChildViewById(rootView, id);
      if (productQuantityTxt == null) {
        break missingId;
      }

      id = R.id.productShipmentsChip;
      Chip productShipmentsChip = ViewBindings.findChildViewById(rootView, id);
      if (productShipmentsChip == null) {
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

      id = R.id.quantityLL;
      LinearLayout quantityLL = ViewBindings.findChildViewById(rootView, id);
      if (quantityLL == null) {
        break missingId;
      }

      id = R.id.shipmentsLL;
      LinearLayout shipmentsLL = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsLL == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; rootView is cast again for root, so
      // root and swipeLayout hold the same instance.
      return new AggregatedProductItemBinding((SwipeLayout) rootView, aggregatedItemCostTxt,
          aggregatedItemPriceTxt, aggregatedItemTotalCostTxt, aggregatedItemTotalPriceTxt,
          bottomWrapperLL, costItemLL, deleteRequestBtn, otherPricesChip, otherPricesItemLL,
          priceItemLL, productConsumeTxt, productDetailsLayout, productImg, swipeLayout,
          productNameLL, productQuantityTxt, productShipmentsChip, productSubTitleTxt,
          productTitleTxt, quantityLL, shipmentsLL);
    }
    // getResourceName maps the numeric ID to a readable name of the form package:id/entry, which
    // points the exception at the layout element to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
