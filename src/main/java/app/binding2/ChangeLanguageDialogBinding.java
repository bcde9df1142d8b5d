/*
 * Wraps the change_language_dialog layout so callers reach its seven named views through typed
 * fields: two LiquidRadioButton options, a RadioGroup, a confirm text, a button row and two
 * buttons. inflate builds the view tree and hands it to bind. bind looks up each view by id, stops
 * at the first one it cannot find and throws; otherwise it passes all of them to the private
 * constructor. Because only bind calls that constructor, every public field is non-null once an
 * instance exists. getRoot returns the LinearLayout the tree was bound from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

import me.omidh.liquidradiobutton.LiquidRadioButton;

public final class ChangeLanguageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LiquidRadioButton arabicRadioBtn;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout confirmChangeBtnsLinear;

  @NonNull
  public final TextView confirmChangeTxt;

  @NonNull
  public final LiquidRadioButton englishRadioBtn;

  @NonNull
  public final RadioGroup languageRadioGroup;

  private ChangeLanguageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LiquidRadioButton arabicRadioBtn, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull LinearLayout confirmChangeBtnsLinear,
      @NonNull TextView confirmChangeTxt, @NonNull LiquidRadioButton englishRadioBtn,
      @NonNull RadioGroup languageRadioGroup) {
    this.rootView = rootView;
    this.arabicRadioBtn = arabicRadioBtn;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.confirmChangeBtnsLinear = confirmChangeBtnsLinear;
    this.confirmChangeTxt = confirmChangeTxt;
    this.englishRadioBtn = englishRadioBtn;
    this.languageRadioGroup = languageRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeLanguageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: parent still supplies layout params for root without attaching
    // it, and the addView below does the attaching. A true attachToParent with a null parent
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.change_language_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeLanguageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the view that was not
    // found; when several are absent, the first in this order is reported.
    missingId: {
      id = R.id.arabicRadioBtn;
      LiquidRadioButton arabicRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (arabicRadioBtn == null) {
        break missingId;
      }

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

      id = R.id.confirmChangeTxt;
      TextView confirmChangeTxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangeTxt == null) {
        break missingId;
      }

      id = R.id.englishRadioBtn;
      LiquidRadioButton englishRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (englishRadioBtn == null) {
        break missingId;
      }

      id = R.id.languageRadioGroup;
      RadioGroup languageRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageRadioGroup == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new ChangeLanguageDialogBinding((LinearLayout) rootView, arabicRadioBtn, btnCancel,
          btnConfirm, confirmChangeBtnsLinear, confirmChangeTxt, englishRadioBtn, languageRadioGroup);
    }
    // Example: if btnCancel is absent, id still holds R.id.btnCancel, and getResourceName gives
    // the package:type/entry form ending in id/btnCancel, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
