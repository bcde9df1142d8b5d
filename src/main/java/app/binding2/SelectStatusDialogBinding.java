/*
 * Collects the three views of the select_status_dialog layout into one object whose root is a
 * RelativeLayout. Callers either call inflate, which inflates the layout and hands its root to
 * bind, or call bind on an existing view. bind checks for the button, the list and the title in
 * that order and throws naming the first one that is missing, so a returned binding has all three
 * views.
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

public final class SelectStatusDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnConfirmChange;

  @NonNull
  public final RecyclerView rvStatuses;

  @NonNull
  public final TextView titleTxt;

  private SelectStatusDialogBinding(@NonNull RelativeLayout root,
      @NonNull Button btnConfirmChange, @NonNull RecyclerView rvStatuses,
      @NonNull TextView titleTxt) {
    this.root = root;
    this.btnConfirmChange = btnConfirmChange;
    this.rvStatuses = rvStatuses;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectStatusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so the returned view is the layout root that bind casts. Attaching,
    // when asked, happens in the next step, and parent must then be non-null.
    View root = inflater.inflate(R.layout.select_status_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectStatusDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block. id keeps the last ID tried, and the message
    // after the block names it.
    missingId: {
      id = R.id.btnConfirmChange;
      Button btnConfirmChange = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChange == null) {
        break missingId;
      }

      id = R.id.rvStatuses;
      RecyclerView rvStatuses = ViewBindings.findChildViewById(rootView, id);
      if (rvStatuses == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new SelectStatusDialogBinding((RelativeLayout) rootView, btnConfirmChange, rvStatuses,
          titleTxt);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
