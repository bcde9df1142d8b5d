/*
 * Wraps one inflated layout with typed references to its root ConstraintLayout, two Buttons and a
 * TextView. An instance comes either from inflate, which inflates the layout and passes its root
 * to bind, or from bind on a view that is already inflated. bind resolves each child once, so
 * later access is a plain field read. The constructor is private, so bind is the only place an
 * instance is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.IdRes;
import resources.LayoutRes;

public final class ButtonPairBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final TextView titleText;

    private ButtonPairBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        int $resource = LayoutRes.b;
        // Passing parent with attachToRoot false lets the inflater use the parent's layout params
        // for the root while leaving attachment to the addView below, so the root is added only
        // once; with attachToParent true, parent must be non-null because addView is called on it.
        View root =  inflater.inflate($resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            id = IdRes.j;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = IdRes.q;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = IdRes.M;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast runs only after all three children were found, and throws
            // ClassCastException if the bound view is not a ConstraintLayout.
            return new ButtonPairBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    titleText);
        }
        // getResourceName turns the last id tried, which is the one whose lookup returned null,
        // into its full "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
