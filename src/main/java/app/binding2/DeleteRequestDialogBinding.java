/*
 * Gives typed, non-null references to the root and the ten child views of the delete request
 * dialog layout: a button, two text inputs, and several text and image views. inflate creates the
 * tree from the layout and hands it to bind. bind looks up each child by id in a fixed order. It
 * either builds the binding once every child is found or throws at the first one that is missing.
 * All fields are final and set once in the private constructor, so a binding always refers to the
 * single view tree it was built from.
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

/**
 * A view binding for the `delete_request_dialog` layout file
 * see layout file at `R.layout.delete_request_dialog`
 */
public final class DeleteRequestDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it already typed as a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDeleteRequest;

    @NonNull
    public final EditText deleteReplaceSuggestET;

    @NonNull
    public final EditText notesET;

    /**
     * This field and the other two AppCompatTextView fields are declared with a narrower type than
     * the plain TextView fields. The layout element behind each id must really be that class, or
     * the assignment in bind fails.
     */
    @NonNull
    public final AppCompatTextView productConsumeTxt;

    @NonNull
    public final ImageView productImg;

    @NonNull
    public final TextView productSkuTxt;

    @NonNull
    public final AppCompatTextView productSubTitleTxt;

    @NonNull
    public final AppCompatTextView productTitleTxt;

    @NonNull
    public final TextView selectImgTxt;

    @NonNull
    public final ImageView selectedImg;

    /**
     * Private, so instances only come from bind, and only after every lookup has returned a view.
     */
    private DeleteRequestDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteRequest,
            @NonNull EditText deleteReplaceSuggestET, @NonNull EditText notesET,
            @NonNull AppCompatTextView productConsumeTxt, @NonNull ImageView productImg,
            @NonNull TextView productSkuTxt, @NonNull AppCompatTextView productSubTitleTxt,
            @NonNull AppCompatTextView productTitleTxt, @NonNull TextView selectImgTxt,
            @NonNull ImageView selectedImg) {
        this.rootView = rootView;
        this.btnDeleteRequest = btnDeleteRequest;
        this.deleteReplaceSuggestET = deleteReplaceSuggestET;
        this.notesET = notesET;
        this.productConsumeTxt = productConsumeTxt;
        this.productImg = productImg;
        this.productSkuTxt = productSkuTxt;
        this.productSubTitleTxt = productSubTitleTxt;
        this.productTitleTxt = productTitleTxt;
        this.selectImgTxt = selectImgTxt;
        this.selectedImg = selectedImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteRequestDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater; false is hard-coded, and a true flag is
        // honoured by addView below. Passing parent still lets the root take layout params from
        // it, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.delete_request_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteRequestDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // set to the view that was not found. This avoids repeating the throw after each lookup.
        missingId: {
            id = R.id.btnDeleteRequest;
            // findChildViewById returns a generic type, so the cast to Button happens at this
            // assignment. A view with the right id but a different class throws ClassCastException
            // here rather than returning null.
            Button btnDeleteRequest = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteRequest == null) {
                break missingId;
            }

            id = R.id.deleteReplaceSuggestET;
            EditText deleteReplaceSuggestET = ViewBindings.findChildViewById(rootView, id);
            if (deleteReplaceSuggestET == null) {
                break missingId;
            }

            id = R.id.notesET;
            EditText notesET = ViewBindings.findChildViewById(rootView, id);
            if (notesET == null) {
                break missingId;
            }

            id = R.id.productConsumeTxt;
            AppCompatTextView productConsumeTxt = ViewBindings.findChildViewById(rootView, id);
            if (productConsumeTxt == null) {
                break missingId;
            }

            id = R.id.productImg;
            ImageView productImg = ViewBindings.findChildViewById(rootView, id);
            if (productImg == null) {
                break missingId;
            }

            id = R.id.productSkuTxt;
            TextView productSkuTxt = ViewBindings.findChildViewById(rootView, id);
            if (productSkuTxt == null) {
                break missingId;
            }

            id = R.id.productSubTitleTxt;
            AppCompatTextView productSubTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (productSubTitleTxt == null) {
                break missingId;
            }

            id = R.id.productTitleTxt;
            AppCompatTextView productTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (productTitleTxt == null) {
                break missingId;
            }

            id = R.id.selectImgTxt;
            TextView selectImgTxt = ViewBindings.findChildViewById(rootView, id);
            if (selectImgTxt == null) {
                break missingId;
            }

            id = R.id.selectedImg;
            ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
            if (selectedImg == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, which matches the type
            // getRoot promises.
            return new DeleteRequestDialogBinding((LinearLayout) rootView, btnDeleteRequest, deleteReplaceSuggestET,
                    notesET, productConsumeTxt, productImg, productSkuTxt, productSubTitleTxt, productTitleTxt,
                    selectImgTxt, selectedImg);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message. For
        // example, if selectImgTxt is the first missing view, id still equals R.id.selectImgTxt at
        // the break, and the exception text ends in id/selectImgTxt. The lookups before it in the
        // block succeeded; the ones after it never ran.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
