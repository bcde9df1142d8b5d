/*
 * Collects the views of the dialog_confirm_shipment_cancellation layout into one object. These are
 * two buttons, two divider views and a group of text views whose names pair order, delivery,
 * discount and total values with before-edit and after-edit columns. Callers either call inflate,
 * which inflates the layout and passes its root to bind, or call bind on an existing view. bind
 * runs one lookup per field in a fixed sequence and throws on the first ID it cannot find. A
 * returned binding therefore has every field set, and the root is cast to LinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ShipmentCancellationDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Unlike some bindings, no public field repeats the root.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirmChange;

  /**
   * Declared as plain View, so whatever widget class carries this ID is accepted without a type
   * check. The same holds for divider2.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Each remaining field is a TextView found by the ID of the same name. A view with that ID but
   * another type fails at assignment in bind, not at the null check.
   */
  @NonNull
  public final TextView tvAfterEditTitle;

  @NonNull
  public final TextView tvBeforeEditTitle;

  @NonNull
  public final TextView tvCancelTitle;

  @NonNull
  public final TextView tvCancelWarning;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDeliveryValueAfterEdit;

  @NonNull
  public final TextView tvDeliveryValueBeforeEdit;

  @NonNull
  public final TextView tvDeliveryValueTitle;

  @NonNull
  public final TextView tvDetailsTitle;

  @NonNull
  public final TextView tvDiscountValueAfterEdit;

  @NonNull
  public final TextView tvDiscountValueBeforeEdit;

  @NonNull
  public final TextView tvDiscountValueTitle;

  @NonNull
  public final TextView tvOrderValueAfterEdit;

  @NonNull
  public final TextView tvOrderValueBeforeEdit;

  @NonNull
  public final TextView tvOrderValueTitle;

  @NonNull
  public final TextView tvShipmentCode;

  @NonNull
  public final TextView tvTotalValueAfterEdit;

  @NonNull
  public final TextView tvTotalValueBeforeEdit;

  @NonNull
  public final TextView tvTotalValueTitle;

  /**
   * Only bind calls this. The parameters follow the same order as the fields, which is
   * alphabetical by ID after the root.
   */
  private ShipmentCancellationDialogBinding(@NonNull LinearLayout root, @NonNull Button btnBack,
      @NonNull Button btnConfirmChange, @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView tvAfterEditTitle, @NonNull TextView tvBeforeEditTitle,
      @NonNull TextView tvCancelTitle, @NonNull TextView tvCancelWarning, @NonNull TextView tvClose,
      @NonNull TextView tvDeliveryValueAfterEdit, @NonNull TextView tvDeliveryValueBeforeEdit,
      @NonNull TextView tvDeliveryValueTitle, @NonNull TextView tvDetailsTitle,
      @NonNull TextView tvDiscountValueAfterEdit, @NonNull TextView tvDiscountValueBeforeEdit,
      @NonNull TextView tvDiscountValueTitle, @NonNull TextView tvOrderValueAfterEdit,
      @NonNull TextView tvOrderValueBeforeEdit, @NonNull TextView tvOrderValueTitle,
      @NonNull TextView tvShipmentCode, @NonNull TextView tvTotalValueAfterEdit,
      @NonNull TextView tvTotalValueBeforeEdit, @NonNull TextView tvTotalValueTitle) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnConfirmChange = btnConfirmChange;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.tvAfterEditTitle = tvAfterEditTitle;
    this.tvBeforeEditTitle = tvBeforeEditTitle;
    this.tvCancelTitle = tvCancelTitle;
    this.tvCancelWarning = tvCancelWarning;
    this.tvClose = tvClose;
    this.tvDeliveryValueAfterEdit = tvDeliveryValueAfterEdit;
    this.tvDeliveryValueBeforeEdit = tvDeliveryValueBeforeEdit;
    this.tvDeliveryValueTitle = tvDeliveryValueTitle;
    this.tvDetailsTitle = tvDetailsTitle;
    this.tvDiscountValueAfterEdit = tvDiscountValueAfterEdit;
    this.tvDiscountValueBeforeEdit = tvDiscountValueBeforeEdit;
    this.tvDiscountValueTitle = tvDiscountValueTitle;
    this.tvOrderValueAfterEdit = tvOrderValueAfterEdit;
    this.tvOrderValueBeforeEdit = tvOrderValueBeforeEdit;
    this.tvOrderValueTitle = tvOrderValueTitle;
    this.tvShipmentCode = tvShipmentCode;
    this.tvTotalValueAfterEdit = tvTotalValueAfterEdit;
    this.tvTotalValueBeforeEdit = tvTotalValueBeforeEdit;
    this.tvTotalValueTitle = tvTotalValueTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShipmentCancellationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so bind always receives the layout's own root rather than parent. When
    // attachToParent is true, parent must be non-null because the next step dereferences it.
    View root = inflater.inflate(R.layout.dialog_confirm_shipment_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentCancellationDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Because it is reassigned before each lookup, a break leaves it
    // naming the missing view.
    int id;
    // The labeled block is the only failure path. Each null check breaks here, and falling out of
    // the block leads straight to the exception.
    missingId: {
      id = R.id.btnBack;
      // The lookups run in the order written. When several views are missing, only the first one
      // in this sequence is reported, and fixing it may reveal the next.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirmChange;
      Button btnConfirmChange = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChange == null) {
        break missingId;
      }

      id = R.id.divider1;
      // Assigned to View, so no narrowing cast happens here. Only a missing ID can fail this step.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tvAfterEditTitle;
      // The generic lookup is cast to TextView on assignment. A view of another type with this ID
      // throws ClassCastException here instead of reaching the missing-view message.
      TextView tvAfterEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterEditTitle == null) {
        break missingId;
      }

      id = R.id.tvBeforeEditTitle;
      TextView tvBeforeEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeEditTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelTitle;
      TextView tvCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelWarning;
      TextView tvCancelWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelWarning == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDeliveryValueAfterEdit;
      TextView tvDeliveryValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvDeliveryValueBeforeEdit;
      TextView tvDeliveryValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvDeliveryValueTitle;
      TextView tvDeliveryValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryValueTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailsTitle;
      TextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountValueAfterEdit;
      TextView tvDiscountValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvDiscountValueBeforeEdit;
      TextView tvDiscountValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvDiscountValueTitle;
      TextView tvDiscountValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderValueAfterEdit;
      TextView tvOrderValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvOrderValueBeforeEdit;
      TextView tvOrderValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvOrderValueTitle;
      TextView tvOrderValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValueTitle == null) {
        break missingId;
      }

      id = R.id.tvShipmentCode;
      TextView tvShipmentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentCode == null) {
        break missingId;
      }

      id = R.id.tvTotalValueAfterEdit;
      TextView tvTotalValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvTotalValueBeforeEdit;
      TextView tvTotalValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvTotalValueTitle;
      TextView tvTotalValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueTitle == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order. Most share the TextView type, so
      // swapping two would compile and silently bind fields to the wrong views. The root cast
      // throws if rootView is not a LinearLayout.
      return new ShipmentCancellationDialogBinding((LinearLayout) rootView, btnBack, btnConfirmChange,
          divider1, divider2, tvAfterEditTitle, tvBeforeEditTitle, tvCancelTitle, tvCancelWarning,
          tvClose, tvDeliveryValueAfterEdit, tvDeliveryValueBeforeEdit, tvDeliveryValueTitle,
          tvDetailsTitle, tvDiscountValueAfterEdit, tvDiscountValueBeforeEdit, tvDiscountValueTitle,
          tvOrderValueAfterEdit, tvOrderValueBeforeEdit, tvOrderValueTitle, tvShipmentCode,
          tvTotalValueAfterEdit, tvTotalValueBeforeEdit, tvTotalValueTitle);
    }
    // Turns the saved numeric ID into its resource name. Example: if tvClose were missing, the
    // message would end with the full name of R.id.tvClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
