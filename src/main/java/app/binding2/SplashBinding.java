/*
 * Binds the activity_splash layout, rooted in a ConstraintLayout, to its two logo images and a
 * server text view. The one-argument inflate delegates to the three-argument form with no parent.
 * Both forms end in bind, which requires all three children and reports the first missing id in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorLogo;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView serverTxt;

  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorLogo,
      @NonNull ImageView logo, @NonNull TextView serverTxt) {
    this.rootView = rootView;
    this.errorLogo = errorLogo;
    this.logo = logo;
    this.serverTxt = serverTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated without parent layout params and never
    // reaches the addView branch.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // errorLogo and logo are both required; a layout that has only one of them cannot be bound.
      id = R.id.errorLogo;
      ImageView errorLogo = ViewBindings.findChildViewById(rootView, id);
      if (errorLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.serverTxt;
      TextView serverTxt = ViewBindings.findChildViewById(rootView, id);
      if (serverTxt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view is of another type fails
      // here even after all lookups succeed.
      return new SplashBinding((ConstraintLayout) rootView, errorLogo, logo, serverTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
