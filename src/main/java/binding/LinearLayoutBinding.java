/*
 * Gives typed, non-null access to the views of one inflated layout whose root is a LinearLayout.
 * inflateAndAttach inflates without attaching, adds the view to the parent when asked, and passes
 * the root to bind. bind looks up twenty-one children by id in a fixed order and either builds the
 * binding or throws with the name of the first missing one. Unlike the other bindings,
 * contentLayout here is a child found by id, while footerLayout is the root view itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import res.LayoutIds;
import res.ViewIds;

public final class LinearLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;
  
  @NonNull
  public final ImageView imageView;
  
  @NonNull
  public final View divider;
  
  @NonNull
  public final TextView titleView;
  
  @NonNull
  public final TextView subtitleView;
  
  @NonNull
  public final MaterialButton actionButton;
  
  /**
   * Found by id inside the root, so it is a separate view from rootLayout, unlike contentLayout in
   * the ConstraintLayout and FrameLayout bindings.
   */
  @NonNull
  public final ConstraintLayout contentLayout;
  
  @NonNull
  public final ImageView iconView;
  
  @NonNull
  public final ImageView thumbnailView;
  
  @NonNull
  public final LinearLayout headerLayout;
  
  /**
   * Refers to the root LinearLayout, not to a child, because bind passes rootLayout for this
   * parameter. Changes made through footerLayout therefore affect the whole layout.
   */
  @NonNull
  public final LinearLayout footerLayout;
  
  @NonNull
  public final Toolbar toolbar;
  
  @NonNull
  public final RecyclerView recyclerView;
  
  @NonNull
  public final TextView priceText;
  
  @NonNull
  public final TextView dateText;
  
  @NonNull
  public final TextView statusText;
  
  @NonNull
  public final TextView nameText;
  
  @NonNull
  public final TextView addressText;
  
  @NonNull
  public final TextView phoneText;
  
  @NonNull
  public final TextView quantityText;
  
  @NonNull
  public final TextView totalText;
  
  @NonNull
  public final TextView noteText;
  
  /**
   * The layout must place a PhotoView under this id for bind to succeed.
   */
  @NonNull
  public final PhotoView photoView;

  /**
   * Private, so bind is the only place instances are made. Every argument it receives has either
   * passed a null check or is the root itself.
   */
  private LinearLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
      @NonNull View divider, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconView, @NonNull ImageView thumbnailView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull TextView priceText,
      @NonNull TextView dateText, @NonNull TextView statusText, @NonNull TextView nameText,
      @NonNull TextView addressText, @NonNull TextView phoneText, @NonNull TextView quantityText,
      @NonNull TextView totalText, @NonNull TextView noteText, @NonNull PhotoView photoView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.divider = divider;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.thumbnailView = thumbnailView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.nameText = nameText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.quantityText = quantityText;
    this.totalText = totalText;
    this.noteText = noteText;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    
    return rootLayout;
  }

  @NonNull
  public static LinearLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params, and the view is added manually
    // afterwards. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(LayoutIds.linearLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    
    return bind(root);
  }

  @NonNull
  public static LinearLayoutBinding bind(@NonNull View rootView) {
    // Bulunamayan ilk görünümün kimliği hata mesajında kullanılır.
    int id;
    // Each lookup stores its id before searching, so any break leaves id on the absent view. The
    // block ends either by a break or by the return after all twenty-one lookups succeed.
    missingId: {
      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = ViewIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = ViewIds.actionButton;
      // The lookup result is typed by this assignment, so a view of a different class under this
      // id throws ClassCastException instead of taking the null branch.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = ViewIds.thumbnailView;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }
      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The root is cast only after the first nine lookups succeed. A root of another type
      // therefore raises ClassCastException here only when those children exist; an earlier miss
      // reports the missing view instead.
      LinearLayout rootLayout =  (LinearLayout) rootView;
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }
      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = ViewIds.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }
      id = ViewIds.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }
      id = ViewIds.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }
      id = ViewIds.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }
      id = ViewIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }
      // This is the last required child; once it is found, every field except the root has been
      // checked for null.
      id = ViewIds.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // rootLayout appears twice, in the root slot and again in the footerLayout slot, so the
      // argument order here must follow the constructor's parameter list exactly.
      return new LinearLayoutBinding(
            rootLayout,
            
            imageView
            ,
            
            divider
            ,
            
            titleView
            ,
            
            subtitleView
            ,
            
            actionButton
            ,
            
            contentLayout
            ,
            
            iconView
            ,
            
            thumbnailView
            ,
            
            headerLayout
            ,
            
            rootLayout
            ,
            
            toolbar
            ,
            
            recyclerView
            ,
            
            priceText
            ,
            
            dateText
            ,
            
            statusText
            ,
            
            nameText
            ,
            
            addressText
            ,
            
            phoneText
            ,
            
            quantityText
            ,
            
            totalText
            ,
            
            noteText
            ,
            
            photoView
            
            
            );
    }
    // For example, if every lookup through statusText succeeds but nameText is missing, id still
    // holds ViewIds.nameText and its resource name ends the message. getResourceName throws its
    // own exception if the id has no resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
