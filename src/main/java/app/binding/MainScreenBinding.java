/*
 * Holds typed references to twenty-two views of the main screen layout, including the app bar,
 * several buttons, tabs, a fragment container and a swipeable pager, beneath a ConstraintLayout
 * root. inflate inflates the layout with its parent's layout params and delegates to bind. bind
 * finds every child by id in a fixed order and either builds the binding with all of them or
 * throws naming the first id it could not find. After that, callers use the public final fields
 * instead of searching the view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelnero.commonwidgets.presentation.widgets.SwipeLayoutViewPager;

import resources.IdRes;
import resources.LayoutRes;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Only the root is private, and getRoot exposes it; every child field is public, final and
     * non-null once bind returns.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView logoImage;
    @NonNull public final ImageView avatarImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView captionText;
    @NonNull public final MaterialButton primaryButton;
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final ImageButton menuButton;
    @NonNull public final MaterialButton filterButton;
    @NonNull public final MaterialButton sortButton;
    @NonNull public final MaterialButton searchButton;
    @NonNull public final MaterialButton cancelButton;
    @NonNull public final ExtendedFloatingActionButton addFab;
    @NonNull public final ConstraintLayout headerContainer;
    @NonNull public final ConstraintLayout footerContainer;
    @NonNull public final FragmentContainerView fragmentContainer;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final TabLayout tabLayout;
    @NonNull public final TextView emptyText;
    @NonNull public final AppCompatTextView counterText;
    @NonNull public final TextView statusText;
    @NonNull public final SwipeLayoutViewPager viewPager;

    /**
     * The constructor is private and takes the views in the same order as the fields, so bind is
     * the single way to build an instance.
     */
    private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
            @NonNull ImageView avatarImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText,
            @NonNull MaterialButton primaryButton, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageButton menuButton, @NonNull MaterialButton filterButton,
            @NonNull MaterialButton sortButton, @NonNull MaterialButton searchButton,
            @NonNull MaterialButton cancelButton, @NonNull ExtendedFloatingActionButton addFab,
            @NonNull ConstraintLayout headerContainer, @NonNull ConstraintLayout footerContainer,
            @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout contentFrame,
            @NonNull TabLayout tabLayout, @NonNull TextView emptyText,
            @NonNull AppCompatTextView counterText, @NonNull TextView statusText,
            @NonNull SwipeLayoutViewPager viewPager) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.primaryButton = primaryButton;
        this.appBarLayout = appBarLayout;
        this.menuButton = menuButton;
        this.filterButton = filterButton;
        this.sortButton = sortButton;
        this.searchButton = searchButton;
        this.cancelButton = cancelButton;
        this.addFab = addFab;
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.fragmentContainer = fragmentContainer;
        this.contentFrame = contentFrame;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.counterText = counterText;
        this.statusText = statusText;
        this.viewPager = viewPager;
    }

    /**
     * The same ConstraintLayout that bind received, returned with the narrowed type instead of
     * View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        int $resource = LayoutRes.d;
        // attachToRoot is false so that parent only contributes layout params; the conditional
        // addView below attaches the root, and that path needs parent to be non-null.
        View root = inflater.inflate($resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // Lookups follow field order, from logoImage through viewPager. When several views are
            // absent, only the first in this sequence is named, so moving a block changes the
            // reported id.
            id = IdRes.a;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = IdRes.b;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = IdRes.c;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.d;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdRes.e;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = IdRes.f;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = IdRes.g;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = IdRes.h;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = IdRes.k;
            MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = IdRes.l;
            MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) {
                break missingId;
            }

            id = IdRes.m;
            MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = IdRes.n;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = IdRes.p;
            // The generic result is cast to ExtendedFloatingActionButton when it is assigned. A
            // view with this id but of another class throws ClassCastException instead of reaching
            // the missing-view path.
            ExtendedFloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
            if (addFab == null) {
                break missingId;
            }

            id = IdRes.s;
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = IdRes.t;
            ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = IdRes.v;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = IdRes.x;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = IdRes.I;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = IdRes.J;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = IdRes.K;
            // counterText is declared as AppCompatTextView, not TextView, so the view under this
            // id must be that class or a subclass, or the assignment throws ClassCastException.
            AppCompatTextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            // DetailPanelBinding also looks up IdRes.V. Lookups here search only the views under
            // this rootView, so a match in another layout has no effect on this binding.
            id = IdRes.V;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = IdRes.b0;
            SwipeLayoutViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after all twenty-two children were found; a root of another
            // class throws ClassCastException here.
            return new MainScreenBinding((ConstraintLayout) rootView, logoImage, avatarImage,
                    titleText, subtitleText, captionText, primaryButton, appBarLayout, menuButton,
                    filterButton, sortButton, searchButton, cancelButton, addFab, headerContainer,
                    footerContainer, fragmentContainer, contentFrame, tabLayout, emptyText,
                    counterText, statusText, viewPager);
        }
        // id still holds the value from the block that broke out, so this message names the view
        // whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
