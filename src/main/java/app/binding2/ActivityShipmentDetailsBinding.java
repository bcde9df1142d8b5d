/*
 * Ties the activity_shipment_details layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which finds each required child by id, and the private constructor
 * stores the results in public final fields. A caller that inflated the tree some other way can
 * call bind directly. Every child is looked up once, at bind time, and the first absent one stops
 * construction with an exception, so a caller never holds a partly filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelnero.commonwidgets.presentation.widgets.SwipeLayoutViewPager;
import com.pelnero.operation.R;
import com.pelnero.operation.databinding.EmptyStateBinding;

public final class ActivityShipmentDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as coordinatorLayout, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CardView changeStatusCard;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SwipeLayoutViewPager detailsShipmentPager;

  /**
   * Holds the nested binding made from the included view, not the raw view itself, so callers
   * reach that part of the screen through EmptyStateBinding.
   */
  @NonNull
  public final EmptyStateBinding emptyViewLayout;

  @NonNull
  public final AppBarLayout shipmentDetailsAppBar;

  @NonNull
  public final Toolbar shipmentDetailsToolbar;

  @NonNull
  public final TabLayout shipmentDetailsTabs;

  @NonNull
  public final TextView shipmentStatusText;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final AppCompatTextView toolbarTitleText;

  @NonNull
  public final PhotoView zoomImageView;

  private ActivityShipmentDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton backButton, @NonNull CardView changeStatusCard,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SwipeLayoutViewPager detailsShipmentPager, @NonNull EmptyStateBinding emptyViewLayout,
      @NonNull AppBarLayout shipmentDetailsAppBar, @NonNull Toolbar shipmentDetailsToolbar,
      @NonNull TabLayout shipmentDetailsTabs, @NonNull TextView shipmentStatusText,
      @NonNull LinearLayout toolbarTitleLayout, @NonNull AppCompatTextView toolbarTitleText,
      @NonNull PhotoView zoomImageView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changeStatusCard = changeStatusCard;
    this.coordinatorLayout = coordinatorLayout;
    this.detailsShipmentPager = detailsShipmentPager;
    this.emptyViewLayout = emptyViewLayout;
    this.shipmentDetailsAppBar = shipmentDetailsAppBar;
    this.shipmentDetailsToolbar = shipmentDetailsToolbar;
    this.shipmentDetailsTabs = shipmentDetailsTabs;
    this.shipmentStatusText = shipmentStatusText;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitleText = toolbarTitleText;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching: the caller gets a detached root and must place it,
   * for example as an activity's content view.
   */
  @NonNull
  public static ActivityShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned View the layout's own root rather than parent, which
    // is what bind needs; parent, when given, still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_shipment_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are searched in ascending order of id name, and id is set before each search, so the
   * first miss leaves the block with id naming it. Example: if both backBtn and zoomImageView are
   * absent, only backBtn is reported. The view's type comes from the assignment, so a view of
   * another class throws ClassCastException, not this method's exception.
   */
  @NonNull
  public static ActivityShipmentDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.changeStatusCV;
      CardView changeStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (changeStatusCard == null) {
        break missingId;
      }

      // The root is used as this field instead of being searched for; a root that is not a
      // CoordinatorLayout throws ClassCastException here, after the first two lookups have already
      // passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.detailsShipmentVP;
      SwipeLayoutViewPager detailsShipmentPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsShipmentPager == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      View emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      // Nothing here catches an exception from EmptyStateBinding.bind, so any failure inside it
      // leaves this method unchanged and stops the remaining lookups.
      EmptyStateBinding binding_emptyViewLayout = EmptyStateBinding.bind(emptyViewLayout);

      id = R.id.shipmentDetailsPAB;
      AppBarLayout shipmentDetailsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailsAppBar == null) {
        break missingId;
      }

      id = R.id.shipmentDetailsTB;
      Toolbar shipmentDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.shipmentDetailsTL;
      TabLayout shipmentDetailsTabs = ViewBindings.findChildViewById(rootView, id);
      if (shipmentDetailsTabs == null) {
        break missingId;
      }

      id = R.id.shipmentStatusTxt;
      TextView shipmentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentStatusText == null) {
        break missingId;
      }

      id = R.id.toolbarTitleLayout;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      PhotoView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root is cast again for the private
      // root field.
      return new ActivityShipmentDetailsBinding((CoordinatorLayout) rootView, backButton,
          changeStatusCard, coordinatorLayout, detailsShipmentPager, binding_emptyViewLayout,
          shipmentDetailsAppBar, shipmentDetailsToolbar, shipmentDetailsTabs, shipmentStatusText,
          toolbarTitleLayout, toolbarTitleText, zoomImageView);
    }
    // Reached only through a break. getResourceName turns the number into its package:id/name
    // form, so the message names the id as written in the layout, such as id/backBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
