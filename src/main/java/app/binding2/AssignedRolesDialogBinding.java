/*
 * Wraps the assigned_roles_dialog layout, whose LinearLayout root holds two row layouts with their
 * texts plus a shipment code text. inflate builds the view tree and passes its root to bind. bind
 * looks up each required child by id and either returns a binding holding all five children or
 * throws naming the first one not found. Callers then read the public fields instead of searching
 * the tree again.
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

public final class AssignedRolesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout assignedDriverLL;

  @NonNull
  public final TextView assignedDriverTxt;

  @NonNull
  public final LinearLayout assignedShopperLL;

  @NonNull
  public final TextView assignedShopperTxt;

  @NonNull
  public final TextView shipmentCodeTxt;

  private AssignedRolesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout assignedDriverLL, @NonNull TextView assignedDriverTxt,
      @NonNull LinearLayout assignedShopperLL, @NonNull TextView assignedShopperTxt,
      @NonNull TextView shipmentCodeTxt) {
    this.rootView = rootView;
    this.assignedDriverLL = assignedDriverLL;
    this.assignedDriverTxt = assignedDriverTxt;
    this.assignedShopperLL = assignedShopperLL;
    this.assignedShopperTxt = assignedShopperTxt;
    this.shipmentCodeTxt = shipmentCodeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignedRolesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, when given, only supplies layout parameters; attaching happens in the next
    // step so it stays optional, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.assigned_roles_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignedRolesDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Any failed lookup breaks out of this block to the error path below and skips the return.
    // Lookups run in field order, so if assignedDriverLL is found but assignedDriverTxt is not, id
    // still equals R.id.assignedDriverTxt and that name is reported.
    missingId: {
      id = R.id.assignedDriverLL;
      LinearLayout assignedDriverLL = ViewBindings.findChildViewById(rootView, id);
      if (assignedDriverLL == null) {
        break missingId;
      }

      id = R.id.assignedDriverTxt;
      TextView assignedDriverTxt = ViewBindings.findChildViewById(rootView, id);
      if (assignedDriverTxt == null) {
        break missingId;
      }

      id = R.id.assignedShopperLL;
      LinearLayout assignedShopperLL = ViewBindings.findChildViewById(rootView, id);
      if (assignedShopperLL == null) {
        break missingId;
      }

      id = R.id.assignedShopperTxt;
      TextView assignedShopperTxt = ViewBindings.findChildViewById(rootView, id);
      if (assignedShopperTxt == null) {
        break missingId;
      }

      id = R.id.shipmentCodeTxt;
      TextView shipmentCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCodeTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new AssignedRolesDialogBinding((LinearLayout) rootView, assignedDriverLL,
          assignedDriverTxt, assignedShopperLL, assignedShopperTxt, shipmentCodeTxt);
    }
    // Reached only after a break; the numeric id is turned into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
