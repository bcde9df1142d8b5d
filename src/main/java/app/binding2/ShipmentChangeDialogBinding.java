/*
 * Binds the shipment change dialog layout R.layout.shipment_change_dialog, exposing a confirm
 * button, a title, a status list and a code text over a RelativeLayout root. There is only the
 * three-argument inflate, which inflates, optionally attaches and passes the root to bind. bind
 * resolves the four views in order and throws on the first one absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ShipmentChangeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.btnConfirmChange; dialogTitle and shipmentCode below come from dialogTitleTxt
   * and shipmentCodeTxt.
   */
  @NonNull
  public final Button confirmChangeButton;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Filled from R.id.rvStatuses.
   */
  @NonNull
  public final RecyclerView statusList;

  @NonNull
  public final TextView shipmentCode;

  private ShipmentChangeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmChangeButton, @NonNull TextView dialogTitle,
      @NonNull RecyclerView statusList, @NonNull TextView shipmentCode) {
    this.rootView = rootView;
    this.confirmChangeButton = confirmChangeButton;
    this.dialogTitle = dialogTitle;
    this.statusList = statusList;
    this.shipmentCode = shipmentCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.shipment_change_dialog, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentChangeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // A null from any lookup breaks here with id naming that view; reaching the return means all
    // four were found.
    missingId: {
      id = R.id.btnConfirmChange;
      Button confirmChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangeButton == null) {
        break missingId;
      }

      id = R.id.dialogTitleTxt;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rvStatuses;
      RecyclerView statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = R.id.shipmentCodeTxt;
      TextView shipmentCode = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ShipmentChangeDialogBinding((RelativeLayout) rootView, confirmChangeButton,
          dialogTitle, statusList, shipmentCode);
    }
    // For example, if rvStatuses is missing, the two earlier lookups succeed, id is
    // R.id.rvStatuses, and the message ends with a name of the form package:id/rvStatuses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
