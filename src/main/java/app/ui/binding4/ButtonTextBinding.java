/*
 * Gives typed access to a button and two text views inside a layout rooted in a ConstraintLayout.
 * inflate builds the view tree from ResLayout.buttonText and hands its root to bind, which finds
 * each child by id and fails fast with the resource name of the first id it cannot find. A binding
 * holds only the references taken once at bind time and keeps no other state.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.ResId;
import app.resources.ResLayout;

public final class ButtonTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton btnTripRoute;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private ButtonTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton btnTripRoute,
                                @NonNull TextView primaryText, @NonNull TextView secondaryText) {
        this.rootLayout = rootLayout;
        this.btnTripRoute = btnTripRoute;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from parent,
        // while the returned view stays the layout's own root rather than parent; when
        // attachToParent is true, parent must not be null, since addView is then called on it.
        View root = inflater.inflate(ResLayout.buttonText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        int id;
        // id holds the last id tried, so breaking out of this block lets the code below name
        // exactly the first view not found; lookups after it do not run.
        missingId: {
            id = ResId.buttonTextButton;
            MaterialButton btnTripRoute = ViewBindings.findChildViewById(rootView, id);
            if (btnTripRoute == null) {
                break missingId;
            }

            id = ResId.buttonTextFirstText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ResId.buttonTextSecondText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            return new ButtonTextBinding((ConstraintLayout) rootView, btnTripRoute, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
