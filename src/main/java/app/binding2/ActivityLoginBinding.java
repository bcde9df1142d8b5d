/*
 * Gives the login screen typed access to its two included sections instead of repeated id lookups.
 * inflate builds the view tree from the layout and passes it to bind. bind finds each included
 * section's root view, binds it with that section's own binding class, and stores the result.
 * getRoot returns the outer layout so it can be shown or added to a parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

/**
 * A view binding for the `activity_login` layout file
 * see layout file at `R.layout.activity_login`
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Created by VerifyCodeBinding.bind on the view found under this id, so the children of the
     * included section are reached through this object rather than through the root.
     */
    @NonNull
    public final VerifyCodeBinding viewCodeVerification;

    @NonNull
    public final PhoneNumberInputBinding viewPhoneNumber;

    private ActivityLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull VerifyCodeBinding viewCodeVerification, @NonNull PhoneNumberInputBinding viewPhoneNumber) {
        this.rootView = rootView;
        this.viewCodeVerification = viewCodeVerification;
        this.viewPhoneNumber = viewPhoneNumber;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root gets no layout params from a container and stays
        // unattached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so that layout params are resolved against it, while attaching
        // is left to the step below. Because of that, parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so a break reports the first view that is missing. If
        // only viewPhoneNumber is absent, the message names viewPhoneNumber, not
        // viewCodeVerification.
        missingId: {
            id = R.id.viewCodeVerification;
            View viewCodeVerification = ViewBindings.findChildViewById(rootView, id);
            if (viewCodeVerification == null) {
                break missingId;
            }
            VerifyCodeBinding binding_viewCodeVerification = VerifyCodeBinding.bind(viewCodeVerification);

            id = R.id.viewPhoneNumber;
            View viewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (viewPhoneNumber == null) {
                break missingId;
            }
            PhoneNumberInputBinding binding_viewPhoneNumber = PhoneNumberInputBinding.bind(viewPhoneNumber);

            // The cast needs the layout's root element to be a RelativeLayout; any other root type
            // makes bind throw ClassCastException here.
            return new ActivityLoginBinding((RelativeLayout) rootView, binding_viewCodeVerification, binding_viewPhoneNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
