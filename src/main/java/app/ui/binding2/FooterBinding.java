/*
 * Gives typed access to the four text views of a ConstraintLayout-rooted layout and to the root
 * itself. bind looks the texts up in field order and also exposes the root a second time as
 * layout. It throws a NullPointerException naming the first id not found; otherwise it returns an
 * immutable binding whose getRoot is the view passed in.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

/**
 * View binding for a layout whose root is a {@link ConstraintLayout}; the root is also exposed
 * as {@link #layout}.
 */
public final class FooterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView installType;

    @NonNull
    public final TextView weldaria;

    /**
     * Not a child lookup: it is the root view itself, so it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView poweredBy;

    @NonNull
    public final TextView version;

    private FooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView installType,
            @NonNull TextView weldaria, @NonNull ConstraintLayout layout,
            @NonNull TextView poweredBy, @NonNull TextView version) {
        this.rootView = rootView;
        this.installType = installType;
        this.weldaria = weldaria;
        this.layout = layout;
        this.poweredBy = poweredBy;
        this.version = version;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.install_type;
            TextView installType = ViewBindings.findChildViewById(rootView, id);
            if (installType == null) {
                break missingId;
            }

            id = R.id.weldaria;
            TextView weldaria = ViewBindings.findChildViewById(rootView, id);
            if (weldaria == null) {
                break missingId;
            }

            // This cast runs after install_type and weldaria are found. A wrong root type with
            // those two present fails here with ClassCastException before powered_by or version
            // are checked, but with install_type missing the named error comes first.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.powered_by;
            TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
            if (poweredBy == null) {
                break missingId;
            }

            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }

            return new FooterBinding((ConstraintLayout) rootView, installType, weldaria, layout,
                    poweredBy, version);
        }
        // id names the failed lookup, for example version when the other three were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
