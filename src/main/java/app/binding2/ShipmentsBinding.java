/*
 * Collects the views of the fragment_shipments layout into one object. Some of these are plain
 * widgets, and others are views that are themselves wrapped by their own binding classes. Callers
 * either call inflate, which inflates the layout and passes its root to bind, or call bind on an
 * existing view. bind looks up each child by ID in a fixed order. For the wrapped ones it calls
 * the nested binding's bind on the found view at once, before any later lookup. A missing ID makes
 * bind throw with that ID's name, and a returned binding has all fields set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.commonwidgets.presentation.widgets.CustomSwipeToRefresh;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

import app.ui.state2.ProgressLayoutBinding;
import app.ui.state2.TextLabelBinding;

public final class ShipmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * A nested binding, not a view. Its own bind was run on the view found under the emptyViewRole
   * ID.
   */
  @NonNull
  public final BookOrderBinding emptyViewRole;

  @NonNull
  public final TextLabelBinding errorView;

  @NonNull
  public final RecyclerView intervalsRV;

  /**
   * loadMoreLoading and shipmentsLoading share a binding type but are two separate instances, each
   * bound to a different view ID.
   */
  @NonNull
  public final ProgressLayoutBinding loadMoreLoading;

  @NonNull
  public final CustomSwipeToRefresh refreshLayout;

  @NonNull
  public final EmptyRecyclerView rvOrdersList;

  @NonNull
  public final ProgressLayoutBinding shipmentsLoading;

  private ShipmentsBinding(@NonNull RelativeLayout root, @NonNull BookOrderBinding emptyViewRole,
      @NonNull TextLabelBinding errorView, @NonNull RecyclerView intervalsRV,
      @NonNull ProgressLayoutBinding loadMoreLoading, @NonNull CustomSwipeToRefresh refreshLayout,
      @NonNull EmptyRecyclerView rvOrdersList,
      @NonNull ProgressLayoutBinding shipmentsLoading) {
    this.root = root;
    this.emptyViewRole = emptyViewRole;
    this.errorView = errorView;
    this.intervalsRV = intervalsRV;
    this.loadMoreLoading = loadMoreLoading;
    this.refreshLayout = refreshLayout;
    this.rvOrdersList = rvOrdersList;
    this.shipmentsLoading = shipmentsLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShipmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is the layout root that bind casts to
    // RelativeLayout. When attaching is asked for, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_shipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyViewRole;
      // Looked up as a plain View because the field holds a binding built from it, not the view
      // itself.
      View emptyViewRole = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewRole == null) {
        break missingId;
      }
      // Runs right after the lookup succeeds, so whatever this nested bind throws leaves this
      // method before the later lookups and before the missing-view message.
      BookOrderBinding binding_emptyViewRole = BookOrderBinding.bind(emptyViewRole);

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      TextLabelBinding binding_errorView = TextLabelBinding.bind(errorView);

      id = R.id.intervalsRV;
      RecyclerView intervalsRV = ViewBindings.findChildViewById(rootView, id);
      if (intervalsRV == null) {
        break missingId;
      }

      id = R.id.loadMoreLoading;
      View loadMoreLoading = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoading == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_loadMoreLoading = ProgressLayoutBinding.bind(loadMoreLoading);

      id = R.id.refreshLayout;
      // The found view is assigned as CustomSwipeToRefresh. A view of another type with this ID
      // throws ClassCastException here rather than reaching the null check.
      CustomSwipeToRefresh refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvOrdersList;
      EmptyRecyclerView rvOrdersList = ViewBindings.findChildViewById(rootView, id);
      if (rvOrdersList == null) {
        break missingId;
      }

      id = R.id.shipmentsLoading;
      View shipmentsLoading = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsLoading == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_shipmentsLoading = ProgressLayoutBinding.bind(shipmentsLoading);

      // Takes the nested binding objects, not the raw views found for them. The root cast throws
      // if rootView is not a RelativeLayout.
      return new ShipmentsBinding((RelativeLayout) rootView, binding_emptyViewRole, binding_errorView,
          intervalsRV, binding_loadMoreLoading, refreshLayout, rvOrdersList,
          binding_shipmentsLoading);
    }
    // Reached only by a break. For a nested view, the reported name is the ID of its container in
    // this layout, not of any view inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
