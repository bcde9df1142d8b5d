/*
 * Gives typed access to the views of a layout built around a PinEntryEditText, with an ImageView
 * and timer, resend, label and error texts. Only bind is offered, so the caller inflates the
 * layout and passes its root. bind casts that root to LinearLayout first, then resolves six child
 * ids and throws on the first one it cannot find.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.pelnero.operation.R;

/**
 * Several public fields carry names that differ from the ids they are bound to; search the layout
 * using the ids in bind.
 */
public final class VerifyCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a child: it is the root view itself, the same object getRoot returns.
     */
    @NonNull
    public final LinearLayout codeVerificationLayout;

    @NonNull
    public final ImageView ivSaryLogo;

    /**
     * Bound to R.id.tvLabelCodeWillDeliveredIn.
     */
    @NonNull
    public final TextView layoutResendTimer;

    /**
     * A TextView bound to R.id.tvResendVerificationCode, despite its button-style name.
     */
    @NonNull
    public final TextView btnResendCode;

    /**
     * Bound to R.id.tvVerificationCodeError.
     */
    @NonNull
    public final TextView tvCodeError;

    @NonNull
    public final PinEntryEditText verifyCodeET;

    /**
     * Bound to R.id.verifyTimerTV.
     */
    @NonNull
    public final TextView tvTimer;

    /**
     * Parameter names follow the layout ids while the fields use other names; the assignments
     * below fix the mapping between them.
     */
    private VerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView ivSaryLogo, @NonNull TextView tvLabelCodeWillDeliveredIn,
            @NonNull TextView tvResendVerificationCode, @NonNull TextView tvVerificationCodeError,
            @NonNull PinEntryEditText verifyCodeET, @NonNull TextView verifyTimerTV) {
        this.rootView = rootView;
        this.codeVerificationLayout = container;
        this.ivSaryLogo = ivSaryLogo;
        this.layoutResendTimer = tvLabelCodeWillDeliveredIn;
        this.btnResendCode = tvResendVerificationCode;
        this.tvCodeError = tvVerificationCodeError;
        this.verifyCodeET = verifyCodeET;
        this.tvTimer = verifyTimerTV;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root cast happens before any lookup, so a root that is not a LinearLayout throws
     * ClassCastException even when children are also missing.
     */
    @NonNull
    public static VerifyCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast ahead of the lookups; the result is passed twice, as rootView and as
            // codeVerificationLayout.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.ivSaryLogo;
            ImageView ivSaryLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivSaryLogo == null) {
                break missingId;
            }

            id = R.id.tvLabelCodeWillDeliveredIn;
            TextView tvLabelCodeWillDeliveredIn = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelCodeWillDeliveredIn == null) {
                break missingId;
            }

            id = R.id.tvResendVerificationCode;
            TextView tvResendVerificationCode = ViewBindings.findChildViewById(rootView, id);
            if (tvResendVerificationCode == null) {
                break missingId;
            }

            id = R.id.tvVerificationCodeError;
            TextView tvVerificationCodeError = ViewBindings.findChildViewById(rootView, id);
            if (tvVerificationCodeError == null) {
                break missingId;
            }

            id = R.id.verifyCodeET;
            PinEntryEditText verifyCodeET = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeET == null) {
                break missingId;
            }

            id = R.id.verifyTimerTV;
            TextView verifyTimerTV = ViewBindings.findChildViewById(rootView, id);
            if (verifyTimerTV == null) {
                break missingId;
            }

            return new VerifyCodeBinding((LinearLayout) rootView, container, ivSaryLogo,
                    tvLabelCodeWillDeliveredIn, tvResendVerificationCode, tvVerificationCodeError,
                    verifyCodeET, verifyTimerTV);
        }
        // id still holds the failed lookup. For example, R.id.verifyTimerTV yields a message
        // ending in id/verifyTimerTV.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
