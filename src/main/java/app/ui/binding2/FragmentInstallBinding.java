/*
 * Binds the install fragment layout: title and message texts, action and cancel buttons, a card,
 * an error dialog section and a download progress section. Only the three-argument inflate exists,
 * so callers always state a parent, possibly null, and whether to attach. bind looks up each
 * required id in order. It wraps the two included sections in ErrorDialogBinding and
 * DownloadProgressBinding as soon as they are found. It throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

public final class FragmentInstallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by the action_btn id.
     */
    @NonNull
    public final TextView actionButton;

    /**
     * Found by the cancel_button_btn id.
     */
    @NonNull
    public final TextView cancelButton;

    /**
     * Found by the cardView id.
     */
    @NonNull
    public final CardView card;

    /**
     * This is the included section's binding. errorDialogLayout below is a separate view with its
     * own id, and bind requires both.
     */
    @NonNull
    public final ErrorDialogBinding errorDialog;

    @NonNull
    public final LinearLayoutCompat errorDialogLayout;

    /**
     * Found by the message id.
     */
    @NonNull
    public final TextView messageText;

    /**
     * Binding for the state_layout include, typed as download progress.
     */
    @NonNull
    public final DownloadProgressBinding stateLayout;

    /**
     * Found by the title_tv id.
     */
    @NonNull
    public final TextView titleText;

    private FragmentInstallBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionButton, @NonNull TextView cancelButton, @NonNull CardView card,
            @NonNull ErrorDialogBinding errorDialog,
            @NonNull LinearLayoutCompat errorDialogLayout, @NonNull TextView messageText,
            @NonNull DownloadProgressBinding stateLayout, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cancelButton = cancelButton;
        this.card = card;
        this.errorDialog = errorDialog;
        this.errorDialogLayout = errorDialogLayout;
        this.messageText = messageText;
        this.stateLayout = stateLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInstallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is this layout's root. The parent, if
        // any, only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_install, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInstallBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.action_btn;
            TextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.cancel_button_btn;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.error_dialog;
            View errorDialog = ViewBindings.findChildViewById(rootView, id);
            if (errorDialog == null) {
                break missingId;
            }
            // The included view is bound immediately, before error_dialog_layout and later ids are
            // checked.
            ErrorDialogBinding binding_errorDialog = ErrorDialogBinding.bind(errorDialog);

            id = R.id.error_dialog_layout;
            LinearLayoutCompat errorDialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorDialogLayout == null) {
                break missingId;
            }

            id = R.id.message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.state_layout;
            View stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }
            DownloadProgressBinding binding_stateLayout = DownloadProgressBinding.bind(stateLayout);

            id = R.id.title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout.
            return new FragmentInstallBinding((ConstraintLayout) rootView, actionButton,
                    cancelButton, card, binding_errorDialog, errorDialogLayout, messageText,
                    binding_stateLayout, titleText);
        }
        // id holds the lookup that broke out; its resource name forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
