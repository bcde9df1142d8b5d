/*
 * Binds the activity_supplier_new_request_details layout to twenty-two typed fields. These cover
 * the coordinator root, toolbar parts, an app bar, header and detail texts, accept and cancel
 * texts, a RecyclerView, a PhotoView and an included empty-state layout. The one-argument inflate
 * delegates with no parent; both inflate forms create the tree and hand its root to bind. bind
 * resolves twenty-one required children by id, wraps the included layout in its own
 * EmptyStateBinding, and takes the container directly from the root before calling the private
 * constructor. Any missing child aborts with a NullPointerException naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelnero.operation.databinding.EmptyStateBinding;
import com.pelnero.operation.R;

public final class SupplierNewRequestDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView acceptRequest;

  @NonNull
  public final RecyclerView basketList;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancelRequest;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout dataLinear;

  @NonNull
  public final TextView deliveryDateHeader;

  @NonNull
  public final TextView deliveryTimeHeader;

  /**
   * Unlike the other fields this is a nested binding for an included layout, not a View; the
   * included layout's views are reached through it.
   */
  @NonNull
  public final EmptyStateBinding emptyView;

  @NonNull
  public final AppBarLayout filterAppBar;

  @NonNull
  public final TextView newRequestStatus;

  @NonNull
  public final TextView productsCount;

  @NonNull
  public final TextView remainTimeDetails;

  @NonNull
  public final TextView requestDetailsB;

  @NonNull
  public final TextView requestDetailsDD;

  @NonNull
  public final TextView requestDetailsDT;

  @NonNull
  public final TextView requestDetailsTC;

  @NonNull
  public final RelativeLayout toolbarTitleLayout;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final TextView totalPriceHeader;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under zoomImageView and typed as the library's PhotoView, so a layout with a different
   * view class at that id fails at this assignment with ClassCastException.
   */
  @NonNull
  public final PhotoView zoomImage;

  /**
   * Private, so bind is the only way to create an instance, and bind reaches this call only after
   * every lookup succeeded.
   */
  private SupplierNewRequestDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView acceptRequest, @NonNull RecyclerView basketList,
      @NonNull ImageButton backButton, @NonNull TextView cancelRequest,
      @NonNull CoordinatorLayout container, @NonNull LinearLayout dataLinear,
      @NonNull TextView deliveryDateHeader, @NonNull TextView deliveryTimeHeader,
      @NonNull EmptyStateBinding emptyView, @NonNull AppBarLayout filterAppBar,
      @NonNull TextView newRequestStatus, @NonNull TextView productsCount,
      @NonNull TextView remainTimeDetails, @NonNull TextView requestDetailsB,
      @NonNull TextView requestDetailsDD, @NonNull TextView requestDetailsDT,
      @NonNull TextView requestDetailsTC, @NonNull RelativeLayout toolbarTitleLayout,
      @NonNull TextView toolbarTitleTv, @NonNull TextView totalPriceHeader,
      @NonNull Toolbar toolbar, @NonNull PhotoView zoomImage) {
    this.rootView = rootView;
    this.acceptRequest = acceptRequest;
    this.basketList = basketList;
    this.backButton = backButton;
    this.cancelRequest = cancelRequest;
    this.container = container;
    this.dataLinear = dataLinear;
    this.deliveryDateHeader = deliveryDateHeader;
    this.deliveryTimeHeader = deliveryTimeHeader;
    this.emptyView = emptyView;
    this.filterAppBar = filterAppBar;
    this.newRequestStatus = newRequestStatus;
    this.productsCount = productsCount;
    this.remainTimeDetails = remainTimeDetails;
    this.requestDetailsB = requestDetailsB;
    this.requestDetailsDD = requestDetailsDD;
    this.requestDetailsDT = requestDetailsDT;
    this.requestDetailsTC = requestDetailsTC;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitleTv = toolbarTitleTv;
    this.totalPriceHeader = totalPriceHeader;
    this.toolbar = toolbar;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupplierNewRequestDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root has no parent layout params and the
    // addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupplierNewRequestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Inflating with attach false makes the call return
    // the new CoordinatorLayout root, which bind needs, and the next step attaches it by hand,
    // requiring a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_supplier_new_request_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupplierNewRequestDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first absent id. For example, a layout missing
      // both NewRequestStatusTxt and zoomImageView reports NewRequestStatusTxt and never checks
      // the rest.
      id = R.id.NewRequestStatusTxt;
      TextView newRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (newRequestStatus == null) {
        break missingId;
      }

      id = R.id.SuppNewRequestsRemainTimeDetailsTxt;
      TextView remainTimeDetails = ViewBindings.findChildViewById(rootView, id);
      if (remainTimeDetails == null) {
        break missingId;
      }

      id = R.id.acceptNewRequestTxt;
      TextView acceptRequest = ViewBindings.findChildViewById(rootView, id);
      if (acceptRequest == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelNewRequestTxt;
      TextView cancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequest == null) {
        break missingId;
      }

      // The container is the root itself, so it comes from a cast instead of a lookup. The cast
      // throws ClassCastException if the root is not a CoordinatorLayout, and it runs before the
      // remaining ids are checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.dataLinearView;
      LinearLayout dataLinear = ViewBindings.findChildViewById(rootView, id);
      if (dataLinear == null) {
        break missingId;
      }

      id = R.id.deliveryDateHeaderTxt;
      TextView deliveryDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateHeader == null) {
        break missingId;
      }

      id = R.id.deliveryTimeHeaderTxt;
      TextView deliveryTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeHeader == null) {
        break missingId;
      }

      id = R.id.detailsNewRequestsSuppTB;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The include is looked up as a plain View and checked only for presence, then passed to
      // EmptyStateBinding.bind so the field holds a binding for the included layout's own
      // children.
      id = R.id.emptyViewLayout;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      EmptyStateBinding binding_emptyView = EmptyStateBinding.bind(emptyView);

      id = R.id.newRequestDetailsBTxt;
      TextView requestDetailsB = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailsB == null) {
        break missingId;
      }

      id = R.id.newRequestDetailsDDTxt;
      TextView requestDetailsDD = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailsDD == null) {
        break missingId;
      }

      id = R.id.newRequestDetailsDTTxt;
      TextView requestDetailsDT = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailsDT == null) {
        break missingId;
      }

      id = R.id.newRequestDetailsTCTxt;
      TextView requestDetailsTC = ViewBindings.findChildViewById(rootView, id);
      if (requestDetailsTC == null) {
        break missingId;
      }

      id = R.id.rvSupplierBasketList;
      RecyclerView basketList = ViewBindings.findChildViewById(rootView, id);
      if (basketList == null) {
        break missingId;
      }

      // The AppBarLayout under selectFilterPAB is stored as filterAppBar; the Toolbar under
      // detailsNewRequestsSuppTB was found earlier and goes near the end of the constructor call.
      id = R.id.selectFilterPAB;
      AppBarLayout filterAppBar = ViewBindings.findChildViewById(rootView, id);
      if (filterAppBar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleLayout;
      RelativeLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.totalPriceHeaderTxt;
      TextView totalPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceHeader == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.txtProductsCount;
      TextView productsCount = ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.zoomImageView;
      PhotoView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // Arguments follow the constructor parameters, not lookup order. container fills both the
      // rootView and the container slots, so getRoot() and the container field return the same
      // object.
      return new SupplierNewRequestDetailsBinding(container, acceptRequest,
          basketList, backButton, cancelRequest, container, dataLinear, deliveryDateHeader,
          deliveryTimeHeader, binding_emptyView, filterAppBar, newRequestStatus, productsCount,
          remainTimeDetails, requestDetailsB, requestDetailsDD, requestDetailsDT,
          requestDetailsTC, toolbarTitleLayout, toolbarTitleTv, totalPriceHeader, toolbar,
          zoomImage);
    }
    // id still holds the value from the last assignment before the failing lookup; when the
    // include is absent, that value is emptyViewLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
