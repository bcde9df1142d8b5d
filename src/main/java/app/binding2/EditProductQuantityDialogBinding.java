/*
 * Binds the product quantity edit dialog layout, a LinearLayout root with fourteen required
 * children, to typed public fields. The usual path is inflate, which builds the tree and delegates
 * to bind; bind can also be called on any already inflated view whose tree matches the layout.
 * Lookups happen in a fixed sequence inside a labeled block. The first child not found aborts the
 * whole binding with a NullPointerException that names its resource ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class EditProductQuantityDialogBinding implements ViewBinding {
  /**
   * Same view that getRoot returns; kept private so callers reach the tree only through getRoot or
   * the named child fields.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChangeQuantity;

  @NonNull
  public final LinearLayout confirmChangeBtnsLinear;

  @NonNull
  public final ImageView decressQuantityItem;

  @NonNull
  public final TextView deleteProductTxt;

  @NonNull
  public final ImageView increaseQuantityItem;

  @NonNull
  public final EditText notesTxt;

  @NonNull
  public final AppCompatTextView productConsumeTxt;

  @NonNull
  public final ImageView productImg;

  @NonNull
  public final TextView productSkuTxt;

  @NonNull
  public final AppCompatTextView productSubTitleTxt;

  @NonNull
  public final AppCompatTextView productTitleTxt;

  /**
   * Bound only as a view; no adapter is set here, so the caller must supply one before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final TextView tvOrderedQuantity;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null view for
   * every parameter.
   */
  private EditProductQuantityDialogBinding(@NonNull LinearLayout root, @NonNull Button btnCancel,
      @NonNull Button btnChangeQuantity, @NonNull LinearLayout confirmChangeBtnsLinear,
      @NonNull ImageView decressQuantityItem, @NonNull TextView deleteProductTxt,
      @NonNull ImageView increaseQuantityItem, @NonNull EditText notesTxt,
      @NonNull AppCompatTextView productConsumeTxt, @NonNull ImageView productImg,
      @NonNull TextView productSkuTxt, @NonNull AppCompatTextView productSubTitleTxt,
      @NonNull AppCompatTextView productTitleTxt, @NonNull RecyclerView rvReasons,
      @NonNull TextView tvOrderedQuantity) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnChangeQuantity = btnChangeQuantity;
    this.confirmChangeBtnsLinear = confirmChangeBtnsLinear;
    this.decressQuantityItem = decressQuantityItem;
    this.deleteProductTxt = deleteProductTxt;
    this.increaseQuantityItem = increaseQuantityItem;
    this.notesTxt = notesTxt;
    this.productConsumeTxt = productConsumeTxt;
    this.productImg = productImg;
    this.productSkuTxt = productSkuTxt;
    this.productSubTitleTxt = productSubTitleTxt;
    this.productTitleTxt = productTitleTxt;
    this.rvReasons = rvReasons;
    this.tvOrderedQuantity = tvOrderedQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditProductQuantityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for that parent. The view is
    // added only if attachToParent is true, and bind then runs on the tree either way.
    View root = inflater.inflate(R.layout.edit_product_quantity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProductQuantityDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id; on the first null, break skips the constructor call
    // and falls through to the throw with that ID. Example: if notesTxt and rvReasons are both
    // absent, the message names notesTxt because it is tried first.
    missingId: {
      id = R.id.btnCancel;
      // Only descendants are searched, not rootView itself, so an ID placed on the root element
      // would never be found.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChangeQuantity;
      Button btnChangeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeQuantity == null) {
        break missingId;
      }

      id = R.id.confirmChangeBtnsLinear;
      LinearLayout confirmChangeBtnsLinear = ViewBindings.findChildViewById(rootView, id);
      if (confirmChangeBtnsLinear == null) {
        break missingId;
      }

      id = R.id.decressQuantityItem;
      ImageView decressQuantityItem = ViewBindings.findChildViewById(rootView, id);
      if (decressQuantityItem == null) {
        break missingId;
      }

      id = R.id.deleteProductTxt;
      TextView deleteProductTxt = ViewBindings.findChildViewById(rootView, id);
      if (deleteProductTxt == null) {
        break missingId;
      }

      id = R.id.increaseQuantityItem;
      ImageView increaseQuantityItem = ViewBindings.findChildViewById(rootView, id);
      if (increaseQuantityItem == null) {
        break missingId;
      }

      id = R.id.notesTxt;
      EditText notesTxt = ViewBindings.findChildViewById(rootView, id);
      if (notesTxt == null) {
        break missingId;
      }

      id = R.id.productConsumeTxt;
      AppCompatTextView productConsumeTxt = ViewBindings.findChildViewById(rootView, id);
      if (productConsumeTxt == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImg = ViewBindings.findChildViewById(rootView, id);
      if (productImg == null) {
        break missingId;
      }

      id = R.id.productSkuTxt;
      TextView productSkuTxt = ViewBindings.findChildViewById(rootView, id);
      if (productSkuTxt == null) {
        break missingId;
      }

      id = R.id.productSubTitleTxt;
      AppCompatTextView productSubTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (productSubTitleTxt == null) {
        break missingId;
      }

      id = R.id.productTitleTxt;
      AppCompatTextView productTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (productTitleTxt == null) {
        break missingId;
      }

      id = R.id.rvReasons;
      RecyclerView rvReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.tvOrderedQuantity;
      TextView tvOrderedQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderedQuantity == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new EditProductQuantityDialogBinding((LinearLayout) rootView, btnCancel,
          btnChangeQuantity, confirmChangeBtnsLinear, decressQuantityItem, deleteProductTxt,
          increaseQuantityItem, notesTxt, productConsumeTxt, productImg, productSkuTxt,
          productSubTitleTxt, productTitleTxt, rvReasons, tvOrderedQuantity);
    }
    // The ID becomes its full resource name, such as package:id/btnCancel, and is appended to a
    // fixed prefix for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
