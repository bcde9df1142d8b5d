/*
 * Gives typed access to the views of the cost_update_dialog layout, whose root is a LinearLayout.
 * inflate creates the tree and passes its root to bind. bind finds fourteen required children by
 * id in a fixed order and hands them to the private constructor. The first absent id ends the
 * search with a NullPointerException naming it. No child is wrapped in a nested binding, so each
 * field is the view found in the tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

import me.omidh.liquidradiobutton.LiquidRadioButton;

public final class CostUpdateDialogBinding implements ViewBinding {
  /**
   * Root of the dialog tree, returned by getRoot; it is the rootView given to bind after a cast.
   */
  @NonNull
  private final LinearLayout a;

  @NonNull
  public final Button changeCostBtn;

  @NonNull
  public final TextView currentProductCost;

  @NonNull
  public final EditText newCostET;

  /**
   * noRadioBtn and yesRadioBtn are bound separately from taxIncludeRadioGroup; this class keeps no
   * link between them beyond holding all three.
   */
  @NonNull
  public final LiquidRadioButton noRadioBtn;

  @NonNull
  public final EditText notesET;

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

  @NonNull
  public final TextView selectImgTxt;

  @NonNull
  public final ImageView selectedImg;

  @NonNull
  public final RadioGroup taxIncludeRadioGroup;

  @NonNull
  public final LiquidRadioButton yesRadioBtn;

  /**
   * Private, so bind is the only caller; arguments are stored unchecked in the order bind found
   * them.
   */
  private CostUpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull Button changeCostBtn,
      @NonNull TextView currentProductCost, @NonNull EditText newCostET,
      @NonNull LiquidRadioButton noRadioBtn, @NonNull EditText notesET,
      @NonNull AppCompatTextView productConsumeTxt, @NonNull ImageView productImg,
      @NonNull TextView productSkuTxt, @NonNull AppCompatTextView productSubTitleTxt,
      @NonNull AppCompatTextView productTitleTxt, @NonNull TextView selectImgTxt,
      @NonNull ImageView selectedImg, @NonNull RadioGroup taxIncludeRadioGroup,
      @NonNull LiquidRadioButton yesRadioBtn) {
    this.a = rootView;
    this.changeCostBtn = changeCostBtn;
    this.currentProductCost = currentProductCost;
    this.newCostET = newCostET;
    this.noRadioBtn = noRadioBtn;
    this.notesET = notesET;
    this.productConsumeTxt = productConsumeTxt;
    this.productImg = productImg;
    this.productSkuTxt = productSkuTxt;
    this.productSubTitleTxt = productSubTitleTxt;
    this.productTitleTxt = productTitleTxt;
    this.selectImgTxt = selectImgTxt;
    this.selectedImg = selectedImg;
    this.taxIncludeRadioGroup = taxIncludeRadioGroup;
    this.yesRadioBtn = yesRadioBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return a;
  }

  /**
   * Only this three-argument form exists here, so callers must choose a parent and attachment
   * themselves.
   */
  @NonNull
  public static CostUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root; a non-null parent still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.cost_update_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostUpdateDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Example: if every view through notesET exists but productConsumeTxt does not, the message
    // names productConsumeTxt and the remaining eight ids are never searched.
    missingId: {
      // The lookup id is btnChangeCost, while the result is stored in the field changeCostBtn.
      id = R.id.btnChangeCost;
      Button changeCostBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeCostBtn == null) {
        break missingId;
      }

      id = R.id.currentProductCost;
      TextView currentProductCost = ViewBindings.findChildViewById(rootView, id);
      if (currentProductCost == null) {
        break missingId;
      }

      id = R.id.newCostET;
      EditText newCostET = ViewBindings.findChildViewById(rootView, id);
      if (newCostET == null) {
        break missingId;
      }

      id = R.id.noRadioBtn;
      LiquidRadioButton noRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (noRadioBtn == null) {
        break missingId;
      }

      id = R.id.notesET;
      EditText notesET = ViewBindings.findChildViewById(rootView, id);
      if (notesET == null) {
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

      id = R.id.selectImgTxt;
      TextView selectImgTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectImgTxt == null) {
        break missingId;
      }

      id = R.id.selectedImg;
      ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
      if (selectedImg == null) {
        break missingId;
      }

      id = R.id.taxIncludeRadioGroup;
      RadioGroup taxIncludeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (taxIncludeRadioGroup == null) {
        break missingId;
      }

      id = R.id.yesRadioBtn;
      LiquidRadioButton yesRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesRadioBtn == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; casting rootView to LinearLayout throws
      // ClassCastException for any other root type.
      return new CostUpdateDialogBinding((LinearLayout) rootView, changeCostBtn, currentProductCost,
          newCostET, noRadioBtn, notesET, productConsumeTxt, productImg, productSkuTxt,
          productSubTitleTxt, productTitleTxt, selectImgTxt, selectedImg, taxIncludeRadioGroup,
          yesRadioBtn);
    }
    // Resolves the numeric id to its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
