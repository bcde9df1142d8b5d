/*
 * Wraps a LinearLayout root that holds a book-order button. bind takes an existing view, finds the
 * button by id, and returns the binding or throws a NullPointerException naming the missing id.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class BookOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBookOrder;

  /**
   * The root view itself, also reachable through getRoot.
   */
  @NonNull
  public final LinearLayout container;

  private BookOrderBinding(@NonNull LinearLayout rootView, @NonNull Button btnBookOrder,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.btnBookOrder = btnBookOrder;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.btnBookOrder;
      Button btnBookOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnBookOrder == null) {
        break missingId;
      }

      // The container is the root, so it is cast rather than looked up among the children.
      LinearLayout container = (LinearLayout) rootView;

      return new BookOrderBinding((LinearLayout) rootView, btnBookOrder, container);
    }
    // Reached only when the button lookup broke out; id still holds R.id.btnBookOrder, which is
    // reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
