/*
 * Wraps the basket_info_dialog layout: a LinearLayout root holding a header text, a filters row, a
 * date chip and five chip groups. inflate builds the tree and passes the root to bind, which
 * resolves the eight children by id in field order. All eight must exist. The first missing one
 * stops the lookups and its resource name goes into a NullPointerException, so the binding is
 * either complete or never created.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelnero.operation.R;

public final class BasketInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup branchesCG;

  @NonNull
  public final ChipGroup citiesCG;

  /**
   * A single Chip, unlike the other chip fields, which are ChipGroup containers.
   */
  @NonNull
  public final Chip deliveryDateChip;

  @NonNull
  public final ChipGroup driversAssignCG;

  @NonNull
  public final ChipGroup driversCG;

  @NonNull
  public final LinearLayout filtersLL;

  @NonNull
  public final TextView itemPriceListDialogHeaderTxt;

  @NonNull
  public final ChipGroup productsCG;

  private BasketInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup branchesCG,
      @NonNull ChipGroup citiesCG, @NonNull Chip deliveryDateChip,
      @NonNull ChipGroup driversAssignCG, @NonNull ChipGroup driversCG,
      @NonNull LinearLayout filtersLL, @NonNull TextView itemPriceListDialogHeaderTxt,
      @NonNull ChipGroup productsCG) {
    this.rootView = rootView;
    this.branchesCG = branchesCG;
    this.citiesCG = citiesCG;
    this.deliveryDateChip = deliveryDateChip;
    this.driversAssignCG = driversAssignCG;
    this.driversCG = driversCG;
    this.filtersLL = filtersLL;
    this.itemPriceListDialogHeaderTxt = itemPriceListDialogHeaderTxt;
    this.productsCG = productsCG;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters; attachToParent
    // true adds it and then needs a non-null parent.
    View root = inflater.inflate(R.layout.basket_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketInfoDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each failed lookup leaves this block through break. For example, with branchesCG and
    // citiesCG present but deliveryDateChip missing, the lookups stop at the third with id equal
    // to R.id.deliveryDateChip, and the later five are never searched.
    missingId: {
      id = R.id.branchesCG;
      ChipGroup branchesCG = ViewBindings.findChildViewById(rootView, id);
      if (branchesCG == null) {
        break missingId;
      }

      id = R.id.citiesCG;
      ChipGroup citiesCG = ViewBindings.findChildViewById(rootView, id);
      if (citiesCG == null) {
        break missingId;
      }

      id = R.id.deliveryDateChip;
      // findChildViewById is generic, so the declared type decides the cast; a view with this id
      // that is not a Chip fails with ClassCastException.
      Chip deliveryDateChip = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateChip == null) {
        break missingId;
      }

      id = R.id.driversAssignCG;
      ChipGroup driversAssignCG = ViewBindings.findChildViewById(rootView, id);
      if (driversAssignCG == null) {
        break missingId;
      }

      id = R.id.driversCG;
      ChipGroup driversCG = ViewBindings.findChildViewById(rootView, id);
      if (driversCG == null) {
        break missingId;
      }

      id = R.id.filtersLL;
      LinearLayout filtersLL = ViewBindings.findChildViewById(rootView, id);
      if (filtersLL == null) {
        break missingId;
      }

      id = R.id.itemPriceListDialogHeaderTxt;
      TextView itemPriceListDialogHeaderTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceListDialogHeaderTxt == null) {
        break missingId;
      }

      id = R.id.productsCG;
      ChipGroup productsCG = ViewBindings.findChildViewById(rootView, id);
      if (productsCG == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new BasketInfoDialogBinding((LinearLayout) rootView, branchesCG, citiesCG,
          deliveryDateChip, driversAssignCG, driversCG, filtersLL, itemPriceListDialogHeaderTxt,
          productsCG);
    }
    // Converts the last assigned id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
