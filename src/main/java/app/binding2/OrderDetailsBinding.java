/*
 * Binds the activity_order_details layout, whose top element is a CoordinatorLayout, to typed
 * fields through the same path: inflate, then bind, then the private constructor. It adds an
 * inflate overload with no parent. It exposes the root a second time as coordinatorLayout. It also
 * keeps a nested EmptyStateBinding for one included sub-layout in place of a raw view. bind
 * throws, naming the id, at the first required view it cannot find.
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

public final class OrderDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final CardView changeStatusCV;

  /**
   * The same object as rootView. bind takes it by casting the root rather than searching for it,
   * because the lookups only search below the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SwipeLayoutViewPager detailsOrderVP;

  /**
   * Holds a binding, not a View. The included layout's children are reached through this object's
   * own fields.
   */
  @NonNull
  public final EmptyStateBinding emptyViewLayout;

  @NonNull
  public final AppBarLayout orderDetailsPAB;

  @NonNull
  public final Toolbar orderDetailsTB;

  @NonNull
  public final TabLayout orderDetailsTL;

  @NonNull
  public final TextView orderStatusTxt;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final AppCompatTextView tvDeliveryDate;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  @NonNull
  public final PhotoView zoomImageView;

  private OrderDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton backBtn,
      @NonNull CardView changeStatusCV, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull SwipeLayoutViewPager detailsOrderVP, @NonNull EmptyStateBinding emptyViewLayout,
      @NonNull AppBarLayout orderDetailsPAB, @NonNull Toolbar orderDetailsTB,
      @NonNull TabLayout orderDetailsTL, @NonNull TextView orderStatusTxt,
      @NonNull LinearLayout toolbarTitleLayout, @NonNull AppCompatTextView tvDeliveryDate,
      @NonNull AppCompatTextView tvToolbarTitle, @NonNull PhotoView zoomImageView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.changeStatusCV = changeStatusCV;
    this.coordinatorLayout = coordinatorLayout;
    this.detailsOrderVP = detailsOrderVP;
    this.emptyViewLayout = emptyViewLayout;
    this.orderDetailsPAB = orderDetailsPAB;
    this.orderDetailsTB = orderDetailsTB;
    this.orderDetailsTL = orderDetailsTL;
    this.orderStatusTxt = orderStatusTxt;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvToolbarTitle = tvToolbarTitle;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached.
   * Placing it is left to the caller.
   */
  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.changeStatusCV;
      CardView changeStatusCV = ViewBindings.findChildViewById(rootView, id);
      if (changeStatusCV == null) {
        break missingId;
      }

      // This cast comes before the later lookups, and id is not updated for it. A root that is not
      // a CoordinatorLayout therefore throws ClassCastException here, before detailsOrderVP and
      // the following ids are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.detailsOrderVP;
      SwipeLayoutViewPager detailsOrderVP = ViewBindings.findChildViewById(rootView, id);
      if (detailsOrderVP == null) {
        break missingId;
      }

      id = R.id.emptyViewLayout;
      // The included layout's root is found as a plain View first, so a missing include is
      // reported through the usual missingId path with R.id.emptyViewLayout.
      View emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method directly, bypassing the missingId message below.
      EmptyStateBinding binding_emptyViewLayout = EmptyStateBinding.bind(emptyViewLayout);

      id = R.id.orderDetailsPAB;
      AppBarLayout orderDetailsPAB = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsPAB == null) {
        break missingId;
      }

      id = R.id.orderDetailsTB;
      Toolbar orderDetailsTB = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsTB == null) {
        break missingId;
      }

      id = R.id.orderDetailsTL;
      TabLayout orderDetailsTL = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsTL == null) {
        break missingId;
      }

      id = R.id.orderStatusTxt;
      TextView orderStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusTxt == null) {
        break missingId;
      }

      id = R.id.toolbarTitleLayout;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      AppCompatTextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      PhotoView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }

      // The cast gives the same object already held as coordinatorLayout, so both fields in the
      // new binding refer to one view.
      return new OrderDetailsBinding((CoordinatorLayout) rootView, backBtn, changeStatusCV,
          coordinatorLayout, detailsOrderVP, binding_emptyViewLayout, orderDetailsPAB,
          orderDetailsTB, orderDetailsTL, orderStatusTxt, toolbarTitleLayout, tvDeliveryDate,
          tvToolbarTitle, zoomImageView);
    }
    // id holds the last value assigned before the break, which is the first required view that was
    // not found. The cast step at the top never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
