/*
 * Holds typed references to the views of the activity_assign_role layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by id in a fixed order and wraps the emptyView,
 * flLoadMoreProgress and searchView children in their own nested bindings. It then passes
 * everything to the private constructor, which makes bind the only place instances are created.
 * bind fails with a NullPointerException naming the first id it cannot find, and the root must be
 * a RelativeLayout because bind casts it to one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

import app.ui.state2.ProgressLayoutBinding;

public final class AssignRoleBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; it is the same view object that was
   * passed to bind.
   */
  @NonNull
  private final RelativeLayout a;

  @NonNull
  public final ImageButton addDriverIB;

  @NonNull
  public final LinearLayout assignMainView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final Button btnDoneEdit;

  /**
   * Nested binding over the emptyView child, built by SingleTextViewBinding2.bind from that child
   * rather than from the root.
   */
  @NonNull
  public final SingleTextViewBinding2 emptyView;

  @NonNull
  public final ProgressLayoutBinding flLoadMoreProgress;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ImageButton removeAssignedDriverIB;

  @NonNull
  public final EmptyRecyclerView rvFilters;

  /**
   * Nested binding over the searchView child; SearchViewBinding.bind casts that child to
   * RelativeLayout, so the layout must use one there.
   */
  @NonNull
  public final SearchViewBinding searchView;

  @NonNull
  public final AppBarLayout selectFilterPAB;

  @NonNull
  public final Toolbar selectFilterTB;

  @NonNull
  public final RelativeLayout toolbarTitleLayout;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so instances come only from bind after every required view has been found; it stores
   * the arguments as given and checks nothing itself.
   */
  private AssignRoleBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton addDriverIB,
      @NonNull LinearLayout assignMainView, @NonNull ImageButton backBtn,
      @NonNull Button btnDoneEdit, @NonNull SingleTextViewBinding2 emptyView,
      @NonNull ProgressLayoutBinding flLoadMoreProgress, @NonNull LinearLayout layoutBottom,
      @NonNull ImageButton removeAssignedDriverIB, @NonNull EmptyRecyclerView rvFilters,
      @NonNull SearchViewBinding searchView, @NonNull AppBarLayout selectFilterPAB,
      @NonNull Toolbar selectFilterTB, @NonNull RelativeLayout toolbarTitleLayout,
      @NonNull TextView tvToolbarTitle) {
    this.a = rootView;
    this.addDriverIB = addDriverIB;
    this.assignMainView = assignMainView;
    this.backBtn = backBtn;
    this.btnDoneEdit = btnDoneEdit;
    this.emptyView = emptyView;
    this.flLoadMoreProgress = flLoadMoreProgress;
    this.layoutBottom = layoutBottom;
    this.removeAssignedDriverIB = removeAssignedDriverIB;
    this.rvFilters = rvFilters;
    this.searchView = searchView;
    this.selectFilterPAB = selectFilterPAB;
    this.selectFilterTB = selectFilterTB;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return a;
  }

  /**
   * Shortcut for the three-argument inflate with no parent, so the returned root has no parent and
   * is not attached anywhere.
   */
  @NonNull
  public static AssignRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and attaching manually below keeps root, not parent, as the view that gets bound.
    View root = inflater.inflate(R.layout.activity_assign_role, parent, false);
    // When attachToParent is true, parent is dereferenced here, so callers must pass a non-null
    // parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignRoleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if addDriverIB is found but assignMainView is not, id stays R.id.assignMainView,
    // the later twelve views are never searched, and the exception names assignMainView.
    missingId: {
      id = R.id.addDriverIB;
      ImageButton addDriverIB = ViewBindings.findChildViewById(rootView, id);
      if (addDriverIB == null) {
        break missingId;
      }

      id = R.id.assignMainView;
      LinearLayout assignMainView = ViewBindings.findChildViewById(rootView, id);
      if (assignMainView == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnDoneEdit;
      Button btnDoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneEdit == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Looked up as a plain View because only its nested binding is kept; the raw view is not
      // stored after binding.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      SingleTextViewBinding2 binding_emptyView = SingleTextViewBinding2.bind(emptyView);

      id = R.id.flLoadMoreProgress;
      View flLoadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (flLoadMoreProgress == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_flLoadMoreProgress = ProgressLayoutBinding.bind(flLoadMoreProgress);

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.removeAssignedDriverIB;
      ImageButton removeAssignedDriverIB = ViewBindings.findChildViewById(rootView, id);
      if (removeAssignedDriverIB == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      EmptyRecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
      if (rvFilters == null) {
        break missingId;
      }

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      id = R.id.selectFilterPAB;
      AppBarLayout selectFilterPAB = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterPAB == null) {
        break missingId;
      }

      id = R.id.selectFilterTB;
      Toolbar selectFilterTB = ViewBindings.findChildViewById(rootView, id);
      if (selectFilterTB == null) {
        break missingId;
      }

      id = R.id.toolbarTitleLayout;
      RelativeLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen child lookups succeeded; the cast throws ClassCastException
      // if rootView is not a RelativeLayout.
      return new AssignRoleBinding((RelativeLayout) rootView, addDriverIB, assignMainView, backBtn,
          btnDoneEdit, binding_emptyView, binding_flLoadMoreProgress, layoutBottom,
          removeAssignedDriverIB, rvFilters, binding_searchView, selectFilterPAB, selectFilterTB,
          toolbarTitleLayout, tvToolbarTitle);
    }
    // Translates the stored id into its resource name so the exception text identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
