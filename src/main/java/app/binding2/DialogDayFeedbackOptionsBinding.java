/*
 * Gives typed access to the title, subtitle, option list and two buttons of the day-feedback
 * options layout. inflate creates the tree from R.layout.dialog_day_feedback_options and passes it
 * to bind. bind resolves the five views in order, then either returns a binding over the
 * ConstraintLayout root or throws, naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

public final class DialogDayFeedbackOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.btnConfirm, the same id name the comment dialog binding uses.
   */
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton btnSkip;

  /**
   * Filled from R.id.rvFeedbackOptions.
   */
  @NonNull
  public final RecyclerView optionsList;

  /**
   * Filled from R.id.tvFeedbackSubtitle.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView feedbackTitle;

  private DialogDayFeedbackOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton btnSkip,
      @NonNull RecyclerView optionsList, @NonNull TextView subtitle,
      @NonNull TextView feedbackTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.btnSkip = btnSkip;
    this.optionsList = optionsList;
    this.subtitle = subtitle;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayFeedbackOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so bind always
    // receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_day_feedback_options, parent, false);
    // If the flag is true and parent is null, addView would throw, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayFeedbackOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // The lookup searches only beneath rootView, and a null result sends control straight to the
      // error path after the block.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.rvFeedbackOptions;
      RecyclerView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.tvFeedbackSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      return new DialogDayFeedbackOptionsBinding((ConstraintLayout) rootView, confirmButton, btnSkip,
          optionsList, subtitle, feedbackTitle);
    }
    // getResourceName turns the saved id into text such as package:id/rvFeedbackOptions. If the id
    // is unknown to these resources, it throws Resources.NotFoundException instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
