/*
 * Wraps the item_shipment_timeline layout, a ConstraintLayout root holding an action icon and six
 * AppCompatTextView fields. inflate creates the view and hands the root to bind, which resolves
 * the seven children by id in field order. When every lookup succeeds it returns a binding holding
 * them. Otherwise it throws a NullPointerException naming the first missing id, so no partly
 * filled binding is ever made.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ItemShipmentTimelineBinding implements ViewBinding {
  /**
   * ConstraintLayout root, returned by getRoot with that type so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgActionIcon;

  @NonNull
  public final AppCompatTextView txtActionBy;

  @NonNull
  public final AppCompatTextView txtActionReason;

  @NonNull
  public final AppCompatTextView txtActionSubTitle;

  @NonNull
  public final AppCompatTextView txtActionSubTitleGrey;

  @NonNull
  public final AppCompatTextView txtActionTime;

  @NonNull
  public final AppCompatTextView txtActionTitle;

  private ItemShipmentTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgActionIcon, @NonNull AppCompatTextView txtActionBy,
      @NonNull AppCompatTextView txtActionReason, @NonNull AppCompatTextView txtActionSubTitle,
      @NonNull AppCompatTextView txtActionSubTitleGrey, @NonNull AppCompatTextView txtActionTime,
      @NonNull AppCompatTextView txtActionTitle) {
    this.rootView = rootView;
    this.imgActionIcon = imgActionIcon;
    this.txtActionBy = txtActionBy;
    this.txtActionReason = txtActionReason;
    this.txtActionSubTitle = txtActionSubTitle;
    this.txtActionSubTitleGrey = txtActionSubTitleGrey;
    this.txtActionTime = txtActionTime;
    this.txtActionTitle = txtActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShipmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent gives only layout parameters; with attachToParent true the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_shipment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShipmentTimelineBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each null result breaks here to the error path. For example, if imgActionIcon and
    // txtActionBy are found but txtActionReason is not, id holds R.id.txtActionReason and the four
    // later lookups are skipped.
    missingId: {
      id = R.id.imgActionIcon;
      ImageView imgActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgActionIcon == null) {
        break missingId;
      }

      id = R.id.txtActionBy;
      // The id must name an AppCompatTextView or subclass; a plain TextView with this id throws
      // ClassCastException on assignment.
      AppCompatTextView txtActionBy = ViewBindings.findChildViewById(rootView, id);
      if (txtActionBy == null) {
        break missingId;
      }

      id = R.id.txtActionReason;
      AppCompatTextView txtActionReason = ViewBindings.findChildViewById(rootView, id);
      if (txtActionReason == null) {
        break missingId;
      }

      id = R.id.txtActionSubTitle;
      AppCompatTextView txtActionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActionSubTitle == null) {
        break missingId;
      }

      id = R.id.txtActionSubTitleGrey;
      AppCompatTextView txtActionSubTitleGrey = ViewBindings.findChildViewById(rootView, id);
      if (txtActionSubTitleGrey == null) {
        break missingId;
      }

      id = R.id.txtActionTime;
      AppCompatTextView txtActionTime = ViewBindings.findChildViewById(rootView, id);
      if (txtActionTime == null) {
        break missingId;
      }

      id = R.id.txtActionTitle;
      AppCompatTextView txtActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActionTitle == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the root must be a ConstraintLayout for this
      // cast.
      return new ItemShipmentTimelineBinding((ConstraintLayout) rootView, imgActionIcon,
          txtActionBy, txtActionReason, txtActionSubTitle, txtActionSubTitleGrey, txtActionTime,
          txtActionTitle);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
