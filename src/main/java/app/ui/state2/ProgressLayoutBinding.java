/*
 * Binds a progress layout whose LinearLayout root also serves as the content field and must
 * contain a ProgressBar and a TextView found by id. Only bind is provided, so the view must be
 * inflated elsewhere; a missing child raises NullPointerException naming its id.
 */
package app.ui.state2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;

public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  private ProgressLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout content,
      @NonNull ProgressBar progressBar, @NonNull TextView textView) {
    this.root = root;
    this.content = content;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing child is reported.
      LinearLayout content = (LinearLayout) rootView;

      id = IdRes.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The text view is looked up under IdRes.progressText but stored in the field textView.
      id = IdRes.progressText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ProgressLayoutBinding((LinearLayout) rootView, content, progressBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
