/*
 * Binds the search screen layout R.layout.activity_search, collecting eleven views below its
 * LinearLayout root into final public fields. Plain widgets are stored as found. The views with
 * ids emptyView, viewSearchItem and viewStartSearch are passed to the bind methods of
 * PlainTextBinding, SearchViewBinding and TextOnlyBinding, and the returned bindings are stored
 * instead. The one-argument inflate delegates to the three-argument form with no parent. Both end
 * in bind, which checks ids in a fixed order and throws on the first absent one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.pelnero.operation.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the view with id R.id.emptyView, not the view itself; reach the
   * view through that binding.
   */
  @NonNull
  public final PlainTextBinding emptyView;

  /**
   * Filled from R.id.filterByTxt; the fields below map from filterFL, recentSearchCG,
   * rvSearchList, searchCountTxt, searchHistoryTxt, sortByTxt and sortFL, in that order.
   */
  @NonNull
  public final TextView filterByText;

  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final ChipGroup recentSearchChips;

  @NonNull
  public final RecyclerView searchResultsList;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view with id searchCountTxt must be
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView searchCountText;

  @NonNull
  public final TextView searchHistoryText;

  @NonNull
  public final TextView sortByText;

  @NonNull
  public final FrameLayout sortLayout;

  /**
   * Binding built from the view with id R.id.viewSearchItem.
   */
  @NonNull
  public final SearchViewBinding searchItem;

  /**
   * Binding built from the view with id R.id.viewStartSearch.
   */
  @NonNull
  public final TextOnlyBinding startSearch;

  private SearchBinding(@NonNull LinearLayout rootView, @NonNull PlainTextBinding emptyView,
      @NonNull TextView filterByText, @NonNull FrameLayout filterLayout,
      @NonNull ChipGroup recentSearchChips, @NonNull RecyclerView searchResultsList,
      @NonNull AppCompatTextView searchCountText, @NonNull TextView searchHistoryText,
      @NonNull TextView sortByText, @NonNull FrameLayout sortLayout,
      @NonNull SearchViewBinding searchItem, @NonNull TextOnlyBinding startSearch) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterByText = filterByText;
    this.filterLayout = filterLayout;
    this.recentSearchChips = recentSearchChips;
    this.searchResultsList = searchResultsList;
    this.searchCountText = searchCountText;
    this.searchHistoryText = searchHistoryText;
    this.sortByText = sortByText;
    this.sortLayout = sortLayout;
    this.searchItem = searchItem;
    this.startSearch = startSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to generate layout parameters from, so
    // layout_ attributes on the root of activity_search are not applied. Use the three-argument
    // form when a parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the remaining ids are checked,
      // so any exception it throws comes ahead of a missing-view error for a later id.
      PlainTextBinding binding_emptyView = PlainTextBinding.bind(emptyView);

      id = R.id.filterByTxt;
      TextView filterByText = ViewBindings.findChildViewById(rootView, id);
      if (filterByText == null) {
        break missingId;
      }

      id = R.id.filterFL;
      FrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.recentSearchCG;
      ChipGroup recentSearchChips = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchChips == null) {
        break missingId;
      }

      id = R.id.rvSearchList;
      RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.searchCountTxt;
      // findChildViewById casts to the declared type, so a view of another type under
      // searchCountTxt throws ClassCastException here.
      AppCompatTextView searchCountText = ViewBindings.findChildViewById(rootView, id);
      if (searchCountText == null) {
        break missingId;
      }

      id = R.id.searchHistoryTxt;
      TextView searchHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryText == null) {
        break missingId;
      }

      id = R.id.sortByTxt;
      TextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      id = R.id.sortFL;
      FrameLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.viewSearchItem;
      View viewSearchItem = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchItem == null) {
        break missingId;
      }
      SearchViewBinding binding_searchItem = SearchViewBinding.bind(viewSearchItem);

      id = R.id.viewStartSearch;
      View viewStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewStartSearch == null) {
        break missingId;
      }
      TextOnlyBinding binding_startSearch = TextOnlyBinding.bind(viewStartSearch);

      // The LinearLayout cast throws ClassCastException if the root of activity_search is another
      // type.
      return new SearchBinding((LinearLayout) rootView, binding_emptyView, filterByText,
          filterLayout, recentSearchChips, searchResultsList, searchCountText, searchHistoryText,
          sortByText, sortLayout, binding_searchItem, binding_startSearch);
    }
    // For example, if viewStartSearch is missing after the ten earlier lookups succeed, id is
    // R.id.viewStartSearch and the exception names it; the nested bindings already built are
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
