/*
 * Binds the fragment_order_basket layout, whose root is a NestedScrollView, to six typed child
 * fields. inflate builds the tree and calls bind, and bind can also take an existing tree. bind
 * checks each child ID in turn and throws on the first absent one, so an instance exists only when
 * all six are present. The instance holds no other state.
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

public final class FragmentOrderBasketBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView basketList;

  @NonNull
  public final TextView orderUrlHeaderText;

  @NonNull
  public final TextView orderUrlText;

  @NonNull
  public final TextView productsCountText;

  @NonNull
  public final TextView replaceOptionHeaderText;

  @NonNull
  public final TextView replaceOptionText;

  /**
   * Called only by bind with views already found, so no argument reaches it as null.
   */
  private FragmentOrderBasketBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView basketList, @NonNull TextView orderUrlHeaderText,
      @NonNull TextView orderUrlText, @NonNull TextView productsCountText,
      @NonNull TextView replaceOptionHeaderText, @NonNull TextView replaceOptionText) {
    this.rootView = rootView;
    this.basketList = basketList;
    this.orderUrlHeaderText = orderUrlHeaderText;
    this.orderUrlText = orderUrlText;
    this.productsCountText = productsCountText;
    this.replaceOptionHeaderText = replaceOptionHeaderText;
    this.replaceOptionText = replaceOptionText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is then added with
   * parent.addView.
   */
  @NonNull
  public static FragmentOrderBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives the root layout params from parent without adding it. The
    // add is done by hand just below so that bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_order_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the six children under rootView in the order written and returns them bound together. If
   * txtProductsCount is the only ID absent, all five earlier lookups succeed and the exception
   * names txtProductsCount.
   */
  @NonNull
  public static FragmentOrderBasketBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out to report its ID.
    int id;
    // A break from this block skips the return; id then holds the ID whose lookup came back null.
    missingId: {
      id = R.id.orderUrlHeaderTxt;
      TextView orderUrlHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (orderUrlHeaderText == null) {
        break missingId;
      }

      id = R.id.orderUrlTxt;
      TextView orderUrlText = ViewBindings.findChildViewById(rootView, id);
      if (orderUrlText == null) {
        break missingId;
      }

      id = R.id.replaceOptionHeadTxt;
      TextView replaceOptionHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (replaceOptionHeaderText == null) {
        break missingId;
      }

      id = R.id.replaceOptionTxt;
      TextView replaceOptionText = ViewBindings.findChildViewById(rootView, id);
      if (replaceOptionText == null) {
        break missingId;
      }

      id = R.id.rvBasketList;
      RecyclerView basketList = ViewBindings.findChildViewById(rootView, id);
      if (basketList == null) {
        break missingId;
      }

      id = R.id.txtProductsCount;
      TextView productsCountText = ViewBindings.findChildViewById(rootView, id);
      if (productsCountText == null) {
        break missingId;
      }

      // The NestedScrollView cast comes last, after every child has been found.
      return new FragmentOrderBasketBinding((NestedScrollView) rootView, basketList,
          orderUrlHeaderText, orderUrlText, productsCountText, replaceOptionHeaderText,
          replaceOptionText);
    }
    // Turns the failing int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
