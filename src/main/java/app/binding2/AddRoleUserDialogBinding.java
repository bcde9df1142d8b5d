/*
 * Binds the views of the add_role_user_dialog layout to typed fields, so callers get two text
 * labels, a confirm button and two text inputs without doing their own lookups. inflate builds the
 * view tree from the layout and hands its root to bind. bind looks up each required child by id in
 * a fixed order. It either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it could not find. getRoot returns the LinearLayout the binding was built
 * from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

/**
 * Wraps the add_role_user_dialog layout. Field names differ from the ids: mobileInput is bound to
 * userMobileTxt.
 */
public final class AddRoleUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final EditText mobileInput;

  /**
   * Bound to the view whose id is userNameTxt, which the constructor receives as nameInput.
   */
  @NonNull
  public final EditText userNameTxt;

  private AddRoleUserDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull Button confirmButton, @NonNull EditText mobileInput,
      @NonNull EditText nameInput) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.mobileInput = mobileInput;
    this.userNameTxt = nameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRoleUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout root rather than the parent, while a given
    // parent still supplies layout params. The root is attached afterwards by hand, so bind always
    // receives the dialog root.
    View root = inflater.inflate(R.layout.add_role_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRoleUserDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A lookup that returns null breaks out of this labeled block, which skips the return and
    // reaches the throw below with id still holding that lookup's id. For example, if btnConfirm
    // is absent, the two title lookups succeed, id is set to R.id.btnConfirm, and the message
    // names that id.
    missingId: {
      id = R.id.addRoleSubTitleTxt;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.addRoleTitleTxt;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.userMobileTxt;
      EditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.userNameTxt;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The cast needs the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new AddRoleUserDialogBinding((LinearLayout) rootView, subtitleText, titleText,
          confirmButton, mobileInput, nameInput);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
