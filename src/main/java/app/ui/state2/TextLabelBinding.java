/*
 * Binds a layout made of a lone TextView, so the root and textView fields both hold that same
 * view; bind rejects null with NullPointerException and a non-TextView root with
 * ClassCastException.
 */
package app.ui.state2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private TextLabelBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is itself the text view.
    TextView textView = (TextView) rootView;

    return new TextLabelBinding((TextView) rootView, textView);
  }
}
