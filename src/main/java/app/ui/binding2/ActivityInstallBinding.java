/*
 * Holds typed references to the views of the inflated activity_install layout, each found once by
 * id. The inflate overloads create the view tree and pass it to bind. bind looks up each required
 * child in turn, then either builds the binding or throws, naming the first id it could not find.
 * The root CoordinatorLayout is stored twice, as the private root and as the public
 * coordinatorLayout field. The footer is exposed through its own FooterBinding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

public final class ActivityInstallBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout activityContainer;

    /**
     * This is the same object as the root view: bind casts the root instead of searching for a
     * child.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final View barView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    /**
     * This field is optional. bind leaves it null when the layout has no main_layout view, and
     * raises no error.
     */
    @Nullable
    public final LinearLayout mainLayout;

    @NonNull
    public final FooterBinding footer;

    private ActivityInstallBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull LinearLayout activityContainer,
                                   @NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull View barView,
                                   @NonNull FragmentContainerView fragmentContainer,
                                   @Nullable LinearLayout mainLayout,
                                   @NonNull FooterBinding footer) {
        this.rootView = rootView;
        this.activityContainer = activityContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.barView = barView;
        this.fragmentContainer = fragmentContainer;
        this.mainLayout = mainLayout;
        this.footer = footer;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater) {
        // This shortcut passes no parent, so the result is not attached and no parent supplies its
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInstallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns this layout's own root rather
        // than the parent. A parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_install, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because the view is added to
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInstallBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.activity_container;
            LinearLayout activityContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityContainer == null) {
                break missingId;
            }

            // The root itself must be a CoordinatorLayout. This cast runs only after
            // activity_container is found, so a missing child is reported before a wrong root
            // type.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.bar;
            View barView = ViewBindings.findChildViewById(rootView, id);
            if (barView == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // id is not set for this lookup, because a missing main_layout is allowed and never
            // reaches the error below.
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);

            id = R.id.weldaria_footer_layout;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The included footer view is wrapped in its own binding before this binding is
            // constructed.
            FooterBinding binding_footer = FooterBinding.bind(footer);

            return new ActivityInstallBinding((CoordinatorLayout) rootView, activityContainer,
                    coordinatorLayout, barView, fragmentContainer, mainLayout, binding_footer);
        }
        // id still holds the last value assigned before the break, which is the lookup that
        // failed. For example, a missing bar view yields a message ending in the resource name of
        // bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
