/*
 * Wraps the item_skip_reason layout, whose root is a single MaterialRadioButton; inflate creates
 * it, and bind casts it and stores it as both the root and the radioButton field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pelnero.operation.R;

public final class SkipReasonItemBinding implements ViewBinding {
  @NonNull
  private final MaterialRadioButton rootView;

  @NonNull
  public final MaterialRadioButton radioButton;

  private SkipReasonItemBinding(@NonNull MaterialRadioButton rootView,
      @NonNull MaterialRadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public MaterialRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_skip_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkipReasonItemBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a MaterialRadioButton.
    MaterialRadioButton radioButton = (MaterialRadioButton) rootView;

    return new SkipReasonItemBinding((MaterialRadioButton) rootView, radioButton);
  }
}
