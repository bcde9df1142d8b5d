/*
 * Binds the skip_reasons_bottom_sheet layout to typed fields: a skip button, a progress bar, a
 * list of reasons, a close text and a heading text. inflate builds the view tree and passes its
 * root to bind. bind looks up five children in a fixed order and either returns a binding holding
 * all of them or throws a NullPointerException naming the first id it could not find. getRoot
 * returns the LinearLayout root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

public final class SkipReasonsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound to rvSkippingReasons. bind only finds this list and sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView reasonsRecycler;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView whySkipText;

  private SkipReasonsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton skipButton, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView reasonsRecycler, @NonNull TextView closeText,
      @NonNull TextView whySkipText) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.progressBar = progressBar;
    this.reasonsRecycler = reasonsRecycler;
    this.closeText = closeText;
    this.whySkipText = whySkipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkipReasonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the sheet's root instead of the parent. The root is
    // then attached by hand only when asked.
    View root = inflater.inflate(R.layout.skip_reasons_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkipReasonsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // For example, if rvSkippingReasons is missing, btnSkip and progressBar are found first, id
    // becomes R.id.rvSkippingReasons, and tvClose and txtWhySkip are never searched, so the
    // message names only rvSkippingReasons.
    missingId: {
      id = R.id.btnSkip;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSkippingReasons;
      RecyclerView reasonsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reasonsRecycler == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.txtWhySkip;
      TextView whySkipText = ViewBindings.findChildViewById(rootView, id);
      if (whySkipText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new SkipReasonsBottomSheetBinding((LinearLayout) rootView, skipButton, progressBar,
          reasonsRecycler, closeText, whySkipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
