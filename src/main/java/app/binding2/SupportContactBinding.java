/*
 * Wraps a ConstraintLayout root with a talk-to-support button, an image and a help text. bind
 * takes an existing view, looks up the three children by id, and returns the binding or throws a
 * NullPointerException naming the first id not found.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class SupportContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTalkToSupport;

  @NonNull
  public final ImageView imgConversation;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout supportLayout;

  @NonNull
  public final TextView txtNeedHelp;

  private SupportContactBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnTalkToSupport,
      @NonNull ImageView imgConversation, @NonNull ConstraintLayout supportLayout,
      @NonNull TextView txtNeedHelp) {
    this.rootView = rootView;
    this.btnTalkToSupport = btnTalkToSupport;
    this.imgConversation = imgConversation;
    this.supportLayout = supportLayout;
    this.txtNeedHelp = txtNeedHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportContactBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups run in field order, and any miss breaks to the throw below with id set to that
    // view's id.
    missingId: {
      id = R.id.btnTalkToSupport;
      Button btnTalkToSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnTalkToSupport == null) {
        break missingId;
      }

      id = R.id.imgConversation;
      ImageView imgConversation = ViewBindings.findChildViewById(rootView, id);
      if (imgConversation == null) {
        break missingId;
      }

      // supportLayout is the root, so it is cast rather than looked up and id is not reassigned
      // for it.
      ConstraintLayout supportLayout = (ConstraintLayout) rootView;

      id = R.id.txtNeedHelp;
      TextView txtNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtNeedHelp == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new SupportContactBinding((ConstraintLayout) rootView, btnTalkToSupport,
          imgConversation, supportLayout, txtNeedHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
