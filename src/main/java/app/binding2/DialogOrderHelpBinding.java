/*
 * Binds the dialog_order_help layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up ten required children by id and passes them,
 * with the root, to the private constructor. Every field is final and set once there, so a binding
 * either holds all ten views or is never created. A missing child stops bind with a
 * NullPointerException naming the first absent id, and a root that is not a LinearLayout fails at
 * the cast.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class DialogOrderHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCallSupport;

  @NonNull
  public final TextView close;

  @NonNull
  public final LinearLayout layoutNewHelpContainer;

  @NonNull
  public final ImageView skipOrderIcon;

  @NonNull
  public final ConstraintLayout layoutSkipOrder;

  @NonNull
  public final TextView skipOrderSubTitle;

  @NonNull
  public final TextView skipOrderTitle;

  @NonNull
  public final ImageView supportIcon;

  @NonNull
  public final TextView supportSubTitle;

  @NonNull
  public final TextView supportTitle;

  private DialogOrderHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutCallSupport, @NonNull TextView close,
      @NonNull LinearLayout layoutNewHelpContainer, @NonNull ImageView skipOrderIcon,
      @NonNull ConstraintLayout layoutSkipOrder, @NonNull TextView skipOrderSubTitle,
      @NonNull TextView skipOrderTitle, @NonNull ImageView supportIcon,
      @NonNull TextView supportSubTitle, @NonNull TextView supportTitle) {
    this.rootView = rootView;
    this.layoutCallSupport = layoutCallSupport;
    this.close = close;
    this.layoutNewHelpContainer = layoutNewHelpContainer;
    this.skipOrderIcon = skipOrderIcon;
    this.layoutSkipOrder = layoutSkipOrder;
    this.skipOrderSubTitle = skipOrderSubTitle;
    this.skipOrderTitle = skipOrderTitle;
    this.supportIcon = supportIcon;
    this.supportSubTitle = supportSubTitle;
    this.supportTitle = supportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated for that parent, but attaching
    // is left to the next step. Inflating with attach set to true would return the parent instead
    // of the new root, and bind must receive the root.
    View root = inflater.inflate(R.layout.dialog_order_help, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent the exception names the
      // earliest one; for example, a layout lacking both _ivSkipOrderIcon and tvClose reports
      // _ivSkipOrderIcon.
      id = R.id._ivSkipOrderIcon;
      ImageView skipOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (skipOrderIcon == null) {
        break missingId;
      }

      id = R.id._ivSupportIcon;
      ImageView supportIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id._tvSkipOrderSubTitle;
      TextView skipOrderSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (skipOrderSubTitle == null) {
        break missingId;
      }

      id = R.id._tvSupportSubTitle;
      TextView supportSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportSubTitle == null) {
        break missingId;
      }

      id = R.id.layoutCallSupport;
      ConstraintLayout layoutCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (layoutCallSupport == null) {
        break missingId;
      }

      id = R.id.layoutNewHelpContainer;
      LinearLayout layoutNewHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewHelpContainer == null) {
        break missingId;
      }

      id = R.id.layoutSkipOrder;
      ConstraintLayout layoutSkipOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkipOrder == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tvSkipOrderTitle;
      TextView skipOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (skipOrderTitle == null) {
        break missingId;
      }

      id = R.id.tvSupportTitle;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast still throws ClassCastException if
      // the layout's top view is not a LinearLayout.
      return new DialogOrderHelpBinding((LinearLayout) rootView, layoutCallSupport, close,
          layoutNewHelpContainer, skipOrderIcon, layoutSkipOrder, skipOrderSubTitle, skipOrderTitle,
          supportIcon, supportSubTitle, supportTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
