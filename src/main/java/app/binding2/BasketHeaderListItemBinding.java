/*
 * Wraps the basket_header_list_item layout, a LinearLayout root with one required header text.
 * inflate creates the view and calls bind, which fetches the text by id and returns the binding,
 * or throws with the id's resource name when it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class BasketHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView basketHeaderTxt;

  private BasketHeaderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView basketHeaderTxt) {
    this.rootView = rootView;
    this.basketHeaderTxt = basketHeaderTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.basket_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketHeaderListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.basketHeaderTxt;
      TextView basketHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks to the error path with id still set to R.id.basketHeaderTxt.
      if (basketHeaderTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BasketHeaderListItemBinding((LinearLayout) rootView, basketHeaderTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
