/*
 * Binds the change_status_list_item layout to typed fields for two status texts and two images,
 * plus container, which is the root LinearLayout itself. inflate creates the tree and calls bind.
 * bind looks up each child id in turn and throws a NullPointerException naming the first id it
 * cannot find. Only when every id is found does it build the instance through the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ChangeStatusListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView statusDetailsTxt;

  @NonNull
  public final ImageView statusIconImg;

  @NonNull
  public final ImageView statusOvalImg;

  @NonNull
  public final TextView statusTxt;

  private ChangeStatusListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView statusDetailsTxt,
      @NonNull ImageView statusIconImg, @NonNull ImageView statusOvalImg,
      @NonNull TextView statusTxt) {
    this.rootView = rootView;
    this.container = container;
    this.statusDetailsTxt = statusDetailsTxt;
    this.statusIconImg = statusIconImg;
    this.statusOvalImg = statusOvalImg;
    this.statusTxt = statusTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeStatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so parent only shapes the layout params; addView then attaches,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.change_status_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeStatusListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup here: container is the root view cast to LinearLayout, so it and getRoot() are
      // the same object. Because id is not set, an error can never point at container.
      LinearLayout container = (LinearLayout) rootView;

      // Each id is stored before its lookup so that a break carries the id that failed into the
      // message built after the block.
      id = R.id.statusDetailsTxt;
      TextView statusDetailsTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusDetailsTxt == null) {
        break missingId;
      }

      id = R.id.statusIconImg;
      ImageView statusIconImg = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImg == null) {
        break missingId;
      }

      id = R.id.statusOvalImg;
      ImageView statusOvalImg = ViewBindings.findChildViewById(rootView, id);
      if (statusOvalImg == null) {
        break missingId;
      }

      id = R.id.statusTxt;
      TextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; this succeeds because the identical
      // cast for container already passed.
      return new ChangeStatusListItemBinding((LinearLayout) rootView, container, statusDetailsTxt,
          statusIconImg, statusOvalImg, statusTxt);
    }
    // Example: with statusTxt absent, the three earlier lookups succeed, id ends as
    // R.id.statusTxt, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
