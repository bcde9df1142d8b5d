/*
 * Binds the item_order_feedback_answer layout, a FrameLayout root with a LinearLayout container,
 * an answer icon and an answer text, to typed fields. inflate creates the view tree and passes its
 * root to bind. bind looks up the three children in order and returns the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.instabug.all.R;

public final class ItemOrderFeedbackAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivAnswerIcon;

  @NonNull
  public final TextView answerText;

  private ItemOrderFeedbackAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView ivAnswerIcon,
      @NonNull TextView answerText) {
    this.rootView = rootView;
    this.container = container;
    this.ivAnswerIcon = ivAnswerIcon;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderFeedbackAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root. The layout is named through the app's
    // fully qualified R class, because the unqualified R in this file is imported from another
    // package.
    View root = inflater.inflate(com.pelnero.operation.R.layout.item_order_feedback_answer, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFeedbackAnswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // This id comes from the imported R, while the other two ids below are qualified with the
      // app's own R. A missing container stops the search before the icon and text lookups run.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.pelnero.operation.R.id.ivAnswerIcon;
      ImageView ivAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswerIcon == null) {
        break missingId;
      }

      id = com.pelnero.operation.R.id.tvAnswerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      // Reached only when all three views were found. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemOrderFeedbackAnswerBinding((FrameLayout) rootView, container, ivAnswerIcon,
          answerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
