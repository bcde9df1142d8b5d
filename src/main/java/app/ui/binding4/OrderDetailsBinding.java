/*
 * Resolves the orderDetails layout into a binding object with a barrier, a button, a group, a
 * progress bar, an image, containers, eight text views and a divider. inflate produces the tree
 * from ResLayout.orderDetails and passes its root to bind. bind looks up each child by id in field
 * order and keeps the current id in one local, so the first failed lookup can be reported by
 * resource name. The private constructor is reached only through bind, so a binding exists only
 * when every lookup succeeded.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.resources.ResId;
import app.resources.ResLayout;

/**
 * Typed references into the orderDetails layout. summaryLayout and the private root are the same
 * view. The Barrier, the Group, the divider and fourteen other views are required.
 */
public final class OrderDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bound from ResId.orderBarrier, the first lookup, so a layout missing every child reports
     * this id.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final MaterialButton btnTaskCTA;

    @NonNull
    public final ConstraintLayout summaryLayout;

    /**
     * viewVerticalStick and groupProgress are bound from ResId.orderFrame and ResId.orderGroup.
     */
    @NonNull
    public final FrameLayout viewVerticalStick;

    @NonNull
    public final Group groupProgress;

    @NonNull
    public final ImageView ivTaskIcon;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Bound from ResId.orderProgress; a view of another type there throws ClassCastException on
     * assignment in bind, not the missing-view error.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * The eight text fields map in order to ResId.orderFirstText through ResId.orderEighthText:
     * dateText first, tvCustomerName second, tvCustomerLocation third, tvExpectedTime fourth,
     * totalText fifth, tvTaskSequence sixth, txtQuantityStatus seventh, eighthText eighth.
     */
    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialTextView tvCustomerName;

    @NonNull
    public final MaterialTextView tvCustomerLocation;

    /**
     * Declared as TextView, so any TextView subclass at ResId.orderFourthText binds; the fields
     * typed MaterialTextView need that type or a subclass.
     */
    @NonNull
    public final TextView tvExpectedTime;

    @NonNull
    public final MaterialTextView totalText;

    @NonNull
    public final TextView tvTaskSequence;

    @NonNull
    public final TextView txtQuantityStatus;

    @NonNull
    public final TextView eighthText;

    /**
     * Bound from ResId.orderDivider as a plain View, so any view type there is accepted.
     */
    @NonNull
    public final View dividerView;

    /**
     * Several parameters share a type, so the argument order in bind must match this list exactly;
     * swapping two text views would compile and bind them to the wrong fields.
     */
    private OrderDetailsBinding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
                                @NonNull MaterialButton btnTaskCTA, @NonNull ConstraintLayout summaryLayout,
                                @NonNull FrameLayout viewVerticalStick, @NonNull Group groupProgress,
                                @NonNull ImageView ivTaskIcon, @NonNull LinearLayout linearLayout,
                                @NonNull ProgressBar loadingBar, @NonNull MaterialTextView dateText,
                                @NonNull MaterialTextView tvCustomerName, @NonNull MaterialTextView tvCustomerLocation,
                                @NonNull TextView tvExpectedTime, @NonNull MaterialTextView totalText, @NonNull TextView tvTaskSequence,
                                @NonNull TextView txtQuantityStatus, @NonNull TextView eighthText, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.btnTaskCTA = btnTaskCTA;
        this.summaryLayout = summaryLayout;
        this.viewVerticalStick = viewVerticalStick;
        this.groupProgress = groupProgress;
        this.ivTaskIcon = ivTaskIcon;
        this.linearLayout = linearLayout;
        this.loadingBar = loadingBar;
        this.dateText = dateText;
        this.tvCustomerName = tvCustomerName;
        this.tvCustomerLocation = tvCustomerLocation;
        this.tvExpectedTime = tvExpectedTime;
        this.totalText = totalText;
        this.tvTaskSequence = tvTaskSequence;
        this.txtQuantityStatus = txtQuantityStatus;
        this.eighthText = eighthText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attachToParent false and adding the root by hand keeps root as the
        // layout's own ConstraintLayout rather than parent; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(ResLayout.orderDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break carries the failing id out of the block; lookups
        // after the first miss are skipped.
        missingId: {
            id = ResId.orderBarrier;
            // findChildViewById searches below rootView, and its generic result is cast on
            // assignment, so a matching id with the wrong view type throws ClassCastException
            // rather than breaking out.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = ResId.orderButton;
            MaterialButton btnTaskCTA = ViewBindings.findChildViewById(rootView, id);
            if (btnTaskCTA == null) {
                break missingId;
            }

            // The root doubles as summaryLayout, so id is unchanged here. A wrong root type throws
            // ClassCastException before the remaining lookups run.
            ConstraintLayout summaryLayout = (ConstraintLayout) rootView;

            id = ResId.orderFrame;
            FrameLayout viewVerticalStick = ViewBindings.findChildViewById(rootView, id);
            if (viewVerticalStick == null) {
                break missingId;
            }

            id = ResId.orderGroup;
            Group groupProgress = ViewBindings.findChildViewById(rootView, id);
            if (groupProgress == null) {
                break missingId;
            }

            id = ResId.orderImage;
            ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTaskIcon == null) {
                break missingId;
            }

            id = ResId.orderLinearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ResId.orderProgress;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = ResId.orderFirstText;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResId.orderSecondText;
            MaterialTextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerName == null) {
                break missingId;
            }

            id = ResId.orderThirdText;
            MaterialTextView tvCustomerLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerLocation == null) {
                break missingId;
            }

            id = ResId.orderFourthText;
            TextView tvExpectedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpectedTime == null) {
                break missingId;
            }

            id = ResId.orderFifthText;
            MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ResId.orderSixthText;
            TextView tvTaskSequence = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskSequence == null) {
                break missingId;
            }

            id = ResId.orderSeventhText;
            TextView txtQuantityStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtQuantityStatus == null) {
                break missingId;
            }

            id = ResId.orderEighthText;
            TextView eighthText = ViewBindings.findChildViewById(rootView, id);
            if (eighthText == null) {
                break missingId;
            }

            id = ResId.orderDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is passed both as the private root and as summaryLayout.
            return new OrderDetailsBinding((ConstraintLayout) rootView, barrier, btnTaskCTA, summaryLayout,
                    viewVerticalStick, groupProgress, ivTaskIcon, linearLayout, loadingBar, dateText,
                    tvCustomerName, tvCustomerLocation, tvExpectedTime, totalText, tvTaskSequence, txtQuantityStatus, eighthText, dividerView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message;
        // the NullPointerException reports only the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
