/*
 * Binds the dialog_share_invoice layout to typed fields: two material buttons, the constraint
 * layout holding the bottom actions, and a title text. inflate turns the layout into views and
 * gives the root to bind. bind looks up four children by id in order and stops at the first one
 * missing, throwing a NullPointerException that names it. A successful bind keeps the LinearLayout
 * root for getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

public final class DialogShareInvoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton openInvoiceButton;

  @NonNull
  public final MaterialButton shareWhatsappButton;

  /**
   * Bound to clBottomCTAs. It is looked up after both buttons, so a layout missing a button fails
   * before this lookup runs.
   */
  @NonNull
  public final ConstraintLayout bottomActions;

  @NonNull
  public final TextView titleText;

  private DialogShareInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton openInvoiceButton, @NonNull MaterialButton shareWhatsappButton,
      @NonNull ConstraintLayout bottomActions, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.openInvoiceButton = openInvoiceButton;
    this.shareWhatsappButton = shareWhatsappButton;
    this.bottomActions = bottomActions;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the layout root rather than the parent. The manual
    // addView then attaches it only when requested.
    View root = inflater.inflate(R.layout.dialog_share_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The first null lookup breaks out of this block and leaves id at that lookup's id. For
    // example, a missing tvTitle passes the three earlier checks, and the message names tvTitle.
    missingId: {
      id = R.id.btnOpenInvoice;
      MaterialButton openInvoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (openInvoiceButton == null) {
        break missingId;
      }

      id = R.id.btnShareOnWhatsapp;
      MaterialButton shareWhatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsappButton == null) {
        break missingId;
      }

      id = R.id.clBottomCTAs;
      ConstraintLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached when all four views were found. The root must be a LinearLayout for the cast
      // to succeed.
      return new DialogShareInvoiceBinding((LinearLayout) rootView, openInvoiceButton,
          shareWhatsappButton, bottomActions, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
