/*
 * Binds an already built view tree with a LinearLayout root to typed fields for a phone number
 * field, its error text, a logo, a terms checkbox with its text and two welcome labels. Callers
 * obtain instances only through bind, which checks seven child IDs in turn and throws
 * NullPointerException on the first absent one. The root is stored twice, as the private root and
 * as the public phoneNumberLayout, so both refer to the same view.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class PhoneNumberInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView welcomeLabel;

  @NonNull
  public final TextView welcomeSubLabel;

  /**
   * Parameter names differ from the field names they fill; for example, container becomes
   * phoneNumberLayout and termsText becomes tvAgreement, so match arguments by position.
   */
  private PhoneNumberInputBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText phoneNumberInput, @NonNull TextView phoneNumberErrorText,
      @NonNull ImageView logoImage, @NonNull CheckBox termsCheckBox, @NonNull TextView termsText,
      @NonNull TextView welcomeLabel, @NonNull TextView welcomeSubLabel) {
    this.rootView = rootView;
    this.phoneNumberLayout = container;
    this.etPhoneNumber = phoneNumberInput;
    this.tvPhoneError = phoneNumberErrorText;
    this.logoImage = logoImage;
    this.cbTerms = termsCheckBox;
    this.tvAgreement = termsText;
    this.welcomeLabel = welcomeLabel;
    this.welcomeSubLabel = welcomeSubLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the bound children of rootView or throws naming the first ID not found, checked in the
   * order written below.
   */
  @NonNull
  public static PhoneNumberInputBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out to report its ID.
    int id;
    // A failed check breaks out of this block, past the return, leaving id set to the ID that was
    // not found.
    missingId: {
      id = R.id.etPhoneNumber;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.ivSaryLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.phoneNumberErrorTV;
      TextView phoneNumberErrorText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberErrorText == null) {
        break missingId;
      }

      // This cast runs after only three lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the last four children are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.termsConditionCB;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsConditionTxt;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tvLabelWelcome;
      TextView welcomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelWelcome2;
      TextView welcomeSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubLabel == null) {
        break missingId;
      }

      // container appears twice: once as the root and once as phoneNumberLayout.
      return new PhoneNumberInputBinding(container, container, phoneNumberInput,
          phoneNumberErrorText, logoImage, termsCheckBox, termsText, welcomeLabel, welcomeSubLabel);
    }
    // Resolves the failing int ID to its resource name for the exception message, for example one
    // ending in id/termsConditionCB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
