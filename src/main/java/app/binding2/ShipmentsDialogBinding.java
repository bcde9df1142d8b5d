/*
 * Binds the shipments_dialog layout to seven required views: a header text, a RecyclerView, a
 * RelativeLayout and the image, title, subtitle and consume views of a product entry. inflate
 * creates the tree from the layout and hands the root to bind. bind checks each id in turn and
 * builds the binding only when all are present. The root must be a LinearLayout, and the first
 * absent id is reported in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ShipmentsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared first among the fields, but it is the last constructor argument and the last id bind
   * looks up, under shipmentsDialogHeaderTxt.
   */
  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppCompatTextView productConsume;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RelativeLayout productItem;

  @NonNull
  public final AppCompatTextView productSubTitle;

  @NonNull
  public final AppCompatTextView productTitle;

  /**
   * Found under rvShipments; bind only locates it, and nothing here sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView shipmentsList;

  private ShipmentsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView productConsume, @NonNull ImageView productImage,
      @NonNull RelativeLayout productItem, @NonNull AppCompatTextView productSubTitle,
      @NonNull AppCompatTextView productTitle, @NonNull RecyclerView shipmentsList,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.productConsume = productConsume;
    this.productImage = productImage;
    this.productItem = productItem;
    this.productSubTitle = productSubTitle;
    this.productTitle = productTitle;
    this.shipmentsList = shipmentsList;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipmentsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater does not attach to it, so the call
    // returns the new root for bind; asking to attach with a null parent would throw at addView.
    View root = inflater.inflate(R.layout.shipments_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipmentsDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so if both productConsumeTxt and rvShipments are absent, the
      // message names productConsumeTxt.
      id = R.id.productConsumeTxt;
      AppCompatTextView productConsume = ViewBindings.findChildViewById(rootView, id);
      if (productConsume == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productItemRL;
      RelativeLayout productItem = ViewBindings.findChildViewById(rootView, id);
      if (productItem == null) {
        break missingId;
      }

      id = R.id.productSubTitleTxt;
      AppCompatTextView productSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (productSubTitle == null) {
        break missingId;
      }

      id = R.id.productTitleTxt;
      AppCompatTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.rvShipments;
      RecyclerView shipmentsList = ViewBindings.findChildViewById(rootView, id);
      if (shipmentsList == null) {
        break missingId;
      }

      id = R.id.shipmentsDialogHeaderTxt;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Every lookup has succeeded to get here; a root that is not a LinearLayout still fails at
      // this cast with ClassCastException.
      return new ShipmentsDialogBinding((LinearLayout) rootView, productConsume, productImage,
          productItem, productSubTitle, productTitle, shipmentsList, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
