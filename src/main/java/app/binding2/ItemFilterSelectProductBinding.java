/*
 * Binds the item_filter_select_product layout to typed fields for a product image, a selection
 * check box, and three texts for product name, size and sku. inflate builds the view tree and
 * passes its root to bind. bind looks up five children in order and returns a binding only when
 * all exist. Otherwise it throws a NullPointerException naming the first missing id. The
 * LinearLayout root is kept for getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ItemFilterSelectProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public names ivProductImg and selectCB follow the ids, while the constructor receives
   * these views as productImage and selectCheckBox.
   */
  @NonNull
  public final ImageView ivProductImg;

  @NonNull
  public final CheckBox selectCB;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView productSizeText;

  @NonNull
  public final TextView productSkuText;

  /**
   * The three TextView parameters share a type, so only their order in the call from bind ties
   * each one to the name, size or sku field.
   */
  private ItemFilterSelectProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView productImage, @NonNull CheckBox selectCheckBox,
      @NonNull TextView productNameText, @NonNull TextView productSizeText,
      @NonNull TextView productSkuText) {
    this.rootView = rootView;
    this.ivProductImg = productImage;
    this.selectCB = selectCheckBox;
    this.productNameText = productNameText;
    this.productSizeText = productSizeText;
    this.productSkuText = productSkuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilterSelectProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the item root rather than the parent. It is attached
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_select_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilterSelectProductBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // For example, if tvProductSize is missing, the image, check box and name lookups succeed, id
    // becomes R.id.tvProductSize, tvProductSku is never searched, and the message names
    // tvProductSize.
    missingId: {
      id = R.id.ivProductImg;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.selectCB;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = R.id.tvProductSize;
      TextView productSizeText = ViewBindings.findChildViewById(rootView, id);
      if (productSizeText == null) {
        break missingId;
      }

      id = R.id.tvProductSku;
      TextView productSkuText = ViewBindings.findChildViewById(rootView, id);
      if (productSkuText == null) {
        break missingId;
      }

      // Reached only when all five views exist. The root must be a LinearLayout for the cast to
      // succeed.
      return new ItemFilterSelectProductBinding((LinearLayout) rootView, productImage,
          selectCheckBox, productNameText, productSizeText, productSkuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
