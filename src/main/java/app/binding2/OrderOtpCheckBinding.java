/*
 * Binds the dialog_order_otp_check layout, whose root is a ScrollView, to five required child
 * views: a close icon, a PinEntryEditText, an error text, a MaterialButton and a resend text.
 * inflate builds the tree and passes the root to bind. bind resolves the children in order and
 * only then calls the private constructor, so a constructed binding has every field set. A missing
 * child raises a NullPointerException carrying the absent id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

public final class OrderOtpCheckBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView tvCodeError;

  /**
   * Holds the PinEntryEditText found under the cydeTorEt id; the constructor receives it as
   * otpInput.
   */
  @NonNull
  public final PinEntryEditText cydeTorEt;

  @NonNull
  public final MaterialButton openIntercomButton;

  @NonNull
  public final TextView resendCode;

  /**
   * Parameter order differs from field declaration order: codeError comes after otpInput here, so
   * a call must follow this parameter list rather than the field list.
   */
  private OrderOtpCheckBinding(@NonNull ScrollView rootView, @NonNull ImageView closeIcon,
      @NonNull PinEntryEditText otpInput, @NonNull TextView codeError,
      @NonNull MaterialButton openIntercomButton, @NonNull TextView resendCode) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.cydeTorEt = otpInput;
    this.tvCodeError = codeError;
    this.openIntercomButton = openIntercomButton;
    this.resendCode = resendCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderOtpCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the ScrollView root itself. addView
    // below attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_otp_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderOtpCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.cydeTorEt;
      PinEntryEditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.tvCodeError;
      TextView codeError = ViewBindings.findChildViewById(rootView, id);
      if (codeError == null) {
        break missingId;
      }

      id = R.id.tvOpenIntercom;
      MaterialButton openIntercomButton = ViewBindings.findChildViewById(rootView, id);
      if (openIntercomButton == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      return new OrderOtpCheckBinding((ScrollView) rootView, closeIcon, otpInput, codeError,
          openIntercomButton, resendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
