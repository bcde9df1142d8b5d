/*
 * Gives typed access to the aggregated_show_more_item layout, whose root is a single TextView;
 * inflate creates the view and hands it to bind, which wraps it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnero.operation.R;

public final class AggregatedShowMoreItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, since the layout's only view is its root.
   */
  @NonNull
  public final TextView textView;

  private AggregatedShowMoreItemBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AggregatedShowMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so attaching stays optional;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.aggregated_show_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AggregatedShowMoreItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new AggregatedShowMoreItemBinding((TextView) rootView, textView);
  }
}
