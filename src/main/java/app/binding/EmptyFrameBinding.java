/*
 * Binds a layout whose root is itself the only view exposed: frameView and the private root are
 * the same FrameLayout object, and no children are looked up. The short inflate overload forwards
 * to the full one with no parent, and both end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import resources.LayoutRes;

public final class EmptyFrameBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final FrameLayout frameView;

    private EmptyFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameView) {
        this.rootView = rootView;
        this.frameView = frameView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyFrameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        int $resource = LayoutRes.a;
        View root =  inflater.inflate($resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyFrameBinding bind(@NonNull View rootView) {
        // The explicit check reports a null root with the message "rootView" before the cast is
        // reached; a non-null root that is not a FrameLayout throws ClassCastException on the next
        // line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout frameView = (FrameLayout) rootView;

        return new EmptyFrameBinding((FrameLayout) rootView, frameView);
    }
}
