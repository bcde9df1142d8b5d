/*
 * View binding for the main layout: it inflates or takes a root view, looks up every required
 * child by ID, and holds them as fields. bind is the only path to an instance and checks each
 * child in a fixed order; the first one not found stops the lookups and an exception names its
 * resource. The root must be a RelativeLayout, since it is cast to one for both the root field and
 * relativeLayout.
 */
package view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import resources.LayoutIds;
import resources.ViewIds;

public final class MainLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as the public relativeLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView titleText;

  /**
   * Found under the nav_host_fragment ID.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Looked up under the ID named relativeLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Looked up under the rootConstraint ID, while the rootConstraint field uses a different ID.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Looked up under the support_fallback_constraint ID.
   */
  @NonNull
  public final ConstraintLayout rootConstraint;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private MainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton backButton, @NonNull BottomNavigationView bottomNav,
      @NonNull ImageView logo, @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull FrameLayout container, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull FloatingActionButton fab, @NonNull ImageButton menuButton,
      @NonNull RelativeLayout relativeLayout, @NonNull Toolbar toolbar,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull ConstraintLayout rootConstraint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.bottomNav = bottomNav;
    this.logo = logo;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.container = container;
    this.linearLayout = linearLayout;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.fab = fab;
    this.menuButton = menuButton;
    this.relativeLayout = relativeLayout;
    this.toolbar = toolbar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.rootConstraint = rootConstraint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand below; the parent is still passed
    // so the root gets layout parameters made for it. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so when a break leaves the block the ID of
    // the view that was not found is still set.
    int id;
    // Any missing view breaks out of this labelled block; only a full pass reaches the return
    // inside it.
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.main_action_btn;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.main_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.nav_host_fragment;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.relativeLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.rootConstraint;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ViewIds.support_fallback_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // Not a lookup: the root itself is reused, and the cast throws ClassCastException if the
      // root is another view type.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.support_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.support_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.support_fallback_constraint;
      ConstraintLayout rootConstraint = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraint == null) {
        break missingId;
      }

      // Same cast as above; the root appears twice, as rootView and as relativeLayout.
      return new MainLayoutBinding((RelativeLayout) rootView, appBar, backButton, bottomNav, logo,
          actionButton, titleText, container, linearLayout, constraintLayout, imageView, fab,
          menuButton, relativeLayout, toolbar, firstText, secondText, rootConstraint);
    }
    // Turns the numeric ID into its resource name for the message, for example the toolbar ID when
    // no toolbar was found.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view in lookup order, so views later in the order are not
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
