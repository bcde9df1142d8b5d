/*
 * Binds the interval_list_item layout, whose root is a CardView, to two text views found by id
 * plus the root itself. inflate creates the tree detached, adds it to parent only on request, and
 * hands it to bind, which fails fast on the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class IntervalListItemBinding implements ViewBinding {
  /**
   * The same object as intervalCard, because bind passes the root for both.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView intervalCountText;

  @NonNull
  public final CardView intervalCard;

  @NonNull
  public final TextView intervalText;

  private IntervalListItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView intervalCountText, @NonNull CardView intervalCard,
      @NonNull TextView intervalText) {
    this.rootView = rootView;
    this.intervalCountText = intervalCountText;
    this.intervalCard = intervalCard;
    this.intervalText = intervalText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IntervalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the returned View is the card itself; a list adapter would normally
    // pass its parent with attachToParent false.
    View root = inflater.inflate(R.layout.interval_list_item, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntervalListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.intervalCountTxt;
      AppCompatTextView intervalCountText = ViewBindings.findChildViewById(rootView, id);
      if (intervalCountText == null) {
        break missingId;
      }

      // The root doubles as intervalCard instead of being searched for; a root of any other type
      // throws ClassCastException here, after intervalCountTxt has already been found.
      CardView intervalCard = (CardView) rootView;

      id = R.id.intervalTxt;
      TextView intervalText = ViewBindings.findChildViewById(rootView, id);
      if (intervalText == null) {
        break missingId;
      }

      return new IntervalListItemBinding((CardView) rootView, intervalCountText, intervalCard,
          intervalText);
    }
    // Reached only by a break, with id naming whichever of the two lookups came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
