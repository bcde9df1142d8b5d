/*
 * Holds typed references to the required child views under a ScrollView root, so callers use
 * fields instead of repeated lookups. inflate builds the view tree and passes it to bind. bind
 * looks up each child by id in field order and wraps the header and footer progress views in their
 * own ProgressLayoutBinding. It calls the private constructor only when every lookup succeeds. A
 * missing view ends binding with a NullPointerException that names the id resource of the first
 * missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.pelnero.gallaRel.presentation.utils.FitWidthImagesContainerLayout;

import app.ui.state2.ProgressLayoutBinding;

import resourceids.IdResources;
import resourceids.LayoutIds;

/**
 * Every field is final and set once by the private constructor, which is called only from bind, so
 * a binding never changes after it is built.
 */
public final class OrderDetailsBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * A nested binding, not a raw view: bind finds the header child by id and passes it to
   * ProgressLayoutBinding.bind, so the header's own children are reached through this object.
   */
  @NonNull
  public final ProgressLayoutBinding headerBinding;

  @NonNull
  public final ImageView imageTopLeft;

  @NonNull
  public final ImageView imageTopRight;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final LinearLayout linearBottom;

  @NonNull
  public final FitWidthImagesContainerLayout imagesContainer;

  @NonNull
  public final FlexboxLayout flexTop;

  @NonNull
  public final FlexboxLayout flexBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final AppCompatTextView labelSubtitle;

  /**
   * labelFirst to labelSeventh and valueFirst to valueFourth each have their own id, and bind
   * requires every one of them, so removing any of these views from the layout makes binding
   * throw.
   */
  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelFifth;

  @NonNull
  public final TextView labelSixth;

  @NonNull
  public final TextView labelSeventh;

  @NonNull
  public final AppCompatTextView labelBadge;

  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView valueSecond;

  @NonNull
  public final TextView valueThird;

  @NonNull
  public final TextView valueFourth;

  /**
   * Kept as a plain View with its own id, separate from the footer view that backs footerBinding
   * below.
   */
  @NonNull
  public final View footerLayout;

  /**
   * Built the same way as headerBinding: the child is found as a View, then wrapped by
   * ProgressLayoutBinding.bind.
   */
  @NonNull
  public final ProgressLayoutBinding footerBinding;

  /**
   * Private, so the only way to get an instance is bind, which passes a value for every argument
   * only after all lookups have succeeded; parameters follow field order.
   */
  private OrderDetailsBinding(@NonNull ScrollView rootView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull CardView cardLeft, @NonNull CardView cardRight,
      @NonNull ConstraintLayout layoutTop, @NonNull ConstraintLayout layoutBottom,
      @NonNull ProgressLayoutBinding headerBinding, @NonNull ImageView imageTopLeft,
      @NonNull ImageView imageTopRight, @NonNull View dividerTop, @NonNull LinearLayout linearTop,
      @NonNull LinearLayout linearBottom, @NonNull FitWidthImagesContainerLayout imagesContainer,
      @NonNull FlexboxLayout flexTop, @NonNull FlexboxLayout flexBottom,
      @NonNull View dividerMiddle, @NonNull TextView labelTitle,
      @NonNull AppCompatTextView labelSubtitle, @NonNull TextView labelFirst,
      @NonNull TextView labelSecond, @NonNull TextView labelThird, @NonNull TextView labelFourth,
      @NonNull TextView labelFifth, @NonNull TextView labelSixth, @NonNull TextView labelSeventh,
      @NonNull AppCompatTextView labelBadge, @NonNull TextView valueFirst,
      @NonNull TextView valueSecond, @NonNull TextView valueThird, @NonNull TextView valueFourth,
      @NonNull View footerLayout, @NonNull ProgressLayoutBinding footerBinding) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.headerBinding = headerBinding;
    this.imageTopLeft = imageTopLeft;
    this.imageTopRight = imageTopRight;
    this.dividerTop = dividerTop;
    this.linearTop = linearTop;
    this.linearBottom = linearBottom;
    this.imagesContainer = imagesContainer;
    this.flexTop = flexTop;
    this.flexBottom = flexBottom;
    this.dividerMiddle = dividerMiddle;
    this.labelTitle = labelTitle;
    this.labelSubtitle = labelSubtitle;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;
    this.labelFifth = labelFifth;
    this.labelSixth = labelSixth;
    this.labelSeventh = labelSeventh;
    this.labelBadge = labelBadge;
    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
    this.valueThird = valueThird;
    this.valueFourth = valueFourth;
    this.footerLayout = footerLayout;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false, so parent is used only to build the root's layout
    // params, and attaching is left to the caller's flag below.
    View root = inflater.inflate(LayoutIds.layoutMain, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if a child view is missing the exception is thrown
    // after the root may already have been added to parent.
    return bind(root);
  }


  /**
   * Binds the provided view to a new {@code OrderDetailsBinding}.
   *
   * @param rootView the root view backing the binding.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after the block, and reaching
    // the return inside means every lookup succeeded.
    missingId: {
      id = IdResources.imageLeft;
      // findChildViewById returns null when no view under rootView has this id; because the result
      // is generic, a view of another class with this id would throw ClassCastException at this
      // assignment.
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = IdResources.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // Example: if imageLeft and imageRight are found but this lookup returns null, id still
      // holds IdResources.cardLeft when the break fires, so the exception message names the
      // cardLeft resource.
      id = IdResources.cardLeft;
      CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = IdResources.cardRight;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = IdResources.layoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = IdResources.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = IdResources.headerBinding;
      // Looked up as a plain View, because its children are bound separately by
      // ProgressLayoutBinding on the next step.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Runs before the later lookups, so the header is bound even when a view checked further
      // down is missing and binding then fails.
      ProgressLayoutBinding binding_headerBinding = ProgressLayoutBinding.bind(headerBinding);

      id = IdResources.imageTopLeft;
      ImageView imageTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageTopLeft == null) {
        break missingId;
      }

      id = IdResources.imageTopRight;
      ImageView imageTopRight = ViewBindings.findChildViewById(rootView, id);
      if (imageTopRight == null) {
        break missingId;
      }

      id = IdResources.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = IdResources.linearTop;
      LinearLayout linearTop = ViewBindings.findChildViewById(rootView, id);
      if (linearTop == null) {
        break missingId;
      }

      id = IdResources.linearBottom;
      LinearLayout linearBottom = ViewBindings.findChildViewById(rootView, id);
      if (linearBottom == null) {
        break missingId;
      }

      id = IdResources.imagesContainer;
      FitWidthImagesContainerLayout imagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagesContainer == null) {
        break missingId;
      }

      id = IdResources.flexTop;
      FlexboxLayout flexTop = ViewBindings.findChildViewById(rootView, id);
      if (flexTop == null) {
        break missingId;
      }

      id = IdResources.flexBottom;
      FlexboxLayout flexBottom = ViewBindings.findChildViewById(rootView, id);
      if (flexBottom == null) {
        break missingId;
      }

      id = IdResources.dividerMiddle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = IdResources.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = IdResources.labelSubtitle;
      // Declared as AppCompatTextView rather than TextView, so the view under this id must be an
      // AppCompatTextView or a subclass of it, or the assignment throws.
      AppCompatTextView labelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubtitle == null) {
        break missingId;
      }

      id = IdResources.labelFirst;
      TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = IdResources.labelSecond;
      TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = IdResources.labelThird;
      TextView labelThird = ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = IdResources.labelFourth;
      TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = IdResources.labelFifth;
      TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
      if (labelFifth == null) {
        break missingId;
      }

      id = IdResources.labelSixth;
      TextView labelSixth = ViewBindings.findChildViewById(rootView, id);
      if (labelSixth == null) {
        break missingId;
      }

      id = IdResources.labelSeventh;
      TextView labelSeventh = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventh == null) {
        break missingId;
      }

      id = IdResources.labelBadge;
      AppCompatTextView labelBadge = ViewBindings.findChildViewById(rootView, id);
      if (labelBadge == null) {
        break missingId;
      }

      id = IdResources.valueFirst;
      TextView valueFirst = ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = IdResources.valueSecond;
      TextView valueSecond = ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = IdResources.valueThird;
      TextView valueThird = ViewBindings.findChildViewById(rootView, id);
      if (valueThird == null) {
        break missingId;
      }

      id = IdResources.valueFourth;
      TextView valueFourth = ViewBindings.findChildViewById(rootView, id);
      if (valueFourth == null) {
        break missingId;
      }

      id = IdResources.footerLayout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = IdResources.footerBinding;
      // Same two-step pattern as the header: found as a View, then wrapped by
      // ProgressLayoutBinding.bind.
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_footerBinding = ProgressLayoutBinding.bind(footerBinding);

      // The cast to ScrollView is checked only at run time: a root of another class throws
      // ClassCastException here, after all child lookups have passed.
      return new OrderDetailsBinding((ScrollView) rootView, imageLeft, imageRight, cardLeft,
          cardRight, layoutTop, layoutBottom, binding_headerBinding, imageTopLeft, imageTopRight,
          dividerTop, linearTop, linearBottom, imagesContainer, flexTop, flexBottom, dividerMiddle,
          labelTitle, labelSubtitle, labelFirst, labelSecond, labelThird, labelFourth, labelFifth,
          labelSixth, labelSeventh, labelBadge, valueFirst, valueSecond, valueThird, valueFourth,
          footerLayout, binding_footerBinding);
    }
    // Reached only through a break, so id is the failed lookup's id; getResourceName turns it into
    // the package:type/entry form, which is more readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
