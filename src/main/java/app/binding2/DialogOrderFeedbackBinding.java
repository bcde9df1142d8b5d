/*
 * Connects the dialog_order_feedback layout to typed fields by the same two-step path: inflate
 * creates the tree without attaching it, adds it to parent only on request, and passes the root to
 * bind. bind resolves each child by id in a fixed order and calls the constructor only after all
 * succeed. The root must be a ConstraintLayout; it is cast only after every lookup has passed, so
 * a wrong root type shows as ClassCastException rather than as a missing-view error. The binding
 * keeps no state beyond the views it stores.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

/**
 * Binding for dialog_order_feedback, with thirteen views under a ConstraintLayout root.
 * tvSkipFeedback is typed MaterialButton although its id is tvSkipFeedback. The view in the
 * layout must really be a MaterialButton, or the assignment at lookup throws ClassCastException.
 */
public final class DialogOrderFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike clNotes and contentContainer, it is not found by id but is the
   * very view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noteTitleText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout clNotes;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final EditText etFeedbackComment;

  @NonNull
  public final CardView confirmLayout;

  @NonNull
  public final RecyclerView feedbackQuestionsList;

  @NonNull
  public final NestedScrollView scrollQuestionsContainer;

  @NonNull
  public final TextView commentSubtitleText;

  @NonNull
  public final TextView commentTitleText;

  @NonNull
  public final MaterialButton tvSkipFeedback;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way in, and every argument has passed a null check before it
   * arrives.
   */
  private DialogOrderFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noteTitleText, @NonNull MaterialButton confirmButton,
      @NonNull ConstraintLayout clNotes, @NonNull ConstraintLayout contentContainer,
      @NonNull EditText etFeedbackComment, @NonNull CardView confirmLayout,
      @NonNull RecyclerView feedbackQuestionsList, @NonNull NestedScrollView scrollQuestionsContainer,
      @NonNull TextView commentSubtitleText, @NonNull TextView commentTitleText,
      @NonNull MaterialButton tvSkipFeedback, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.noteTitleText = noteTitleText;
    this.confirmButton = confirmButton;
    this.clNotes = clNotes;
    this.contentContainer = contentContainer;
    this.etFeedbackComment = etFeedbackComment;
    this.confirmLayout = confirmLayout;
    this.feedbackQuestionsList = feedbackQuestionsList;
    this.scrollQuestionsContainer = scrollQuestionsContainer;
    this.commentSubtitleText = commentSubtitleText;
    this.commentTitleText = commentTitleText;
    this.tvSkipFeedback = tvSkipFeedback;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers must pass parent and attachToParent; null
   * with false gives a detached root, as a dialog's content view would need.
   */
  @NonNull
  public static DialogOrderFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which keeps the returned View the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.dialog_order_feedback, parent, false);
    // parent must be non-null whenever this flag is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in ascending order of their names, starting with _tvNoteTitle, and the first
   * one not found decides the message. Example: a layout lacking both btnConfirm and tvTitle
   * throws naming btnConfirm, and tvTitle is never searched.
   */
  @NonNull
  public static DialogOrderFeedbackBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Field names and id names differ here and in most lookups below; renaming an id in the
      // layout means changing the R.id reference, while the public field name can stay.
      id = R.id._tvNoteTitle;
      TextView noteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleText == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.clNotes;
      ConstraintLayout clNotes = ViewBindings.findChildViewById(rootView, id);
      if (clNotes == null) {
        break missingId;
      }

      // This id comes from the com.instabug.all R class, not from this app's R.id. The layout's
      // container must carry that exact id, and a miss is reported under that library's resource
      // name.
      id = R.id.container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.etFeedbackComment;
      EditText etFeedbackComment = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackComment == null) {
        break missingId;
      }

      id = R.id.flConfirmLayout;
      CardView confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      // Only the RecyclerView is found here; its adapter and layout manager are left entirely to
      // the caller.
      id = R.id.rvFeedbackQs;
      RecyclerView feedbackQuestionsList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackQuestionsList == null) {
        break missingId;
      }

      id = R.id.scrollQuestionsContainer;
      NestedScrollView scrollQuestionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.tvCommentSubTitle;
      TextView commentSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (commentSubtitleText == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView commentTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commentTitleText == null) {
        break missingId;
      }

      id = R.id.tvSkipFeedback;
      MaterialButton tvSkipFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipFeedback == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root cast on this line is the
      // last point at which bind can fail.
      return new DialogOrderFeedbackBinding((ConstraintLayout) rootView, noteTitleText,
          confirmButton, clNotes, contentContainer, etFeedbackComment, confirmLayout,
          feedbackQuestionsList, scrollQuestionsContainer, commentSubtitleText, commentTitleText,
          tvSkipFeedback, subtitleText, titleText);
    }
    // id holds the value set just before the lookup that failed, so the message names that one
    // view only, even if later ones are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
