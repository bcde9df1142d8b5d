/*
 * Gives typed, non-null access to the views of one inflated layout whose root is a
 * ConstraintLayout. inflateAndAttach inflates without attaching, adds the view to the parent
 * itself when asked, and hands the root to bind. bind looks up seven required children by id and
 * either builds the binding through the private constructor or throws with the resource name of
 * the first child it could not find. The root serves as both the getRoot result and the
 * contentLayout field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ConstraintLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;
  
  @NonNull
  public final Barrier barrier;
  
  /**
   * Holds the same object as rootLayout, because bind passes the root view for both parameters.
   */
  @NonNull
  public final ConstraintLayout contentLayout;
  
  @NonNull
  public final ImageView imageView;
  
  @NonNull
  public final TextView titleText;
  
  @NonNull
  public final TextView subtitleText;
  
  @NonNull
  public final TextView valueText;
  
  @NonNull
  public final TextView detailText;
  
  @NonNull
  public final TextView footerText;

  private ConstraintLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView detailText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    
    return rootLayout;
  }

  @NonNull
  public static ConstraintLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(LayoutIds.constraintLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutBinding bind(@NonNull View rootView) {
    // Bulunamayan ilk görünümün kimliği hata mesajında kullanılır.
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the view that was absent.
    // The block's only normal exit is the return, so the code after it runs only on a miss.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }
      // The cast runs only after the barrier is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view error.
      ConstraintLayout rootLayout =  (ConstraintLayout) rootView;
      id = ViewIds.constraintImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ConstraintLayoutBinding(
            rootLayout,
            
            barrier
            ,
            
            rootLayout
            ,
            
            imageView
            ,
            
            titleText
            ,
            
            subtitleText
            ,
            
            valueText
            ,
            
            detailText
            ,
            
            footerText
            
            
            );
    }
    // For example, if the barrier and image view are found but the title text is not, id still
    // holds ViewIds.titleText, and its resource name is appended to the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
