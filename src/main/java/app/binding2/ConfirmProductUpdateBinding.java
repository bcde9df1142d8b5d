/*
 * Holds typed references to the views of the dialog_confirm_product_update layout, so callers can
 * reach them without looking up ids themselves. Control runs one way: inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by id in a fixed
 * order and passes them all to the private constructor, or throws an exception naming the first id
 * it could not find. Each field is final and set once, and getRoot returns the same LinearLayout
 * that bind received.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ConfirmProductUpdateBinding implements ViewBinding {
  /**
   * Reached only through getRoot; bind gets it by casting its argument, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirmChange;

  /**
   * divider1 and divider2 are declared as plain View, so only View methods are available on them
   * without a further cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * The declared type of each field must match the class of the view in the layout.
   * findChildViewById is generic, and its result is cast where bind assigns it, so a plain
   * TextView under this id would fail with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView productConsumeTxt;

  @NonNull
  public final ImageView productImg;

  @NonNull
  public final RelativeLayout productInfoLayout;

  @NonNull
  public final TextView productSkuTxt;

  @NonNull
  public final AppCompatTextView productSubTitleTxt;

  @NonNull
  public final AppCompatTextView productTitleTxt;

  @NonNull
  public final TextView tvAfterEditTitle;

  @NonNull
  public final TextView tvBeforeEditTitle;

  @NonNull
  public final TextView tvCancelTitle;

  @NonNull
  public final TextView tvCancelWarning;

  @NonNull
  public final TextView tvClose;

  /**
   * Delivery, discount, order and total each have a title, a before-edit and an after-edit
   * TextView. All twelve are separate required lookups in bind, so removing any one of them from
   * the layout makes bind throw.
   */
  @NonNull
  public final TextView tvDeliveryValueAfterEdit;

  @NonNull
  public final TextView tvDeliveryValueBeforeEdit;

  @NonNull
  public final TextView tvDeliveryValueTitle;

  @NonNull
  public final TextView tvDetailsTitle;

  @NonNull
  public final TextView tvDiscountValueAfterEdit;

  @NonNull
  public final TextView tvDiscountValueBeforeEdit;

  @NonNull
  public final TextView tvDiscountValueTitle;

  @NonNull
  public final TextView tvOrderValueAfterEdit;

  @NonNull
  public final TextView tvOrderValueBeforeEdit;

  @NonNull
  public final TextView tvOrderValueTitle;

  @NonNull
  public final TextView tvTotalValueAfterEdit;

  @NonNull
  public final TextView tvTotalValueBeforeEdit;

  @NonNull
  public final TextView tvTotalValueTitle;

  /**
   * Private and unchecked; it trusts bind to have verified each argument. Many parameters share
   * the type TextView, so two of them swapped in bind's call would still compile and bind the
   * wrong views. The order here must match the call in bind.
   */
  private ConfirmProductUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnConfirmChange, @NonNull View divider1, @NonNull View divider2,
      @NonNull AppCompatTextView productConsumeTxt, @NonNull ImageView productImg,
      @NonNull RelativeLayout productInfoLayout, @NonNull TextView productSkuTxt,
      @NonNull AppCompatTextView productSubTitleTxt, @NonNull AppCompatTextView productTitleTxt,
      @NonNull TextView tvAfterEditTitle, @NonNull TextView tvBeforeEditTitle,
      @NonNull TextView tvCancelTitle, @NonNull TextView tvCancelWarning, @NonNull TextView tvClose,
      @NonNull TextView tvDeliveryValueAfterEdit, @NonNull TextView tvDeliveryValueBeforeEdit,
      @NonNull TextView tvDeliveryValueTitle, @NonNull TextView tvDetailsTitle,
      @NonNull TextView tvDiscountValueAfterEdit, @NonNull TextView tvDiscountValueBeforeEdit,
      @NonNull TextView tvDiscountValueTitle, @NonNull TextView tvOrderValueAfterEdit,
      @NonNull TextView tvOrderValueBeforeEdit, @NonNull TextView tvOrderValueTitle,
      @NonNull TextView tvTotalValueAfterEdit, @NonNull TextView tvTotalValueBeforeEdit,
      @NonNull TextView tvTotalValueTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirmChange = btnConfirmChange;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.productConsumeTxt = productConsumeTxt;
    this.productImg = productImg;
    this.productInfoLayout = productInfoLayout;
    this.productSkuTxt = productSkuTxt;
    this.productSubTitleTxt = productSubTitleTxt;
    this.productTitleTxt = productTitleTxt;
    this.tvAfterEditTitle = tvAfterEditTitle;
    this.tvBeforeEditTitle = tvBeforeEditTitle;
    this.tvCancelTitle = tvCancelTitle;
    this.tvCancelWarning = tvCancelWarning;
    this.tvClose = tvClose;
    this.tvDeliveryValueAfterEdit = tvDeliveryValueAfterEdit;
    this.tvDeliveryValueBeforeEdit = tvDeliveryValueBeforeEdit;
    this.tvDeliveryValueTitle = tvDeliveryValueTitle;
    this.tvDetailsTitle = tvDetailsTitle;
    this.tvDiscountValueAfterEdit = tvDiscountValueAfterEdit;
    this.tvDiscountValueBeforeEdit = tvDiscountValueBeforeEdit;
    this.tvDiscountValueTitle = tvDiscountValueTitle;
    this.tvOrderValueAfterEdit = tvOrderValueAfterEdit;
    this.tvOrderValueBeforeEdit = tvOrderValueBeforeEdit;
    this.tvOrderValueTitle = tvOrderValueTitle;
    this.tvTotalValueAfterEdit = tvTotalValueAfterEdit;
    this.tvTotalValueBeforeEdit = tvTotalValueBeforeEdit;
    this.tvTotalValueTitle = tvTotalValueTitle;
  }

  /**
   * The covariant LinearLayout return narrows the View that ViewBinding declares, so callers can
   * use LinearLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because the attach step calls parent.addView directly.
   */
  @NonNull
  public static ConfirmProductUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which is what bind needs,
    // rather than parent. A non-null parent is still used to create layout params for that root.
    View root = inflater.inflate(R.layout.dialog_confirm_product_update, parent, false);
    if (attachToParent) {
      // addView appends the root as the last child of parent, using the layout params made during
      // inflation. This happens before bind, so if bind then throws, the root stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, not only one made by inflate. Lookups search
   * below rootView, and the casts to each field's type happen as the results are assigned.
   */
  @NonNull
  public static ConfirmProductUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup after a failed one is skipped. For example, if btnBack is found but
    // btnConfirmChange is not, id still equals R.id.btnConfirmChange at the break, and the
    // exception names that id. The return at the end of the block is the only normal exit.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnConfirmChange;
      Button btnConfirmChange = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmChange == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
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

      id = R.id.productInfoLayout;
      RelativeLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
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

      id = R.id.tvAfterEditTitle;
      TextView tvAfterEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterEditTitle == null) {
        break missingId;
      }

      id = R.id.tvBeforeEditTitle;
      TextView tvBeforeEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBeforeEditTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelTitle;
      TextView tvCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelWarning;
      TextView tvCancelWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelWarning == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDeliveryValueAfterEdit;
      TextView tvDeliveryValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvDeliveryValueBeforeEdit;
      TextView tvDeliveryValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvDeliveryValueTitle;
      TextView tvDeliveryValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryValueTitle == null) {
        break missingId;
      }

      id = R.id.tvDetailsTitle;
      TextView tvDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailsTitle == null) {
        break missingId;
      }

      id = R.id.tvDiscountValueAfterEdit;
      TextView tvDiscountValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvDiscountValueBeforeEdit;
      TextView tvDiscountValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvDiscountValueTitle;
      TextView tvDiscountValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountValueTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderValueAfterEdit;
      TextView tvOrderValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvOrderValueBeforeEdit;
      TextView tvOrderValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvOrderValueTitle;
      TextView tvOrderValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderValueTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalValueAfterEdit;
      TextView tvTotalValueAfterEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueAfterEdit == null) {
        break missingId;
      }

      id = R.id.tvTotalValueBeforeEdit;
      TextView tvTotalValueBeforeEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueBeforeEdit == null) {
        break missingId;
      }

      id = R.id.tvTotalValueTitle;
      TextView tvTotalValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValueTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new ConfirmProductUpdateBinding((LinearLayout) rootView, btnBack, btnConfirmChange,
          divider1, divider2, productConsumeTxt, productImg, productInfoLayout, productSkuTxt,
          productSubTitleTxt, productTitleTxt, tvAfterEditTitle, tvBeforeEditTitle, tvCancelTitle,
          tvCancelWarning, tvClose, tvDeliveryValueAfterEdit, tvDeliveryValueBeforeEdit,
          tvDeliveryValueTitle, tvDetailsTitle, tvDiscountValueAfterEdit, tvDiscountValueBeforeEdit,
          tvDiscountValueTitle, tvOrderValueAfterEdit, tvOrderValueBeforeEdit, tvOrderValueTitle,
          tvTotalValueAfterEdit, tvTotalValueBeforeEdit, tvTotalValueTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several are absent. Callers who want to
    // handle a mismatched layout must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
