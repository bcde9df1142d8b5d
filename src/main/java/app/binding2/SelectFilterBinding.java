/*
 * Binds the filter-selection screen R.layout.activity_select_filter to fifteen typed fields over
 * its RelativeLayout root. bind walks the ids in a fixed order and keeps plain widgets as found.
 * The views with ids emptyView, flLoadMoreProgress and searchView are wrapped by
 * SingleTextViewBinding2, LoadMoreProgressBinding and SearchViewBinding, and the root itself fills
 * contentLayout. The first missing id ends the walk with a NullPointerException naming it;
 * otherwise every field is set once through the private constructor. Both inflate overloads end in
 * bind.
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

import app.ui.state2.LoadMoreProgressBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

public final class SelectFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.assignMainView, found as a LinearLayout.
   */
  @NonNull
  public final LinearLayout assignMainLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button doneEditButton;

  /**
   * Same object as rootView, so getRoot and this field return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Binding built from the view with id R.id.emptyView.
   */
  @NonNull
  public final SingleTextViewBinding2 emptyView;

  /**
   * Binding built from the view with id R.id.flLoadMoreProgress; its class comes from
   * app.ui.state2, not this package.
   */
  @NonNull
  public final LoadMoreProgressBinding loadMoreProgress;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Filled from R.id.rvFilters.
   */
  @NonNull
  public final EmptyRecyclerView filterList;

  @NonNull
  public final SearchViewBinding searchView;

  /**
   * Filled from R.id.selectFilterPAB; the toolbar below comes from R.id.selectFilterTB.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarTitleLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Filled from R.id.zoomImageView.
   */
  @NonNull
  public final PhotoView zoomImage;

  private SelectFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout assignMainLayout, @NonNull ImageButton backButton,
      @NonNull Button doneEditButton, @NonNull RelativeLayout contentLayout,
      @NonNull SingleTextViewBinding2 emptyView, @NonNull LoadMoreProgressBinding loadMoreProgress,
      @NonNull LinearLayout bottomLayout, @NonNull EmptyRecyclerView filterList,
      @NonNull SearchViewBinding searchView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarTitleLayout, @NonNull TextView toolbarTitle,
      @NonNull PhotoView zoomImage) {
    this.rootView = rootView;
    this.assignMainLayout = assignMainLayout;
    this.backButton = backButton;
    this.doneEditButton = doneEditButton;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.loadMoreProgress = loadMoreProgress;
    this.bottomLayout = bottomLayout;
    this.filterList = filterList;
    this.searchView = searchView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitle = toolbarTitle;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_filter, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.assignMainView;
      LinearLayout assignMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (assignMainLayout == null) {
        break missingId;
      }

      // Filled into backButton from R.id.backBtn, followed by doneEditButton from
      // R.id.btnDoneEdit.
      id = R.id.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnDoneEdit;
      Button doneEditButton = ViewBindings.findChildViewById(rootView, id);
      if (doneEditButton == null) {
        break missingId;
      }

      // contentLayout is taken by cast instead of lookup, because findChildViewById searches only
      // rootView's children and could not return the root. The cast runs before the emptyView
      // check, so a root that is not a RelativeLayout throws ClassCastException before any later
      // id is tried.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.emptyView;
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
      // Each nested bind runs as soon as its view is found, so lookups for later ids are skipped
      // if it throws.
      LoadMoreProgressBinding binding_loadMoreProgress = LoadMoreProgressBinding.bind(flLoadMoreProgress);

      id = R.id.llBottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.rvFilters;
      // The declared type is EmptyRecyclerView, so the view under rvFilters must be that class or
      // a subclass, or the cast throws.
      EmptyRecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchViewBinding binding_searchView = SearchViewBinding.bind(searchView);

      id = R.id.selectFilterPAB;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.selectFilterTB;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleLayout;
      RelativeLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      PhotoView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same object.
      return new SelectFilterBinding((RelativeLayout) rootView, assignMainLayout, backButton,
          doneEditButton, contentLayout, binding_emptyView, binding_loadMoreProgress, bottomLayout,
          filterList, binding_searchView, appBar, toolbar, toolbarTitleLayout, toolbarTitle,
          zoomImage);
    }
    // Lookup order runs assignMainView, backBtn, btnDoneEdit, emptyView, flLoadMoreProgress,
    // llBottomLayout, rvFilters, searchView, selectFilterPAB, selectFilterTB, toolbarTitleLayout,
    // tvToolbarTitle, zoomImageView. If selectFilterTB and zoomImageView were both missing, only
    // selectFilterTB would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
