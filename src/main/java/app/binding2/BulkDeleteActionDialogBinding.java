/*
 * Wraps the view tree of the bulk_delete_action_dialog layout so callers reach each child view
 * through a final field instead of repeated lookups. A caller either calls inflate, which builds
 * the tree and hands it to bind, or calls bind directly on a tree it already has. bind resolves
 * all fourteen child views, stops at the first one it cannot find, and only then calls the private
 * constructor, so a returned instance never holds a null view. The instance keeps no other state;
 * the root LinearLayout it stores is what getRoot returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;
import com.pelnero.operation.R;

public final class BulkDeleteActionDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the LinearLayout that bind cast the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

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
  public final EmptyRecyclerView reasonsList;

  @NonNull
  public final TextSwitcher shipmentCounter;

  @NonNull
  public final TextView shipmentText;

  /**
   * The field keeps the capitalised spelling of its resource ID, R.id.ProductPriceCL, while the
   * other fields use their own names.
   */
  @NonNull
  public final LinearLayout ProductPriceCL;

  @NonNull
  public final TextView warningText;

  /**
   * Only bind calls this, after every lookup has succeeded; it stores the views as given and
   * checks nothing itself, so the non-null guarantee on the fields rests on bind.
   */
  private BulkDeleteActionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull Button confirmButton, @NonNull TextSwitcher productCounter,
      @NonNull TextView productText, @NonNull AppCompatTextView productConsumeText,
      @NonNull RelativeLayout productDetailsLayout, @NonNull ImageView productImage,
      @NonNull AppCompatTextView productSubtitleText, @NonNull AppCompatTextView productTitleText,
      @NonNull EmptyRecyclerView reasonsList, @NonNull TextSwitcher shipmentCounter,
      @NonNull TextView shipmentText, @NonNull LinearLayout productPriceCL,
      @NonNull TextView warningText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.productCounter = productCounter;
    this.productText = productText;
    this.productConsumeText = productConsumeText;
    this.productDetailsLayout = productDetailsLayout;
    this.productImage = productImage;
    this.productSubtitleText = productSubtitleText;
    this.productTitleText = productTitleText;
    this.reasonsList = reasonsList;
    this.shipmentCounter = shipmentCounter;
    this.shipmentText = shipmentText;
    this.ProductPriceCL = productPriceCL;
    this.warningText = warningText;
  }

  /**
   * Returns the same root on every call, and narrows ViewBinding's View return type to
   * LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout, attaches it to parent if asked, then binds it. parent may be null only
   * when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static BulkDeleteActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attach false lets the inflater give the root layout params
    // suited to parent without adding it yet; the add is done separately just below.
    View root = inflater.inflate(R.layout.bulk_delete_action_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is absent the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Returns a binding holding every required child under rootView, or throws NullPointerException
   * naming the first ID in this lookup order that is not found. If both btnBack and warningTxt
   * were absent, the message would name btnBack, since it is checked earlier.
   */
  @NonNull
  public static BulkDeleteActionDialogBinding bind(@NonNull View rootView) {
    // Any lookup that finds no view breaks out to report its ID.
    int id;
    // A failed check breaks out of this labelled block and skips the return. id still holds the ID
    // of the lookup that failed, which the code after the block turns into the message.
    missingId: {
      id = R.id.ProductPriceCL;
      // findChildViewById searches the views below rootView, not rootView itself.
      LinearLayout ProductPriceCL = ViewBindings.findChildViewById(rootView, id);
      if (ProductPriceCL == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = R.id.rvReasons;
      EmptyRecyclerView reasonsList = ViewBindings.findChildViewById(rootView, id);
      if (reasonsList == null) {
        break missingId;
      }

      id = R.id.warningTxt;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a root that is not a LinearLayout fails with
      // ClassCastException only once all children have been found.
      return new BulkDeleteActionDialogBinding((LinearLayout) rootView, backButton, confirmButton,
          productCounter, productText, productConsumeText, productDetailsLayout, productImage,
          productSubtitleText, productTitleText, reasonsList, shipmentCounter, shipmentText,
          ProductPriceCL, warningText);
    }
    // getResourceName turns the int ID into its full name of the form package:id/entry, for
    // example ending in id/rvReasons, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
