/*
 * Gives typed access to six views of the day-feedback-comment layout, so callers need no
 * findViewById of their own. inflate builds the view tree from
 * R.layout.dialog_day_feedback_comment and always passes the root to bind. bind looks up each
 * required view by id in a fixed order, then either calls the private constructor or throws. Every
 * field is final and set once in that constructor, and getRoot returns the same ConstraintLayout
 * that bind received.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

public final class DialogDayFeedbackCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.btnConfirm; the field name and the id differ, so search the layout for
   * btnConfirm, not confirmButton.
   */
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final EditText etFeedbackComment;

  @NonNull
  public final RecyclerView rvTags;

  /**
   * Filled from R.id.tvFeedbackCommentPrompt.
   */
  @NonNull
  public final TextView commentPrompt;

  @NonNull
  public final TextView feedbackTitle;

  private DialogDayFeedbackCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton btnSkip,
      @NonNull EditText etFeedbackComment, @NonNull RecyclerView rvTags,
      @NonNull TextView commentPrompt, @NonNull TextView feedbackTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.btnSkip = btnSkip;
    this.etFeedbackComment = etFeedbackComment;
    this.rvTags = rvTags;
    this.commentPrompt = commentPrompt;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayFeedbackCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes are resolved against it. Attaching is
    // always false here and done by hand below, so the inflater returns the new root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dialog_day_feedback_comment, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayFeedbackCommentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id; the
    // return inside runs only when all six views are found.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById searches beneath rootView, so the root itself never matches any of these
      // ids.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.etFeedbackComment;
      EditText etFeedbackComment = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackComment == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvFeedbackCommentPrompt;
      TextView commentPrompt = ViewBindings.findChildViewById(rootView, id);
      if (commentPrompt == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogDayFeedbackCommentBinding((ConstraintLayout) rootView, confirmButton, btnSkip,
          etFeedbackComment, rvTags, commentPrompt, feedbackTitle);
    }
    // For example, if btnSkip is absent, id is R.id.btnSkip and the message ends with a name of
    // the form package:id/btnSkip; only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
