/*
 * Gives typed access to the views of the confirm_dialog layout: two buttons, their container and
 * two text views. inflate builds the tree and calls bind, which finds each child by id in order
 * and throws on the first one it cannot find. The root must be a LinearLayout and is kept both as
 * the private root and as contentRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final LinearLayout confirmChangeBtnsLinear;

    @NonNull
    public final TextView confirmSubTitleTxt;

    @NonNull
    public final TextView confirmTitleTxt;

    @NonNull
    public final LinearLayout contentRoot;

    /**
     * Reached only from bind, after all five child lookups have returned non-null views.
     */
    private ConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnConfirm, @NonNull LinearLayout confirmChangeBtnsLinear,
            @NonNull TextView confirmSubTitleTxt, @NonNull TextView confirmTitleTxt,
            @NonNull LinearLayout contentRoot) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.confirmChangeBtnsLinear = confirmChangeBtnsLinear;
        this.confirmSubTitleTxt = confirmSubTitleTxt;
        this.confirmTitleTxt = confirmTitleTxt;
        this.contentRoot = contentRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater is always told not to attach, so the returned view is the layout root. It is
     * then added to parent by hand when asked, which needs a non-null parent.
     */
    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id not found, checked in the order btnCancel,
     * btnConfirm, confirmChangeBtnsLinear, confirmSubTitleTxt, confirmTitleTxt. The cast of the
     * root to LinearLayout comes after all of them.
     */
    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.confirmChangeBtnsLinear;
            LinearLayout confirmChangeBtnsLinear = ViewBindings.findChildViewById(rootView, id);
            if (confirmChangeBtnsLinear == null) {
                break missingId;
            }

            id = R.id.confirmSubTitleTxt;
            TextView confirmSubTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (confirmSubTitleTxt == null) {
                break missingId;
            }

            id = R.id.confirmTitleTxt;
            TextView confirmTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (confirmTitleTxt == null) {
                break missingId;
            }

            // The root itself, not a child; the same object is also passed as rootView in the
            // return.
            LinearLayout contentRoot = (LinearLayout) rootView;

            return new ConfirmDialogBinding((LinearLayout) rootView, btnCancel, btnConfirm, confirmChangeBtnsLinear, confirmSubTitleTxt, confirmTitleTxt, contentRoot);
        }
        // Reached only through a break, with id still holding the failed lookup. For example,
        // R.id.btnConfirm gives a message ending in id/btnConfirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
