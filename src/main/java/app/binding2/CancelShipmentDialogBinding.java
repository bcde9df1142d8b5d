/*
 * Wraps the inflated cancel-shipment dialog layout and exposes its two buttons, a RecyclerView and
 * three text views as final fields. inflate builds the layout without attaching it, adds it to the
 * parent only on request, and then passes the root to bind. bind looks up each child by id in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find. getRoot returns the same ConstraintLayout that bind searched.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class CancelShipmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirmChange;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final TextView shipmentCodeTxt;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private CancelShipmentDialogBinding(@NonNull ConstraintLayout rootConstraintLayout,
      @NonNull Button btnBack, @NonNull Button btnConfirmChange, @NonNull RecyclerView rvReasons,
      @NonNull TextView shipmentCodeTxt, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootConstraintLayout = rootConstraintLayout;
    this.btnBack = btnBack;
    this.btnConfirmChange = btnConfirmChange;
    this.rvReasons = rvReasons;
    this.shipmentCodeTxt = shipmentCodeTxt;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootConstraintLayout;
  }

  @NonNull
  public static CancelShipmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params without
    // adding the view, so bind always receives the inflated root itself. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.cancel_shipment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelShipmentDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before its lookup and breaks out on null, so after the block id names the
    // first view not found. The remaining lookups are skipped.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirmChange;
      Button btnConfirmChange = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChange == null) {
        break missingId;
      }

      id = R.id.rvReasons;
      RecyclerView rvReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.shipmentCodeTxt;
      TextView shipmentCodeTxt = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCodeTxt == null) {
        break missingId;
      }

      // These two ids are read from a different R class than the other four, but the search still
      // runs only under rootView.
      id = com.instabug.all.R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = com.instabug.all.R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new CancelShipmentDialogBinding((ConstraintLayout) rootView, btnBack, btnConfirmChange,
          rvReasons, shipmentCodeTxt, textView4, textView5);
    }
    // Example: if rvReasons is absent, id is R.id.rvReasons here, and the message ends with its
    // resource name in package:id/rvReasons form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
