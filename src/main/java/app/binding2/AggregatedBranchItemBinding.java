/*
 * Holds direct references to the three required views of the aggregated branch row, so callers
 * skip repeated lookups. inflate builds the view tree and passes it to bind. bind finds each child
 * by ID in a fixed order and either returns a binding over all of them or throws, naming the first
 * ID it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.pelnero.operation.R;

public final class AggregatedBranchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatTextView aggregatedBranchTxt;

  @NonNull
  public final ImageView arrowDownImg;

  @NonNull
  public final Chip branchShipmentsChip;

  private AggregatedBranchItemBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatTextView aggregatedBranchTxt, @NonNull ImageView arrowDownImg,
      @NonNull Chip branchShipmentsChip) {
    this.root = root;
    this.aggregatedBranchTxt = aggregatedBranchTxt;
    this.arrowDownImg = arrowDownImg;
    this.branchShipmentsChip = branchShipmentsChip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AggregatedBranchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent without attaching lets it create layout params for that
    // parent; the row is then added only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.aggregated_branch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AggregatedBranchItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves the ID of the first missing view for
    // the error below.
    missingId: {
      id = R.id.aggregatedBranchTxt;
      AppCompatTextView aggregatedBranchTxt = ViewBindings.findChildViewById(rootView, id);
      if (aggregatedBranchTxt == null) {
        break missingId;
      }

      id = R.id.arrowDownImg;
      ImageView arrowDownImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownImg == null) {
        break missingId;
      }

      id = R.id.branchShipmentsChip;
      Chip branchShipmentsChip = ViewBindings.findChildViewById(rootView, id);
      if (branchShipmentsChip == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new AggregatedBranchItemBinding((RelativeLayout) rootView, aggregatedBranchTxt,
          arrowDownImg, branchShipmentsChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
