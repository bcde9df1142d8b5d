/*
 * Binds the pdf_viewer layout, a RelativeLayout root holding an app bar, toolbar, back button,
 * PDFView, page number label, two floating action buttons and an inner content layout. Both
 * inflate overloads route to bind, which resolves the eight child views in a fixed order and
 * builds the binding only when every one is present. The views are then held in public final
 * fields, and the root is exposed through getRoot.
 */
package app.ui.state2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.IdRes;
import res.LayoutRes;

public final class PdfViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Once bind returns, each public view field refers to a view found under the root and is not
   * null.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView pageNumber;

  private PdfViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull FloatingActionButton fab, @NonNull PDFView pdfView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull FloatingActionButton secondaryFab,
      @NonNull RelativeLayout contentLayout, @NonNull TextView pageNumber) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fab = fab;
    this.pdfView = pdfView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.secondaryFab = secondaryFab;
    this.contentLayout = contentLayout;
    this.pageNumber = pageNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is set, the root is added to
    // parent by hand after inflation.
    View root = inflater.inflate(LayoutRes.pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported below.
    int id;
    // The lookups run in declaration order and stop at the first miss, so later views are not
    // checked; for example, if backButton is found but fab is not, id still equals IdRes.fab when
    // the break jumps out, and only fab is named in the exception.
    missingId: {
      id = IdRes.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = IdRes.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = IdRes.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = IdRes.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes.secondaryFab;
      FloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = IdRes.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdRes.pageNumber;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups succeed, so a missing view
      // is reported before a wrong root type would be.
      return new PdfViewerBinding((RelativeLayout) rootView, backButton, fab, pdfView, appBar,
          toolbar, secondaryFab, contentLayout, pageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
