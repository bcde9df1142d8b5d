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

/**
 * Typed references into the buttonText layout. A button and two texts are required, and the root
 * must be a ConstraintLayout.
 */
public final class ButtonTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private ButtonTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton actionButton,
                                @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, with parent giving layout params, then added by
        // hand. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(ResLayout.buttonText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonTextBinding bind(@NonNull View rootView) {
        // This holds the last id tried, so after a break the error names the missing view.
        int id;
        missingId: {
            id = ResId.buttonTextButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResId.buttonTextFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResId.buttonTextSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, not the
            // missing-view error.
            return new ButtonTextBinding((ConstraintLayout) rootView, actionButton, firstText, secondText);
        }
        // Reached only after a break. An id with no resource name makes getResourceName throw
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
