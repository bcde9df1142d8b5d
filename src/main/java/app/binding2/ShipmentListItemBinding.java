/*
 * Binds the shipment_list_item layout to six child views under a LinearLayout root: a selection
 * check box, two image buttons and three text views. inflate produces the tree detached, adds it
 * to parent only on request, and passes it to bind. bind looks up each child by id, stops at the
 * first one missing, and builds the instance only when all are found, so every public field is
 * non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ShipmentListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout only after all six lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final ImageButton driverAssignedButton;

  @NonNull
  public final ImageButton shopperAssignedButton;

  @NonNull
  public final TextView clientNameText;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final TextView shipmentCodeText;

  private ShipmentListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox selectCheckBox, @NonNull ImageButton driverAssignedButton,
      @NonNull ImageButton shopperAssignedButton, @NonNull TextView clientNameText,
      @NonNull TextView orderStatusText, @NonNull TextView shipmentCodeText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.driverAssignedButton = driverAssignedButton;
    this.shopperAssignedButton = shopperAssignedButton;
    this.clientNameText = clientNameText;
    this.orderStatusText = orderStatusText;
    this.shipmentCodeText = shipmentCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the returned View is the row itself; a list adapter would usually
    // pass its parent with attachToParent false too.
    View root = inflater.inflate(R.layout.shipment_list_item, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are searched in ascending order of name, checkbox_select first and tvShipmentCode last;
   * the first miss decides the message. Example: if driverAssignedIB and tvOrderStatus are both
   * absent, only driverAssignedIB is reported.
   */
  @NonNull
  public static ShipmentListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // A view with this id that is not a CheckBox fails with ClassCastException at this
      // assignment, not with the missing-view error.
      id = R.id.checkbox_select;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.driverAssignedIB;
      ImageButton driverAssignedButton = ViewBindings.findChildViewById(rootView, id);
      if (driverAssignedButton == null) {
        break missingId;
      }

      id = R.id.shopperAssignedIB;
      ImageButton shopperAssignedButton = ViewBindings.findChildViewById(rootView, id);
      if (shopperAssignedButton == null) {
        break missingId;
      }

      id = R.id.tvClientName;
      TextView clientNameText = ViewBindings.findChildViewById(rootView, id);
      if (clientNameText == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView orderStatusText = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = R.id.tvShipmentCode;
      TextView shipmentCodeText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCodeText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the root cast on this line can still
      // throw ClassCastException.
      return new ShipmentListItemBinding((LinearLayout) rootView, selectCheckBox,
          driverAssignedButton, shopperAssignedButton, clientNameText, orderStatusText,
          shipmentCodeText);
    }
    // id names the lookup that failed, and getResourceName gives its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
