/*
 * Binds the profileScreen layout, whose root is a CoordinatorLayout, to typed fields for a
 * collapsing toolbar, header and user images, a list with swipe refresh, a switch, two frames and
 * several text views. inflate produces the tree from ResLayout.profileScreen and passes its root
 * to bind, which looks up each child by id in a fixed order and stops at the first miss. The
 * progress view is wrapped in its own ProgressLayoutBinding, so this binding nests another binding
 * rather than holding a bare view.
 */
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

public final class ProfileScreenBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;

    /**
     * Bound from ResId.profileLabel, the first id tried.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Bound from ResId.profileHeader.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * ivUserImage and headerImage come from ResId.profileFirstImage and ResId.profileSecondImage,
     * in that order; both are ImageView, so swapping the ids would compile without complaint.
     */
    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final ImageView headerImage;

    /**
     * Holds a nested binding built over the view at ResId.profileProgress rather than the view
     * itself; that layout's own views are reached through this field.
     */
    @NonNull
    public final ProgressLayoutBinding loadingLayout;

    /**
     * listContainer and noTasksContainer are both FrameLayouts, bound from ResId.profileFirstFrame
     * and ResId.profileSecondFrame respectively.
     */
    @NonNull
    public final FrameLayout listContainer;

    /**
     * switchContainer and itemList are bound from ResId.profileLinearLayout and
     * ResId.profileRecycler.
     */
    @NonNull
    public final LinearLayout switchContainer;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final CustomSwipeToRefresh swipeRefresh;

    @NonNull
    public final SwitchMaterial notificationSwitch;

    @NonNull
    public final FrameLayout noTasksContainer;

    /**
     * nameText, phoneText and emailText are bound from ResId.profileFirstText,
     * ResId.profileSecondText and ResId.profileThirdText; all three are TextView, so only the id
     * order tells them apart.
     */
    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView emailText;

    /**
     * Takes fifteen values after the root; because many parameters share a type, the call in bind
     * must keep this exact order.
     */
    private ProfileScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull TextView labelText,
                                @NonNull ConstraintLayout contentLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
                                @NonNull ImageView ivUserImage, @NonNull ImageView headerImage,
                                @NonNull ProgressLayoutBinding loadingLayout, @NonNull FrameLayout listContainer,
                                @NonNull LinearLayout switchContainer, @NonNull RecyclerView itemList,
                                @NonNull CustomSwipeToRefresh swipeRefresh, @NonNull SwitchMaterial notificationSwitch,
                                @NonNull FrameLayout noTasksContainer, @NonNull TextView nameText,
                                @NonNull TextView phoneText, @NonNull TextView emailText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.ivUserImage = ivUserImage;
        this.headerImage = headerImage;
        this.loadingLayout = loadingLayout;
        this.listContainer = listContainer;
        this.switchContainer = switchContainer;
        this.itemList = itemList;
        this.swipeRefresh = swipeRefresh;
        this.notificationSwitch = notificationSwitch;
        this.noTasksContainer = noTasksContainer;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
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
        // parent must be non-null when attachToParent is true; inflating unattached keeps root as
        // the CoordinatorLayout itself rather than parent.
        View root = inflater.inflate(ResLayout.profileScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break hands the failing id to the message at the end
        // of the method.
        missingId: {
            id = ResId.profileLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResId.profileHeader;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResId.profileCollapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ResId.profileFirstImage;
            ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
            if (ivUserImage == null) {
                break missingId;
            }

            id = ResId.profileSecondImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ResId.profileProgress;
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // The nested bind runs only after the progress view is found; anything it throws
            // passes straight out, since only a break reaches the missing-view message.
            ProgressLayoutBinding loadingLayout = ProgressLayoutBinding.bind(progressView);

            id = ResId.profileFirstFrame;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = ResId.profileLinearLayout;
            LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
            if (switchContainer == null) {
                break missingId;
            }

            id = ResId.profileRecycler;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = ResId.profileSwipeRefresh;
            // The result is cast to CustomSwipeToRefresh on assignment, so a view of another type
            // at this id throws ClassCastException instead of being reported as missing.
            CustomSwipeToRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = ResId.profileSwitch;
            SwitchMaterial notificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationSwitch == null) {
                break missingId;
            }

            id = ResId.profileSecondFrame;
            FrameLayout noTasksContainer = ViewBindings.findChildViewById(rootView, id);
            if (noTasksContainer == null) {
                break missingId;
            }

            id = ResId.profileFirstText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResId.profileSecondText;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = ResId.profileThirdText;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after every lookup, so a root of
            // another type throws ClassCastException once all children are found.
            return new ProfileScreenBinding((CoordinatorLayout) rootView, labelText, contentLayout, collapsingToolbar,
                    ivUserImage, headerImage, loadingLayout, listContainer, switchContainer, itemList, swipeRefresh,
                    notificationSwitch, noTasksContainer, nameText, phoneText, emailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
