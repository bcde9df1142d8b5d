/*
 * Binds the feedback question row, a ConstraintLayout holding a question icon, question text and a
 * list of answers, to typed fields. inflate creates the row and hands it to bind. bind resolves
 * the three children in order and throws with the first missing ID instead of returning a partly
 * filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ItemOrderFeedbackQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivQuestionIcon;

  /**
   * Holds a nested list; this binding sets no adapter, so whoever binds a question must supply one
   * for answers to show.
   */
  @NonNull
  public final RecyclerView rvAnswers;

  @NonNull
  public final TextView tvQuestionText;

  private ItemOrderFeedbackQuestionBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView ivQuestionIcon, @NonNull RecyclerView rvAnswers,
      @NonNull TextView tvQuestionText) {
    this.root = root;
    this.ivQuestionIcon = ivQuestionIcon;
    this.rvAnswers = rvAnswers;
    this.tvQuestionText = tvQuestionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemOrderFeedbackQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the row joins parent; parent is still passed so the row gets
    // layout params that fit it.
    View root = inflater.inflate(R.layout.item_order_feedback_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderFeedbackQuestionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id naming that view. For example, a missing rvAnswers yields
    // an exception naming rvAnswers, even if tvQuestionText is absent too.
    missingId: {
      id = R.id.ivQuestionIcon;
      ImageView ivQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionIcon == null) {
        break missingId;
      }

      id = R.id.rvAnswers;
      RecyclerView rvAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswers == null) {
        break missingId;
      }

      id = R.id.tvQuestionText;
      TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      return new ItemOrderFeedbackQuestionBinding((ConstraintLayout) rootView, ivQuestionIcon,
          rvAnswers, tvQuestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
