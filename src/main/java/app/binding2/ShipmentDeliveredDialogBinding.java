/*
 * Binds the shipment_delivered_dialog layout, under a LinearLayout root, to nine views: text
 * views, two edit fields, a check box and a confirm button. inflate produces a detached tree, adds
 * it to parent only when asked, and passes it to bind, which searches each id in turn and stops at
 * the first one missing. Only after every lookup succeeds does the private constructor store the
 * views, so each public field is non-null once an instance exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ShipmentDeliveredDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout only after every child has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmChangeButton;

  @NonNull
  public final TextView cashDifferenceText;

  @NonNull
  public final CheckBox collectedCashCheckBox;

  /**
   * Typed EditText although its id is collectedCashTxt; the view in the layout must be an EditText
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText collectedCashEditText;

  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final TextView errorDetectedText;

  @NonNull
  public final TextView remainCashText;

  @NonNull
  public final TextView shipmentCodeText;

  @NonNull
  public final TextView titleText;

  private ShipmentDeliveredDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmChangeButton, @NonNull TextView cashDifferenceText,
      @NonNull CheckBox collectedCashCheckBox, @NonNull EditText collectedCashEditText,
      @NonNull EditText commentEditText, @NonNull TextView errorDetectedText,
      @NonNull TextView remainCashText, @NonNull TextView shipmentCodeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmChangeButton = confirmChangeButton;
    this.cashDifferenceText = cashDifferenceText;
    this.collectedCashCheckBox = collectedCashCheckBox;
    this.collectedCashEditText = collectedCashEditText;
    this.commentEditText = commentEditText;
    this.errorDetectedText = errorDetectedText;
    this.remainCashText = remainCashText;
    this.shipmentCodeText = shipmentCodeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentDeliveredDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View the layout root; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.shipment_delivered_dialog, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in ascending order of id name, from btnConfirmChange to txtTitle. Example: a layout
   * missing both commentTxt and txtTitle throws naming commentTxt only.
   */
  @NonNull
  public static ShipmentDeliveredDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnConfirmChange;
      Button confirmChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangeButton == null) {
        break missingId;
      }

      // The id is spelled cashDiffrenceTxt while the field is cashDifferenceText; the R.id
      // reference must match the layout's spelling, not the field's.
      id = R.id.cashDiffrenceTxt;
      TextView cashDifferenceText = ViewBindings.findChildViewById(rootView, id);
      if (cashDifferenceText == null) {
        break missingId;
      }

      // collectedCashCb and the next id, collectedCashTxt, are separate views, a check box and an
      // edit field; both must be present for bind to succeed.
      id = R.id.collectedCashCb;
      CheckBox collectedCashCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (collectedCashCheckBox == null) {
        break missingId;
      }

      id = R.id.collectedCashTxt;
      EditText collectedCashEditText = ViewBindings.findChildViewById(rootView, id);
      if (collectedCashEditText == null) {
        break missingId;
      }

      id = R.id.commentTxt;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.errorDetectedTxt;
      TextView errorDetectedText = ViewBindings.findChildViewById(rootView, id);
      if (errorDetectedText == null) {
        break missingId;
      }

      id = R.id.remainCashTxt;
      TextView remainCashText = ViewBindings.findChildViewById(rootView, id);
      if (remainCashText == null) {
        break missingId;
      }

      id = R.id.shipmentCodeTxt;
      TextView shipmentCodeText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCodeText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only with every view found; the root cast here can still throw ClassCastException.
      return new ShipmentDeliveredDialogBinding((LinearLayout) rootView, confirmChangeButton,
          cashDifferenceText, collectedCashCheckBox, collectedCashEditText, commentEditText,
          errorDetectedText, remainCashText, shipmentCodeText, titleText);
    }
    // id still holds the failing lookup's value, which getResourceName turns into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
