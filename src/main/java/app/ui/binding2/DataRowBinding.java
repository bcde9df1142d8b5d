/*
 * Holds typed references to a LinearLayout root and its three text views, so callers avoid
 * repeated lookups. The static bind method casts the given root, finds each child by id in a fixed
 * order, and then either builds the immutable binding or throws naming the first id that was not
 * found. getRoot hands back that same root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

/**
 * View binding for a layout whose root is a {@link LinearLayout}; the root is also exposed as
 * {@link #container}.
 */
public final class DataRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the private root, kept as a second public name for it.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView data1;

    @NonNull
    public final TextView data2;

    @NonNull
    public final TextView data3;

    private DataRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView data1, @NonNull TextView data2, @NonNull TextView data3) {
        this.rootView = rootView;
        this.container = container;
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DataRowBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            // This cast sits before every lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when all three children are present.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.data1;
            TextView data1 = ViewBindings.findChildViewById(rootView, id);
            if (data1 == null) {
                break missingId;
            }

            id = R.id.data2;
            TextView data2 = ViewBindings.findChildViewById(rootView, id);
            if (data2 == null) {
                break missingId;
            }

            id = R.id.data3;
            TextView data3 = ViewBindings.findChildViewById(rootView, id);
            if (data3 == null) {
                break missingId;
            }

            return new DataRowBinding((LinearLayout) rootView, container, data1, data2, data3);
        }
        // Reached only by a break, so id holds the lookup that failed; for example, with data1 and
        // data2 found but data3 absent, the message names data3's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
