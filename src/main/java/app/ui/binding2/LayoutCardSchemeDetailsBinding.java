/*
 * Binds the card-scheme details layout. It holds host and POS text views for credit, debit and
 * total, and scheme and transaction-count texts each in an Ar and an En variant. It also holds two
 * containers, one for available data and one for no data. bind requires every one of these in a
 * fixed order and throws, naming the first missing id. This binding sets no visibility, so both
 * containers must exist in the layout. inflate creates the tree, optionally adds it to a parent,
 * then calls bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

public final class LayoutCardSchemeDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found by the available_data_layout id but typed as a MaterialCardView.
     */
    @NonNull
    public final MaterialCardView availableDataCard;

    /**
     * Host and POS values come in pairs for credit, debit and total; each is its own required
     * view.
     */
    @NonNull
    public final MaterialTextView creditHost;

    @NonNull
    public final MaterialTextView creditPos;

    @NonNull
    public final MaterialTextView debitHost;

    @NonNull
    public final MaterialTextView debitPos;

    /**
     * Required just like the data card; this binding does not set visibility on either.
     */
    @NonNull
    public final LinearLayout noDataLayout;

    /**
     * The Ar and En scheme texts are separate views, and bind fetches both.
     */
    @NonNull
    public final MaterialTextView schemeTextAr;

    @NonNull
    public final MaterialTextView schemeTextEn;

    @NonNull
    public final MaterialTextView totalHost;

    @NonNull
    public final MaterialTextView totalPos;

    /**
     * The transaction count is likewise split into Ar and En views, both required.
     */
    @NonNull
    public final MaterialTextView transactionsCountAr;

    @NonNull
    public final MaterialTextView transactionsCountEn;

    /**
     * Private; built only by bind once every lookup has returned a view.
     */
    private LayoutCardSchemeDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView availableDataCard, @NonNull MaterialTextView creditHost,
            @NonNull MaterialTextView creditPos, @NonNull MaterialTextView debitHost,
            @NonNull MaterialTextView debitPos, @NonNull LinearLayout noDataLayout,
            @NonNull MaterialTextView schemeTextAr, @NonNull MaterialTextView schemeTextEn,
            @NonNull MaterialTextView totalHost, @NonNull MaterialTextView totalPos,
            @NonNull MaterialTextView transactionsCountAr,
            @NonNull MaterialTextView transactionsCountEn) {
        this.rootView = rootView;
        this.availableDataCard = availableDataCard;
        this.creditHost = creditHost;
        this.creditPos = creditPos;
        this.debitHost = debitHost;
        this.debitPos = debitPos;
        this.noDataLayout = noDataLayout;
        this.schemeTextAr = schemeTextAr;
        this.schemeTextEn = schemeTextEn;
        this.totalHost = totalHost;
        this.totalPos = totalPos;
        this.transactionsCountAr = transactionsCountAr;
        this.transactionsCountEn = transactionsCountEn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCardSchemeDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the root here is this layout's own LinearLayout, not the
        // parent.
        View root = inflater.inflate(R.layout.layout_card_scheme_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCardSchemeDetailsBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.available_data_layout;
            // The generic return is cast on assignment, so a view of another class at this id
            // fails here with a ClassCastException.
            MaterialCardView availableDataCard = ViewBindings.findChildViewById(rootView, id);
            if (availableDataCard == null) {
                break missingId;
            }

            id = R.id.credit_host;
            MaterialTextView creditHost = ViewBindings.findChildViewById(rootView, id);
            if (creditHost == null) {
                break missingId;
            }

            id = R.id.credit_pos;
            MaterialTextView creditPos = ViewBindings.findChildViewById(rootView, id);
            if (creditPos == null) {
                break missingId;
            }

            id = R.id.debit_host;
            MaterialTextView debitHost = ViewBindings.findChildViewById(rootView, id);
            if (debitHost == null) {
                break missingId;
            }

            id = R.id.debit_pos;
            MaterialTextView debitPos = ViewBindings.findChildViewById(rootView, id);
            if (debitPos == null) {
                break missingId;
            }

            id = R.id.no_data_layout;
            LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
                break missingId;
            }

            id = R.id.scheme_text_ar;
            MaterialTextView schemeTextAr = ViewBindings.findChildViewById(rootView, id);
            if (schemeTextAr == null) {
                break missingId;
            }

            id = R.id.scheme_text_en;
            MaterialTextView schemeTextEn = ViewBindings.findChildViewById(rootView, id);
            if (schemeTextEn == null) {
                break missingId;
            }

            id = R.id.total_host;
            MaterialTextView totalHost = ViewBindings.findChildViewById(rootView, id);
            if (totalHost == null) {
                break missingId;
            }

            id = R.id.total_pos;
            MaterialTextView totalPos = ViewBindings.findChildViewById(rootView, id);
            if (totalPos == null) {
                break missingId;
            }

            id = R.id.transactions_count_ar;
            MaterialTextView transactionsCountAr = ViewBindings.findChildViewById(rootView, id);
            if (transactionsCountAr == null) {
                break missingId;
            }

            id = R.id.transactions_count_en;
            MaterialTextView transactionsCountEn = ViewBindings.findChildViewById(rootView, id);
            if (transactionsCountEn == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new LayoutCardSchemeDetailsBinding((LinearLayout) rootView, availableDataCard,
                    creditHost, creditPos, debitHost, debitPos, noDataLayout, schemeTextAr,
                    schemeTextEn, totalHost, totalPos, transactionsCountAr, transactionsCountEn);
        }
        // For example, if only transactions_count_en is absent, every earlier lookup succeeds and
        // the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
