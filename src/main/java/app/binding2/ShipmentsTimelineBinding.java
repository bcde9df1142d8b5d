/*
 * Binds the shipments timeline layout R.layout.fragment_shipments_timeline under a
 * ConstraintLayout root. It holds a swipe-to-refresh container, a log list and the binding of the
 * view with id emptyView. inflate produces the tree and bind fills the three fields in a fixed
 * order, wrapping emptyView through TextViewBinding from app.ui.state2, or throws naming the first
 * absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.state2.TextViewBinding;

import com.pelnero.commonwidgets.presentation.widgets.CustomSwipeToRefresh;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

public final class ShipmentsTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the binding from TextViewBinding.bind, not the view itself.
   */
  @NonNull
  public final TextViewBinding emptyView;

  /**
   * Filled from R.id.refreshLayout.
   */
  @NonNull
  public final CustomSwipeToRefresh refreshLayout;

  /**
   * Filled from R.id.rvLogsList.
   */
  @NonNull
  public final EmptyRecyclerView logsList;

  private ShipmentsTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewBinding emptyView, @NonNull CustomSwipeToRefresh refreshLayout,
      @NonNull EmptyRecyclerView logsList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.logsList = logsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentsTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_shipments_timeline, parent, false);
    // A true flag with a null parent would make addView throw, so callers that attach must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentsTimelineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs before refreshLayout and rvLogsList are checked, so its outcome comes
      // first.
      TextViewBinding binding_emptyView = TextViewBinding.bind(emptyView);

      id = R.id.refreshLayout;
      CustomSwipeToRefresh refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvLogsList;
      EmptyRecyclerView logsList = ViewBindings.findChildViewById(rootView, id);
      if (logsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ShipmentsTimelineBinding((ConstraintLayout) rootView, binding_emptyView,
          refreshLayout, logsList);
    }
    // For example, if only rvLogsList is missing, id is R.id.rvLogsList and the exception names
    // it; the emptyView binding already built is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
