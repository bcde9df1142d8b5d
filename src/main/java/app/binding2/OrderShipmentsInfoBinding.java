/*
 * Binds fragment_order_shipments_info, a LinearLayout root holding a single RecyclerView,
 * rvShipmentsList. inflate builds the tree and calls bind, which resolves that one id and returns
 * the binding. When the list is absent, bind throws a NullPointerException naming rvShipmentsList.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class OrderShipmentsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvShipmentsList;

  private OrderShipmentsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvShipmentsList) {
    this.rootView = rootView;
    this.rvShipmentsList = rvShipmentsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderShipmentsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting parent shape root's
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_shipments_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderShipmentsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvShipmentsList;
      RecyclerView rvShipmentsList = ViewBindings.findChildViewById(rootView, id);
      if (rvShipmentsList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even if the list was
      // found.
      return new OrderShipmentsInfoBinding((LinearLayout) rootView, rvShipmentsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
