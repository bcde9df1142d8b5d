/*
 * Binds the views of the photo gallery layout, either by inflating it or by wrapping an existing
 * tree, and exposes them as typed final fields. inflate hands the new tree to bind. bind finds
 * each required child in turn and builds a binding only if all are present; otherwise it throws a
 * NullPointerException naming the first missing id. The empty state and loading state children are
 * stored as the bindings returned by TextViewBinding.bind and FrameBinding.bind, not as plain
 * views. The root ConstraintLayout fills both the private root and bottomContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.pelnero.commonwidgets.presentation.widgets.CustomSwipeToRefresh;
import com.pelnero.commonwidgets.presentation.widgets.EmptyRecyclerView;

import res.LayoutIds;
import res.ViewIds;
import app.ui.state2.FrameBinding;
import app.ui.state2.TextViewBinding;

public final class PhotoGalleryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton primaryAction;
    @NonNull
    public final MaterialButton secondaryAction;
    @NonNull
    public final ConstraintLayout rootContent;
    /**
     * Same object as rootLayout and getRoot, so changes made through this field apply to the root
     * view itself.
     */
    @NonNull
    public final ConstraintLayout bottomContainer;
    /**
     * Holds what TextViewBinding.bind returned for the view with the emptyState id, not that view.
     */
    @NonNull
    public final TextViewBinding emptyState;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Likewise the result of FrameBinding.bind for the view with the loadingState id.
     */
    @NonNull
    public final FrameBinding loadingState;
    @NonNull
    public final CustomSwipeToRefresh swipeRefresh;
    @NonNull
    public final EmptyRecyclerView recyclerList;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final PhotoView photoView;

    /**
     * Called only from bind after every lookup has passed; there rootLayout and bottomContainer
     * receive the same argument.
     */
    private PhotoGalleryBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButton primaryAction,
            @NonNull MaterialButton secondaryAction,
            @NonNull ConstraintLayout rootContent,
            @NonNull ConstraintLayout bottomContainer,
            @NonNull TextViewBinding emptyState,
            @NonNull FrameLayout overlayFrame,
            @NonNull ProgressBar progressBar,
            @NonNull FrameBinding loadingState,
            @NonNull CustomSwipeToRefresh swipeRefresh,
            @NonNull EmptyRecyclerView recyclerList,
            @NonNull AppCompatTextView titleText,
            @NonNull TextView subtitleText,
            @NonNull PhotoView photoView) {
        this.rootLayout = rootLayout;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.rootContent = rootContent;
        this.bottomContainer = bottomContainer;
        this.emptyState = emptyState;
        this.overlayFrame = overlayFrame;
        this.progressBar = progressBar;
        this.loadingState = loadingState;
        this.swipeRefresh = swipeRefresh;
        this.recyclerList = recyclerList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PhotoGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the returned view is the new root and not parent; parent, when
        // given, only supplies layout parameters. Attaching, if requested, happens next and needs
        // a non-null parent.
        View view = inflater.inflate(LayoutIds.photoGallery, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PhotoGalleryBinding bind(@NonNull View view) {
        // Before each lookup id takes that lookup's value, so a null result leaves the failing id
        // in place for the message thrown at the end.
        int id = ViewIds.primaryAction;
        MaterialButton primaryAction =
                ViewBindings.findChildViewById(view, id);
        if (primaryAction != null) {
            id = ViewIds.secondaryAction;
            MaterialButton secondaryAction =
                    ViewBindings.findChildViewById(view, id);
            if (secondaryAction != null) {
                id = ViewIds.rootContent;
                ConstraintLayout rootContent = ViewBindings.findChildViewById(view, id);
                if (rootContent != null) {
                    // This cast has no check in front of it and runs once the first three views
                    // are found. A root that is not a ConstraintLayout therefore fails here with
                    // ClassCastException before the later ids are checked. The root is taken from
                    // view itself because findChildViewById looks only below it.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    id = ViewIds.emptyState;
                    View emptyStateView = ViewBindings.findChildViewById(view, id);
                    if (emptyStateView != null) {
                        // The nested bind runs as soon as its view is found, before the remaining
                        // lookups, so its work is done even if a later view turns out to be
                        // missing; an exception from it leaves this method at once without the
                        // missing-view message.
                        TextViewBinding emptyState = TextViewBinding.bind(emptyStateView);
                        id = ViewIds.frameContainer;
                        FrameLayout overlayFrame = ViewBindings.findChildViewById(view, id);
                        if (overlayFrame != null) {
                            id = ViewIds.progressBar;
                            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                            if (progressBar != null) {
                                id = ViewIds.loadingState;
                                View loadingStateView = ViewBindings.findChildViewById(view, id);
                                if (loadingStateView != null) {
                                    // Same pattern as the empty state: FrameBinding.bind runs
                                    // here, ahead of the swipe refresh, list, text and photo
                                    // lookups.
                                    FrameBinding loadingState = FrameBinding.bind(loadingStateView);
                                    id = ViewIds.swipeRefresh;
                                    CustomSwipeToRefresh swipeRefresh = ViewBindings.findChildViewById(view, id);
                                    if (swipeRefresh != null) {
                                        id = ViewIds.recyclerList;
                                        EmptyRecyclerView recyclerList = ViewBindings.findChildViewById(view, id);
                                        if (recyclerList != null) {
                                            id = ViewIds.galleryTitle;
                                            AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
                                            if (titleText != null) {
                                                id = ViewIds.gallerySubtitle;
                                                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                                if (subtitleText != null) {
                                                    id = ViewIds.photoView;
                                                    PhotoView photoView = ViewBindings.findChildViewById(view, id);
                                                    // All twelve lookups have succeeded to reach this
                                                    // point, so every view passed to the constructor is
                                                    // non-null.
                                                    if (photoView != null) {
                                                        // The root layout also serves as bottomContainer.
                                                        return new PhotoGalleryBinding(rootLayout,
                                                                primaryAction, secondaryAction,
                                                                rootContent, rootLayout,
                                                                emptyState, overlayFrame,
                                                                progressBar, loadingState,
                                                                swipeRefresh, recyclerList,
                                                                titleText, subtitleText,
                                                                photoView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If photoView, the last id, is missing, all eleven earlier lookups and both nested binds
        // have already run and the message names ViewIds.photoView; getResourceName gives the full
        // resource name.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
