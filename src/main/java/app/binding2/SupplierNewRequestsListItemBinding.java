/*
 * Binds the supplier_new_requests_list_item layout to three typed text views for delivery time,
 * remaining time and total cost. inflate builds the item from the layout and passes its root to
 * bind. bind looks up the three children in order and returns a binding holding them, or throws a
 * NullPointerException naming the first id it could not find. The LinearLayout root is kept for
 * getRoot.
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

public final class SupplierNewRequestsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryTimeText;

  @NonNull
  public final TextView remainTimeText;

  @NonNull
  public final TextView totalCostText;

  /**
   * All three text parameters share a type, so the argument order in bind is the only thing tying
   * each view to its field.
   */
  private SupplierNewRequestsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryTimeText, @NonNull TextView remainTimeText,
      @NonNull TextView totalCostText) {
    this.rootView = rootView;
    this.deliveryTimeText = deliveryTimeText;
    this.remainTimeText = remainTimeText;
    this.totalCostText = totalCostText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierNewRequestsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root, which bind needs. The parent is only
    // joined by the optional addView below.
    View root = inflater.inflate(R.layout.supplier_new_requests_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplierNewRequestsListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // For example, if SuppNewRequestsRemainTimeTxt is missing, the delivery time lookup succeeds,
    // id becomes that id, the total cost lookup is skipped, and the message names the remaining
    // time view.
    missingId: {
      id = R.id.SuppNewRequestsDeliveryTimeTxt;
      TextView deliveryTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeText == null) {
        break missingId;
      }

      id = R.id.SuppNewRequestsRemainTimeTxt;
      TextView remainTimeText = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeText == null) {
        break missingId;
      }

      id = R.id.SuppNewRequestsTotalCostTxt;
      TextView totalCostText = ViewBindings.findChildViewById(rootView, id);
      if (totalCostText == null) {
        break missingId;
      }

      // Reached only when all three texts were found. The root must be a LinearLayout for the cast
      // to succeed.
      return new SupplierNewRequestsListItemBinding((LinearLayout) rootView, deliveryTimeText,
          remainTimeText, totalCostText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
