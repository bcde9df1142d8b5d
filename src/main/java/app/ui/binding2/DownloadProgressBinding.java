/*
 * Collects the six required children of a ConstraintLayout-rooted layout, a Group, two progress
 * bars and three text views, into final fields. Its bind method searches the given view for each
 * id in a fixed order and stops at the first absent one. Only when all six resolve is the root
 * cast and the binding built; otherwise it throws with that id's resource name. Instances never
 * change, and getRoot returns the view passed to bind.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

/**
 * View binding for a layout whose root is a {@link ConstraintLayout}; every child view listed
 * here is required.
 */
public final class DownloadProgressBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view given to bind, cast once all children were found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A constraint helper is itself a View in the hierarchy, so it is found by id like the other
     * children.
     */
    @NonNull
    public final Group downloadGroup;

    @NonNull
    public final TextView downloadPercentageTextView;

    @NonNull
    public final ProgressBar downloadProgressBar;

    @NonNull
    public final ProgressBar generalProgressBar;

    @NonNull
    public final TextView paymentPluginTv;

    @NonNull
    public final TextView versionStateTv;

    /**
     * Private, so bind is the only way to obtain an instance.
     */
    private DownloadProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group downloadGroup, @NonNull TextView downloadPercentageTextView,
            @NonNull ProgressBar downloadProgressBar, @NonNull ProgressBar generalProgressBar,
            @NonNull TextView paymentPluginTv, @NonNull TextView versionStateTv) {
        this.rootView = rootView;
        this.downloadGroup = downloadGroup;
        this.downloadPercentageTextView = downloadPercentageTextView;
        this.downloadProgressBar = downloadProgressBar;
        this.generalProgressBar = generalProgressBar;
        this.paymentPluginTv = paymentPluginTv;
        this.versionStateTv = versionStateTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadProgressBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.download_group;
            // The lookup's type comes from the assignment, so a view with this id but of another
            // class fails here with ClassCastException instead of taking the null branch.
            Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
            if (downloadGroup == null) {
                break missingId;
            }

            id = R.id.download_percentage_text_view;
            TextView downloadPercentageTextView = ViewBindings.findChildViewById(rootView, id);
            if (downloadPercentageTextView == null) {
                break missingId;
            }

            id = R.id.download_progress_bar;
            ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressBar == null) {
                break missingId;
            }

            id = R.id.general_progress_bar;
            ProgressBar generalProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (generalProgressBar == null) {
                break missingId;
            }

            id = R.id.payment_plugin_tv;
            TextView paymentPluginTv = ViewBindings.findChildViewById(rootView, id);
            if (paymentPluginTv == null) {
                break missingId;
            }

            id = R.id.version_state_tv;
            TextView versionStateTv = ViewBindings.findChildViewById(rootView, id);
            if (versionStateTv == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout but has every
            // child present throws ClassCastException, while a missing child throws the named
            // NullPointerException first.
            return new DownloadProgressBinding((ConstraintLayout) rootView, downloadGroup,
                    downloadPercentageTextView, downloadProgressBar, generalProgressBar,
                    paymentPluginTv, versionStateTv);
        }
        // id still holds the failed lookup: if only general_progress_bar is absent, the first
        // three ids pass and the message names that fourth one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
