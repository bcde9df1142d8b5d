/*
 * Wraps a layout whose root is a FrameLayout. bind does no child lookups, only a null check and a
 * cast, and stores the same view as both the root and contentLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import res.LayoutIds;

public final class FrameLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;
  
  @NonNull
  public final FrameLayout contentLayout;

  private FrameLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    
    return rootLayout;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no parent to take layout params from,
    // and addView is never reached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static FrameLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frameLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    
    return bind(root);
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" before the cast is attempted; a non-null root of another
    // type throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");}
    
    FrameLayout contentLayout2 =  (FrameLayout) rootView;
    
    
    
    return new FrameLayoutBinding(contentLayout2,
          
          contentLayout2
          
          );
  }
}
