/*
 * Binds an already-inflated search bar whose root is a RelativeLayout holding a clear icon and a
 * text field. It has no inflate method, so callers such as AssignRoleBinding.bind pass it a view
 * found in a larger tree. bind looks up the two children, stops with a NullPointerException naming
 * the first missing id, and uses the root for both the root field and rootLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout a;

  @NonNull
  public final ImageView clearSearchImg;

  @NonNull
  public final EditText filterET;

  /**
   * Same object as the private root field, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private SearchViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearSearchImg,
      @NonNull EditText filterET, @NonNull RelativeLayout rootLayout) {
    this.a = rootView;
    this.clearSearchImg = clearSearchImg;
    this.filterET = filterET;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return a;
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If clearSearchImg is missing, filterET is never looked up and the error names
    // clearSearchImg.
    missingId: {
      id = R.id.clearSearchImg;
      ImageView clearSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchImg == null) {
        break missingId;
      }

      id = R.id.filterET;
      EditText filterET = ViewBindings.findChildViewById(rootView, id);
      if (filterET == null) {
        break missingId;
      }

      // The root view itself serves as the layout field.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new SearchViewBinding(rootLayout, clearSearchImg, filterET,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
