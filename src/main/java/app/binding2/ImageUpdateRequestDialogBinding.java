/*
 * Maps the image_update_request_dialog layout onto nine public view fields under a LinearLayout
 * root. inflate builds the tree detached, adds it to parent only on request, and delegates to
 * bind. bind checks each id in turn and creates the instance only when all nine are present.
 * Callers read and change the views through the fields; the binding keeps no other state.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ImageUpdateRequestDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; the LinearLayout type is enforced by the cast in bind, which runs only
   * after all nine lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnImageUpdateRequest;

  @NonNull
  public final EditText notesEditText;

  @NonNull
  public final AppCompatTextView productConsumeText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productSkuText;

  @NonNull
  public final AppCompatTextView productSubTitleText;

  @NonNull
  public final AppCompatTextView productTitleText;

  @NonNull
  public final TextView selectImageText;

  /**
   * productImage and selectedImage are both ImageViews, found by productImg and selectedImg;
   * swapping those ids in the layout raises no error, it only swaps which image each field
   * controls.
   */
  @NonNull
  public final ImageView selectedImage;

  private ImageUpdateRequestDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnImageUpdateRequest, @NonNull EditText notesEditText,
      @NonNull AppCompatTextView productConsumeText, @NonNull ImageView productImage,
      @NonNull TextView productSkuText, @NonNull AppCompatTextView productSubTitleText,
      @NonNull AppCompatTextView productTitleText, @NonNull TextView selectImageText,
      @NonNull ImageView selectedImage) {
    this.rootView = rootView;
    this.btnImageUpdateRequest = btnImageUpdateRequest;
    this.notesEditText = notesEditText;
    this.productConsumeText = productConsumeText;
    this.productImage = productImage;
    this.productSkuText = productSkuText;
    this.productSubTitleText = productSubTitleText;
    this.productTitleText = productTitleText;
    this.selectImageText = selectImageText;
    this.selectedImage = selectedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUpdateRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching, so the returned View is the layout
    // root that bind expects rather than parent.
    View root = inflater.inflate(R.layout.image_update_request_dialog, parent, false);
    // Requires a non-null parent when true, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from btnImageUpdateRequest to selectedImg in ascending order of id name; the first
   * absent one ends the search. Example: a layout without notesET throws naming notesET even if
   * selectedImg is missing too. A view of the wrong class fails with ClassCastException at its
   * assignment instead.
   */
  @NonNull
  public static ImageUpdateRequestDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnImageUpdateRequest;
      Button btnImageUpdateRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnImageUpdateRequest == null) {
        break missingId;
      }

      id = R.id.notesET;
      EditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.productConsumeTxt;
      AppCompatTextView productConsumeText = ViewBindings.findChildViewById(rootView, id);
      if (productConsumeText == null) {
        break missingId;
      }

      id = R.id.productImg;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productSkuTxt;
      TextView productSkuText = ViewBindings.findChildViewById(rootView, id);
      if (productSkuText == null) {
        break missingId;
      }

      id = R.id.productSubTitleTxt;
      AppCompatTextView productSubTitleText = ViewBindings.findChildViewById(rootView, id);
      if (productSubTitleText == null) {
        break missingId;
      }

      id = R.id.productTitleTxt;
      AppCompatTextView productTitleText = ViewBindings.findChildViewById(rootView, id);
      if (productTitleText == null) {
        break missingId;
      }

      id = R.id.selectImgTxt;
      TextView selectImageText = ViewBindings.findChildViewById(rootView, id);
      if (selectImageText == null) {
        break missingId;
      }

      id = R.id.selectedImg;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      // Reached only with all nine views found; a root other than a LinearLayout throws
      // ClassCastException here.
      return new ImageUpdateRequestDialogBinding((LinearLayout) rootView, btnImageUpdateRequest,
          notesEditText, productConsumeText, productImage, productSkuText, productSubTitleText,
          productTitleText, selectImageText, selectedImage);
    }
    // id still holds the value set before the failed lookup, so getResourceName yields that view's
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
