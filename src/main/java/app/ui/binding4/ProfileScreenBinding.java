package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pelnero.commonwidgets.presentation.widgets.CustomSwipeToRefresh;

import app.resources.ResId;
import app.resources.ResLayout;
import app.ui.state2.ProgressLayoutBinding;

/**
 * Typed references into the profileScreen layout. Fifteen child views are required, one of them
 * wrapped as a nested ProgressLayoutBinding, and the root must be a CoordinatorLayout.
 */
public final class ProfileScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ProgressLayoutBinding progressLayout;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomSwipeToRefresh swipeRefresh;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    private ProfileScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull TextView labelText,
                                @NonNull ConstraintLayout headerLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
                                @NonNull ImageView firstImage, @NonNull ImageView secondImage,
                                @NonNull ProgressLayoutBinding progressLayout, @NonNull FrameLayout firstFrame,
                                @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
                                @NonNull CustomSwipeToRefresh swipeRefresh, @NonNull SwitchMaterial toggleSwitch,
                                @NonNull FrameLayout secondFrame, @NonNull TextView firstText,
                                @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.headerLayout = headerLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.progressLayout = progressLayout;
        this.firstFrame = firstFrame;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toggleSwitch = toggleSwitch;
        this.secondFrame = secondFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The view is always inflated detached, with parent used only for layout params, then
        // attached by hand. A null parent with attachToParent true throws NullPointerException at
        // addView.
        View root = inflater.inflate(ResLayout.profileScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileScreenBinding bind(@NonNull View rootView) {
        // This holds the last id tried, so after a break the error names the view that was absent.
        int id;
        // The first absent view ends the lookups, so one call reports at most one missing view.
        missingId: {
            id = ResId.profileLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResId.profileHeader;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResId.profileCollapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ResId.profileFirstImage;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = ResId.profileSecondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = ResId.profileProgress;
            // The nested layout is looked up as a plain View because its content is bound
            // separately just below.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // Anything this call throws propagates directly and does not go through the
            // missing-view report at the end.
            ProgressLayoutBinding progressLayout = ProgressLayoutBinding.bind(progressView);

            id = ResId.profileFirstFrame;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }

            id = ResId.profileLinearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ResId.profileRecycler;
            // findChildViewById casts to the declared type without checking. A view of another
            // class in the layout throws ClassCastException on this assignment.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResId.profileSwipeRefresh;
            CustomSwipeToRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = ResId.profileSwitch;
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResId.profileSecondFrame;
            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }

            id = ResId.profileFirstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ResId.profileSecondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = ResId.profileThirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout throws ClassCastException here, after all
            // lookups succeeded.
            return new ProfileScreenBinding((CoordinatorLayout) rootView, labelText, headerLayout, collapsingToolbar,
                    firstImage, secondImage, progressLayout, firstFrame, linearLayout, recyclerView, swipeRefresh,
                    toggleSwitch, secondFrame, firstText, secondText, thirdText);
        }
        // Reached only after a break. An id with no resource name makes getResourceName throw
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
