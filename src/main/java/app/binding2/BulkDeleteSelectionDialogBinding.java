/*
 * Holds typed references to the views of the bulk_delete_selection_dialog layout, whose root is a
 * RelativeLayout. inflate builds that layout and passes the result to bind, and bind may also be
 * called on any tree that already exists. bind fetches fifteen child views one after another,
 * stops with a NullPointerException at the first absent ID, and builds the instance only when all
 * are present, so every public field is non-null. After construction nothing changes: the fields
 * are final and getRoot just returns the stored root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

public final class BulkDeleteSelectionDialogBinding implements ViewBinding {
  /**
   * Stored with the RelativeLayout type so getRoot can return that type without a cast at the call
   * site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextSwitcher productCounter;

  @NonNull
  public final TextView productText;

  @NonNull
  public final AppCompatTextView productConsumeText;

  @NonNull
  public final RelativeLayout productDetailsLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final AppCompatTextView productSubtitleText;

  @NonNull
  public final AppCompatTextView productTitleText;

  @NonNull
  public final EmptyRecyclerView shipmentsList;

  @NonNull
  public final TextSwitcher shipmentCounter;

  @NonNull
  public final TextView shipmentText;

  /**
   * Named exactly like its resource ID, capital letters included, unlike the other fields.
   */
  @NonNull
  public final LinearLayout ProductPriceCL;

  @NonNull
  public final TextView dialogTitleText;

  /**
   * Reached only from bind once all fifteen lookups have returned views; it copies each argument
   * into its field without checking it, and the argument order must match the call at the end of
   * bind.
   */
  private BulkDeleteSelectionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull FrameLayout bottomFrame,
      @NonNull Button confirmButton, @NonNull TextSwitcher productCounter,
      @NonNull TextView productText, @NonNull AppCompatTextView productConsumeText,
      @NonNull RelativeLayout productDetailsLayout, @NonNull ImageView productImage,
      @NonNull AppCompatTextView productSubtitleText, @NonNull AppCompatTextView productTitleText,
      @NonNull EmptyRecyclerView shipmentsList, @NonNull TextSwitcher shipmentCounter,
      @NonNull TextView shipmentText, @NonNull LinearLayout productPriceCL,
      @NonNull TextView dialogTitleText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bottomFrame = bottomFrame;
    this.confirmButton = confirmButton;
    this.productCounter = productCounter;
    this.productText = productText;
    this.productConsumeText = productConsumeText;
    this.productDetailsLayout = productDetailsLayout;
    this.productImage = productImage;
    this.productSubtitleText = productSubtitleText;
    this.productTitleText = productTitleText;
    this.shipmentsList = shipmentsList;
    this.shipmentCounter = shipmentCounter;
    this.shipmentText = shipmentText;
    this.ProductPriceCL = productPriceCL;
    this.dialogTitleText = dialogTitleText;
  }

  /**
   * Always returns the same root object that was passed to the constructor.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView. With false, the view is returned detached and the caller decides where it
   * goes.
   */
  @NonNull
  public static BulkDeleteSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so parent only shapes the root's
    // layout params here. The add, if wanted, happens in the next step.
    View root = inflater.inflate(R.layout.bulk_delete_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw even when the root has already been added to parent
    // above.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by ID in the order written below and builds the
   * binding. If none of dialogTitleTxt and rvShipments is found, the error names dialogTitleTxt,
   * because it is checked first.
   */
  @NonNull
  public static BulkDeleteSelectionDialogBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out to report its ID.
    int id;
    // Every failed null check jumps to the end of this block, past the return. The last value
    // written to id is therefore the ID that was not found.
    missingId: {
      id = R.id.ProductPriceCL;
      LinearLayout ProductPriceCL = ViewBindings.findChildViewById(rootView, id);
      if (ProductPriceCL == null) {
        break missingId;
      }

      id = R.id.animationView;
      // The lookup's generic return type takes the type of this variable, so a view with this ID
      // but a different class would fail here with ClassCastException rather than return null.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.bulkDeleteProductCounter;
      TextSwitcher productCounter = ViewBindings.findChildViewById(rootView, id);
      if (productCounter == null) {
        break missingId;
      }

      id = R.id.bulkDeleteProductTxt;
      TextView productText = ViewBindings.findChildViewById(rootView, id);
      if (productText == null) {
        break missingId;
      }

      id = R.id.bulkDeleteShipmentCounter;
      TextSwitcher shipmentCounter = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCounter == null) {
        break missingId;
      }

      id = R.id.bulkDeleteShipmentTxt;
      TextView shipmentText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentText == null) {
        break missingId;
      }

      id = R.id.dialogTitleTxt;
      TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      id = R.id.productConsumeTxt;
      AppCompatTextView productConsumeText = ViewBindings.findChildViewById(rootView, id);
      if (productConsumeText == null) {
        break missingId;
      }

      id = R.id.productDetailsLayout;
      RelativeLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productSubTitleTxt;
      AppCompatTextView productSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (productSubtitleText == null) {
        break missingId;
      }

      id = R.id.productTitleTxt;
      AppCompatTextView productTitleText = ViewBindings.findChildViewById(rootView, id);
      if (productTitleText == null) {
        break missingId;
      }

      id = R.id.rvShipments;
      EmptyRecyclerView shipmentsList = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsList == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens after all lookups, so a missing child is reported
      // before a wrong root type.
      return new BulkDeleteSelectionDialogBinding((RelativeLayout) rootView, animationView,
          bottomFrame, confirmButton, productCounter, productText, productConsumeText,
          productDetailsLayout, productImage, productSubtitleText, productTitleText, shipmentsList,
          shipmentCounter, shipmentText, ProductPriceCL, dialogTitleText);
    }
    // Converts the failing int ID into a readable resource name for the exception text, such as
    // one ending in id/bottomFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
