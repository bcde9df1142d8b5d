/*
 * Binds the dialog_skip_warning layout to typed fields: icons, titles and subtitles for two steps,
 * a warning title and icon, back and skip buttons, and a close text. inflate creates the view tree
 * and passes its root to bind. bind looks up eleven child views in a fixed order and returns a
 * binding only when every one is found. The first missing id stops the search and is reported by
 * name in a NullPointerException. The LinearLayout root is kept for getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pelnero.operation.R;

public final class DialogSkipWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stepOneIcon;

  @NonNull
  public final ImageView stepTwoIcon;

  @NonNull
  public final TextView stepOneSubtitle;

  @NonNull
  public final TextView stepOneTitle;

  @NonNull
  public final TextView stepTwoSubtitle;

  @NonNull
  public final TextView stepTwoTitle;

  @NonNull
  public final TextView warningTitle;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final MaterialButton skipButton;

  /**
   * Bound to tvClose, the last id bind looks up, so it is searched only after the ten other
   * children were found.
   */
  @NonNull
  public final TextView closeText;

  /**
   * Receives the views in the same order bind finds them. Several parameters share a type, so
   * swapping two TextView or ImageView arguments would still compile but would bind the wrong
   * views to the fields.
   */
  private DialogSkipWarningBinding(@NonNull LinearLayout rootView, @NonNull ImageView stepOneIcon,
      @NonNull ImageView stepTwoIcon, @NonNull TextView stepOneSubtitle,
      @NonNull TextView stepOneTitle, @NonNull TextView stepTwoSubtitle,
      @NonNull TextView stepTwoTitle, @NonNull TextView warningTitle,
      @NonNull ImageView warningIcon, @NonNull MaterialButton backButton,
      @NonNull MaterialButton skipButton, @NonNull TextView closeText) {
    this.rootView = rootView;
    this.stepOneIcon = stepOneIcon;
    this.stepTwoIcon = stepTwoIcon;
    this.stepOneSubtitle = stepOneSubtitle;
    this.stepOneTitle = stepOneTitle;
    this.stepTwoSubtitle = stepTwoSubtitle;
    this.stepTwoTitle = stepTwoTitle;
    this.warningTitle = warningTitle;
    this.warningIcon = warningIcon;
    this.backButton = backButton;
    this.skipButton = skipButton;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkipWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root, not the parent. It is attached by
    // hand below only when asked.
    View root = inflater.inflate(R.layout.dialog_skip_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkipWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run in the order of the ids below, and each null result breaks out of the block with
    // id set to that lookup, so only the first missing view is reported. For example, with
    // _tvWarningTitle absent, the six step lookups succeed, id becomes R.id._tvWarningTitle, and
    // the four later ids are never searched.
    missingId: {
      id = R.id._ivStepOneIcon;
      ImageView stepOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepOneIcon == null) {
        break missingId;
      }

      id = R.id._ivStepTwoIcon;
      ImageView stepTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoIcon == null) {
        break missingId;
      }

      id = R.id._tvStepOneSubTitle;
      TextView stepOneSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneSubtitle == null) {
        break missingId;
      }

      id = R.id._tvStepOneTitle;
      TextView stepOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepOneTitle == null) {
        break missingId;
      }

      id = R.id._tvStepTwoSubTitle;
      TextView stepTwoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoSubtitle == null) {
        break missingId;
      }

      id = R.id._tvStepTwoTitle;
      TextView stepTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoTitle == null) {
        break missingId;
      }

      id = R.id._tvWarningTitle;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      id = R.id._warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      id = R.id.btnBack;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root cast requires a LinearLayout, or
      // it throws ClassCastException.
      return new DialogSkipWarningBinding((LinearLayout) rootView, stepOneIcon, stepTwoIcon,
          stepOneSubtitle, stepOneTitle, stepTwoSubtitle, stepTwoTitle, warningTitle, warningIcon,
          backButton, skipButton, closeText);
    }
    // id still holds the failed lookup's id, so its resource name identifies the missing view in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
