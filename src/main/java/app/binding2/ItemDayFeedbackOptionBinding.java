/*
 * Binds the item_day_feedback_option layout, a LinearLayout holding an image and a Material radio
 * button, to two final fields. inflate creates the view tree and bind fills the fields, throwing a
 * NullPointerException that names the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pelnero.operation.R;

public final class ItemDayFeedbackOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOptionImg;

  @NonNull
  public final MaterialRadioButton optionRadio;

  private ItemDayFeedbackOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOptionImg, @NonNull MaterialRadioButton optionRadio) {
    this.rootView = rootView;
    this.ivOptionImg = ivOptionImg;
    this.optionRadio = optionRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayFeedbackOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens separately so that bind gets
    // the new root rather than the parent, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_day_feedback_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayFeedbackOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivOptionImg;
      ImageView ivOptionImg = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionImg == null) {
        break missingId;
      }

      // The radio button is looked up by radioBtnOption but stored as optionRadio; a layout
      // without it fails here even though ivOptionImg was already found.
      id = R.id.radioBtnOption;
      MaterialRadioButton optionRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionRadio == null) {
        break missingId;
      }

      return new ItemDayFeedbackOptionBinding((LinearLayout) rootView, ivOptionImg,
          optionRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
