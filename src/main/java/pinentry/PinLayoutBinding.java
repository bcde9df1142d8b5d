/*
 * Binds the PIN entry screen: a confirm button, a logo, a PinEntryEditText for the digits, and
 * title, subtitle, error and timer texts, all inside a ScrollView root. The layout and ids come
 * from the PinLayouts and PinIds constants, not from an R class. inflate builds the tree without
 * letting the inflater attach it, optionally adds it to the parent, and passes it to bind. bind
 * requires every view and throws, naming the first missing id.
 */
package pinentry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.material.button.MaterialButton;

import res.PinIds;
import res.PinLayouts;

public final class PinLayoutBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final ImageView logoImage;

    /**
     * The PIN field is the PinEntryEditText widget from the com.alimuzaffar pin library.
     */
    @NonNull
    public final PinEntryEditText pinInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Required like the other texts; bind fails if the layout lacks it.
     */
    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView timerText;

    private PinLayoutBinding(@NonNull ScrollView rootView,
                             @NonNull MaterialButton confirmButton, @NonNull ImageView logoImage,
                             @NonNull PinEntryEditText pinInput, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull TextView errorText,
                             @NonNull TextView timerText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.logoImage = logoImage;
        this.pinInput = pinInput;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.errorText = errorText;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PinLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout id comes from PinLayouts.pinLayout. With attach false, the returned view is
        // that layout's root.
        View root = inflater.inflate(PinLayouts.pinLayout, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinLayoutBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = PinIds.confirmButton;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = PinIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = PinIds.pinInput;
            // A view at this id that is not a PinEntryEditText throws ClassCastException on this
            // assignment.
            PinEntryEditText pinInput = ViewBindings.findChildViewById(rootView, id);
            if (pinInput == null) {
                break missingId;
            }

            id = PinIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = PinIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = PinIds.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = PinIds.timerText;
            TextView timerText = ViewBindings.findChildViewById(rootView, id);
            if (timerText == null) {
                break missingId;
            }

            // Requires the root of PinLayouts.pinLayout to be a ScrollView.
            return new PinLayoutBinding((ScrollView) rootView, confirmButton, logoImage, pinInput,
                    titleText, subtitleText, errorText, timerText);
        }
        // The PinIds value is resolved through the root's resources to its resource name, so the
        // message shows the id's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
