/*
 * Binds the view-by choice dialog: a LinearLayout root holding cancel and confirm buttons, their
 * container, two LiquidRadioButton options and a RadioGroup. inflate builds the tree and calls
 * bind. bind resolves the six children in order and either returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

import me.omidh.liquidradiobutton.LiquidRadioButton;

public final class ViewByDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout confirmChangeBtnsLinear;

  /**
   * Typed as LiquidRadioButton, so the view with this ID in the layout must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LiquidRadioButton orderRadioBtn;

  @NonNull
  public final LiquidRadioButton shipmentsRadioBtn;

  /**
   * Held separately from the two buttons; this binding neither reads nor sets which option is
   * checked, leaving selection handling to the caller.
   */
  @NonNull
  public final RadioGroup viewByRadioGroup;

  private ViewByDialogBinding(@NonNull LinearLayout root, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout confirmChangeBtnsLinear,
      @NonNull LiquidRadioButton orderRadioBtn, @NonNull LiquidRadioButton shipmentsRadioBtn,
      @NonNull RadioGroup viewByRadioGroup) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.confirmChangeBtnsLinear = confirmChangeBtnsLinear;
    this.orderRadioBtn = orderRadioBtn;
    this.shipmentsRadioBtn = shipmentsRadioBtn;
    this.viewByRadioGroup = viewByRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewByDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; adding the view to it happens below and
    // only when requested.
    View root = inflater.inflate(R.layout.view_by_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewByDialogBinding bind(@NonNull View rootView) {
    int id;
    // The block exits early on any null lookup, leaving id at the failing view. With orderRadioBtn
    // missing, the message names orderRadioBtn and no later lookup runs.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.confirmChangeBtnsLinear;
      LinearLayout confirmChangeBtnsLinear = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangeBtnsLinear == null) {
        break missingId;
      }

      id = R.id.orderRadioBtn;
      LiquidRadioButton orderRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderRadioBtn == null) {
        break missingId;
      }

      id = R.id.shipmentsRadioBtn;
      LiquidRadioButton shipmentsRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsRadioBtn == null) {
        break missingId;
      }

      id = R.id.viewByRadioGroup;
      RadioGroup viewByRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewByRadioGroup == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, matching the type getRoot declares.
      return new ViewByDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          confirmChangeBtnsLinear, orderRadioBtn, shipmentsRadioBtn, viewByRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
