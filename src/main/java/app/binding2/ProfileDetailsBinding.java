/*
 * Collects the views of the activity_profile_details layout into one object, so callers reach them
 * through typed fields instead of repeated lookups. Callers either use one of the two inflate
 * methods, which both end in bind, or call bind on a view already inflated from that layout. bind
 * looks up each required child by ID in a fixed order and throws on the first one it cannot find,
 * so any binding it returns has every field filled. All fields are final and set once, in the
 * private constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ProfileDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final ImageButton backBtn;

  /**
   * Holds the same object as root, because bind fills both from rootView. This field is public,
   * while root is reached only through getRoot.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView profileBranchesTxt;

  @NonNull
  public final TextView profileNameTxt;

  @NonNull
  public final TextView profilePhoneTxt;

  @NonNull
  public final TextView profileRoleTxt;

  @NonNull
  public final Toolbar profileTB;

  @NonNull
  public final RelativeLayout toolbarTitleLayout;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. Callers therefore never see a binding
   * with an unset view.
   */
  private ProfileDetailsBinding(@NonNull CoordinatorLayout root, @NonNull ImageButton backBtn,
      @NonNull CoordinatorLayout container, @NonNull LinearLayout logoutLayout,
      @NonNull TextView profileBranchesTxt, @NonNull TextView profileNameTxt,
      @NonNull TextView profilePhoneTxt, @NonNull TextView profileRoleTxt,
      @NonNull Toolbar profileTB, @NonNull RelativeLayout toolbarTitleLayout,
      @NonNull TextView tvToolbarTitle) {
    this.root = root;
    this.backBtn = backBtn;
    this.container = container;
    this.logoutLayout = logoutLayout;
    this.profileBranchesTxt = profileBranchesTxt;
    this.profileNameTxt = profileNameTxt;
    this.profilePhoneTxt = profilePhoneTxt;
    this.profileRoleTxt = profileRoleTxt;
    this.profileTB = profileTB;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching. The result is a tree that no parent holds, and it must
    // be added somewhere before it shows.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true. The call then returns
    // the layout's own root rather than parent, and bind needs that root, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_profile_details, parent, false);
    // parent must be non-null whenever attachToParent is true, because this branch dereferences
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found, and the exception message reports that view.
    int id;
    // The labeled block gives one failure exit. Each failed lookup breaks to the code after the
    // block, and only a full set of views reaches the return inside it.
    missingId: {
      id = R.id.backBtn;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has this ID.
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The container comes from the root itself, not from a child lookup. This cast throws
      // ClassCastException if rootView is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.logoutLayout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.profileBranchesTxt;
      TextView profileBranchesTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileBranchesTxt == null) {
        break missingId;
      }

      id = R.id.profileNameTxt;
      TextView profileNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTxt == null) {
        break missingId;
      }

      id = R.id.profilePhoneTxt;
      TextView profilePhoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoneTxt == null) {
        break missingId;
      }

      id = R.id.profileRoleTxt;
      TextView profileRoleTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileRoleTxt == null) {
        break missingId;
      }

      id = R.id.profileTB;
      Toolbar profileTB = ViewBindings.findChildViewById(rootView, id);
      if (profileTB == null) {
        break missingId;
      }

      id = R.id.toolbarTitleLayout;
      RelativeLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new ProfileDetailsBinding((CoordinatorLayout) rootView, backBtn, container,
          logoutLayout, profileBranchesTxt, profileNameTxt, profilePhoneTxt, profileRoleTxt,
          profileTB, toolbarTitleLayout, tvToolbarTitle);
    }
    // Example: if profileRoleTxt were absent, the four lookups before it would pass and id would
    // still hold R.id.profileRoleTxt. The message would then end with that ID's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
