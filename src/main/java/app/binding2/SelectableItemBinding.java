/*
 * Collects the views of the selectable_item layout, a checkbox and two text views under a
 * LinearLayout root, into one object. Callers either call inflate, which inflates the layout and
 * passes its root to bind, or call bind on a view already inflated from that layout. bind looks up
 * the children in a fixed order and throws on the first missing one, so a returned binding always
 * has all its views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class SelectableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox selectCB;

  /**
   * Refers to the same LinearLayout as root, not to a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView selectItemSubTitleTxt;

  @NonNull
  public final TextView selectItemTitleTxt;

  private SelectableItemBinding(@NonNull LinearLayout root, @NonNull CheckBox selectCB,
      @NonNull LinearLayout container, @NonNull TextView selectItemSubTitleTxt,
      @NonNull TextView selectItemTitleTxt) {
    this.root = root;
    this.selectCB = selectCB;
    this.container = container;
    this.selectItemSubTitleTxt = selectItemSubTitleTxt;
    this.selectItemTitleTxt = selectItemTitleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item's own root. When attaching
    // is asked for, addView does it and parent must be non-null.
    View root = inflater.inflate(R.layout.selectable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.selectCB;
      CheckBox selectCB = ViewBindings.findChildViewById(rootView, id);
      if (selectCB == null) {
        break missingId;
      }

      // Cast from rootView rather than looked up, because findChildViewById only searches below
      // rootView. A root of any other type throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.selectItemSubTitleTxt;
      TextView selectItemSubTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectItemSubTitleTxt == null) {
        break missingId;
      }

      id = R.id.selectItemTitleTxt;
      TextView selectItemTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectItemTitleTxt == null) {
        break missingId;
      }

      return new SelectableItemBinding((LinearLayout) rootView, selectCB, container,
          selectItemSubTitleTxt, selectItemTitleTxt);
    }
    // Reached only through a break. Example: if selectItemTitleTxt were missing after the other
    // two lookups passed, id would hold R.id.selectItemTitleTxt and the message would name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
