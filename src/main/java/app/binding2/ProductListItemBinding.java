/*
 * Binds a product list row whose root is a SwipeLayout and exposes its buttons, text views, image
 * and containers as final fields. inflate creates the row detached, attaches it only on request,
 * and calls bind. bind finds 16 children by id and reuses the root itself as a 17th field,
 * productItemSL. It then builds the binding, or it throws a NullPointerException naming the first
 * missing id. getRoot and productItemSL hand out the same SwipeLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.pelnero.operation.R;

public final class ProductListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootSwipeLayout;

  /**
   * The field keeps the capitalised layout id name ProductPriceLL. The constructor parameter and
   * the local variable in bind use productPriceLL, so a search by field name finds only this line
   * and the assignment.
   */
  @NonNull
  public final LinearLayout ProductPriceLL;

  @NonNull
  public final LinearLayout bottomWrapperLL;

  @NonNull
  public final ImageButton deleteRequestBtn;

  @NonNull
  public final ImageButton editImageBtn;

  @NonNull
  public final ImageButton imageUpdateBtn;

  @NonNull
  public final ImageButton priceUpdateBtn;

  @NonNull
  public final AppCompatTextView productConsumeTxt;

  @NonNull
  public final AppCompatTextView productCostTxt;

  @NonNull
  public final RelativeLayout productDetailsLayout;

  @NonNull
  public final ImageView productImg;

  /**
   * This field is not looked up by id. bind fills it with the root view itself, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final SwipeLayout productItemSL;

  @NonNull
  public final AppCompatTextView productPriceTxt;

  @NonNull
  public final AppCompatTextView productQuantityTxt;

  @NonNull
  public final AppCompatTextView productSubTitleTxt;

  @NonNull
  public final AppCompatTextView productTitleTxt;

  @NonNull
  public final AppCompatTextView totalProductCostTxt;

  @NonNull
  public final AppCompatTextView totalProductPriceTxt;

  /**
   * The root is taken twice, once as rootView and once as swipeLayout. bind is the only caller and
   * passes the same SwipeLayout both times, so rootSwipeLayout and productItemSL always refer to
   * one view. Argument order must match the call at the end of bind, because several parameters
   * share a type.
   */
  private ProductListItemBinding(@NonNull SwipeLayout rootView, @NonNull LinearLayout productPriceLL,
      @NonNull LinearLayout bottomWrapperLL, @NonNull ImageButton deleteRequestBtn,
      @NonNull ImageButton editImageBtn, @NonNull ImageButton imageUpdateBtn,
      @NonNull ImageButton priceUpdateBtn, @NonNull AppCompatTextView productConsumeTxt,
      @NonNull AppCompatTextView productCostTxt, @NonNull RelativeLayout productDetailsLayout,
      @NonNull ImageView productImg,
      @NonNull SwipeLayout swipeLayout, @NonNull AppCompatTextView productPriceTxt,
      @NonNull AppCompatTextView productQuantityTxt, @NonNull AppCompatTextView productSubTitleTxt,
      @NonNull AppCompatTextView productTitleTxt, @NonNull AppCompatTextView totalProductCostTxt,
      @NonNull AppCompatTextView totalProductPriceTxt) {
    this.rootSwipeLayout = rootView;
    this.ProductPriceLL = productPriceLL;
    this.bottomWrapperLL = bottomWrapperLL;
    this.deleteRequestBtn = deleteRequestBtn;
    this.editImageBtn = editImageBtn;
    this.imageUpdateBtn = imageUpdateBtn;
    this.priceUpdateBtn = priceUpdateBtn;
    this.productConsumeTxt = productConsumeTxt;
    this.productCostTxt = productCostTxt;
    this.productDetailsLayout = productDetailsLayout;
    this.productImg = productImg;
    // Because productItemSL is assigned from swipeLayout rather than from a child lookup, swipe
    // actions on it act on the whole row root.
    this.productItemSL = swipeLayout;
    this.productPriceTxt = productPriceTxt;
    this.productQuantityTxt = productQuantityTxt;
    this.productSubTitleTxt = productSubTitleTxt;
    this.productTitleTxt = productTitleTxt;
    this.totalProductCostTxt = totalProductCostTxt;
    this.totalProductPriceTxt = totalProductPriceTxt;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootSwipeLayout;
  }

  @NonNull
  public static ProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with the parent for layout params but is not attached. A list adapter
    // normally passes false here and lets the list add the row.
    View root = inflater.inflate(R.layout.product_list_item, parent, false);
    // If attachToParent is true, parent must be non-null. A later missing child still throws after
    // the row has been added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can wrap a row inflated elsewhere, but only if its root is a SwipeLayout that contains
   * every required id.
   */
  @NonNull
  public static ProductListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each check sets id first and breaks out on null. After the block, id therefore names the
      // first missing view, and no later lookup runs.
      id = R.id.ProductPriceLL;
      LinearLayout productPriceLL = ViewBindings.findChildViewById(rootView, id);
      if (productPriceLL == null) {
        break missingId;
      }

      id = R.id.bottomWrapperLL;
      LinearLayout bottomWrapperLL = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapperLL == null) {
        break missingId;
      }

      id = R.id.deleteRequestBtn;
      ImageButton deleteRequestBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteRequestBtn == null) {
        break missingId;
      }

      id = R.id.editImageBtn;
      ImageButton editImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (editImageBtn == null) {
        break missingId;
      }

      id = R.id.imageUpdateBtn;
      ImageButton imageUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdateBtn == null) {
        break missingId;
      }

      id = R.id.priceUpdateBtn;
      ImageButton priceUpdateBtn = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdateBtn == null) {
        break missingId;
      }

      id = R.id.productConsumeTxt;
      AppCompatTextView productConsumeTxt = ViewBindings.findChildViewById(rootView, id);
      if (productConsumeTxt == null) {
        break missingId;
      }

      id = R.id.productCostTxt;
      AppCompatTextView productCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (productCostTxt == null) {
        break missingId;
      }

      id = R.id.productDetailsLayout;
      RelativeLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      // The cast sits between the lookups. If rootView is not a SwipeLayout, it throws
      // ClassCastException here, after the first ten children were found, rather than the
      // missing-view error.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.productPriceTxt;
      AppCompatTextView productPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (productPriceTxt == null) {
        break missingId;
      }

      id = R.id.productQuantityTxt;
      AppCompatTextView productQuantityTxt = ViewBindings.findChildViewById(rootView, id);
      if (productQuantityTxt == null) {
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

      id = R.id.totalProductCostTxt;
      AppCompatTextView totalProductCostTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalProductCostTxt == null) {
        break missingId;
      }

      id = R.id.totalProductPriceTxt;
      AppCompatTextView totalProductPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalProductPriceTxt == null) {
        break missingId;
      }

      // This cast repeats the one above on the same view and cannot fail once that one has passed.
      // Both arguments end up as the same object.
      return new ProductListItemBinding((SwipeLayout) rootView, productPriceLL, bottomWrapperLL,
          deleteRequestBtn, editImageBtn, imageUpdateBtn, priceUpdateBtn, productConsumeTxt,
          productCostTxt, productDetailsLayout, productImg, swipeLayout, productPriceTxt,
          productQuantityTxt, productSubTitleTxt, productTitleTxt, totalProductCostTxt,
          totalProductPriceTxt);
    }
    // Example: if productImg is absent, the first nine lookups succeed and id stays
    // R.id.productImg. The cast above is never reached, and the message ends with the id's name in
    // package:id/productImg form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
