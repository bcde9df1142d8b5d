/*
 * Gives typed access to a LinearLayout root that holds a RecyclerView and a nested block bound
 * through ReconciliationBinding. bind looks up both children by id and binds the nested block as
 * soon as it is found. It calls the private constructor only when every lookup succeeds. Otherwise
 * it throws an exception naming the first absent id.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

public final class CardSchemeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCardScheme;

    @NonNull
    public final ReconciliationBinding schemeDetails;

    private CardSchemeListBinding(@NonNull LinearLayout rootView,
                                  @NonNull RecyclerView rvCardScheme,
                                  @NonNull ReconciliationBinding schemeDetails) {
        this.rootView = rootView;
        this.rvCardScheme = rvCardScheme;
        this.schemeDetails = schemeDetails;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSchemeListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left early on the first null lookup, and id still holds the id that
        // failed, so the code after the block can name that view.
        missingId: {
            id = R.id.rv_card_scheme;
            RecyclerView rvCardScheme = ViewBindings.findChildViewById(rootView, id);
            if (rvCardScheme == null) {
                break missingId;
            }

            id = R.id.scheme_details;
            View schemeDetailsBinding = ViewBindings.findChildViewById(rootView, id);
            if (schemeDetailsBinding == null) {
                break missingId;
            }
            // Binding the nested block can itself throw if any of its four text views is absent,
            // so a failure here may name an id from the inner layout rather than from this one.
            ReconciliationBinding schemeDetails = ReconciliationBinding.bind(schemeDetailsBinding);

            // The cast assumes the root passed in is a LinearLayout; any other root type throws
            // ClassCastException here, after both children were found.
            return new CardSchemeListBinding((LinearLayout) rootView, rvCardScheme, schemeDetails);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
