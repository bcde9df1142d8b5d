/*
 * Binds a photo list layout made of a ConstraintLayout root, two included sub-layouts, a frame, a
 * swipe-to-refresh container, a recycler list and a PhotoView. For each included layout, bind
 * finds the include root as a plain View and passes it to that layout's own binding class, so the
 * fields hold nested binding objects rather than views. inflate inflates the layout and then
 * delegates to bind, and the checks in bind run in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelnero.commonwidgets.presentation.widgets.CustomSwipeToRefresh;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;

import resources.IdRes;
import resources.LayoutRes;
import app.ui.state2.FrameBinding;
import app.ui.state2.TextViewBinding;

public final class PhotoListBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout contentContainer;
    /**
     * includedHeader and includedToolbar hold binding objects, so their children are reached
     * through those bindings and not through fields on this class.
     */
    @NonNull public final TextViewBinding includedHeader;
    @NonNull public final FrameLayout frameView;
    @NonNull public final FrameBinding includedToolbar;
    @NonNull public final CustomSwipeToRefresh refreshLayout;
    @NonNull public final EmptyRecyclerView recyclerView;
    @NonNull public final PhotoView photoView;

    private PhotoListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentContainer, @NonNull TextViewBinding includedHeader,
            @NonNull FrameLayout frameView, @NonNull FrameBinding includedToolbar,
            @NonNull CustomSwipeToRefresh refreshLayout, @NonNull EmptyRecyclerView recyclerView,
            @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.includedHeader = includedHeader;
        this.frameView = frameView;
        this.includedToolbar = includedToolbar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without attaching the root; the conditional addView
        // attaches it and needs parent to be non-null.
        int $resource = LayoutRes.e;
        View root =  inflater.inflate($resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoListBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to the error below with its id.
        int id;
        missingId: {
            // contentContainer is the root itself, cast before any lookup. A root that is not a
            // ConstraintLayout throws ClassCastException even when every child id is present, and
            // contentContainer and rootView end up as the same object.
            ConstraintLayout contentContainer = (ConstraintLayout) rootView;

            id = IdRes.u;
            View includedHeader = ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // The nested bind runs as soon as the include root is found, so any exception it
            // throws leaves this method before the later ids are checked.
            TextViewBinding binIncludedHeader = TextViewBinding.bind(includedHeader);

            id = IdRes.x;
            FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
            if (frameView == null) {
                break missingId;
            }

            id = IdRes.F;
            View includedToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includedToolbar == null) {
                break missingId;
            }
            // Like the header, the toolbar include is bound immediately; its own lookups happen
            // before refreshLayout, recyclerView and photoView are searched.
            FrameBinding binIncludedToolbar = FrameBinding.bind(includedToolbar);

            id = IdRes.G;
            CustomSwipeToRefresh refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = IdRes.H;
            EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdRes.c0;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            // rootView is cast again here, so the root field and contentContainer refer to the
            // same ConstraintLayout.
            return new PhotoListBinding((ConstraintLayout) rootView, contentContainer,
                    binIncludedHeader, frameView, binIncludedToolbar, refreshLayout, recyclerView,
                    photoView);
        }
        // Reached only through a break, so id names the last lookup that returned null, not a
        // failure inside a nested bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
