/*
 * Gives typed access to four MaterialTextView children of a ConstraintLayout root. bind looks them
 * up in field order, and it builds an instance only when every lookup succeeds.
 * CardSchemeListBinding calls this bind on its scheme_details child, so that child must meet the
 * same rules for the outer bind to succeed.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

public final class ReconciliationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four views form two pairs; totalMatched carries no En suffix, while its partner is
     * totalMatchedAr.
     */
    @NonNull
    public final MaterialTextView reconciliationAr;

    @NonNull
    public final MaterialTextView reconciliationEn;

    @NonNull
    public final MaterialTextView totalMatched;

    @NonNull
    public final MaterialTextView totalMatchedAr;

    private ReconciliationBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull MaterialTextView reconciliationAr,
                                  @NonNull MaterialTextView reconciliationEn,
                                  @NonNull MaterialTextView totalMatched,
                                  @NonNull MaterialTextView totalMatchedAr) {
        this.rootView = rootView;
        this.reconciliationAr = reconciliationAr;
        this.reconciliationEn = reconciliationEn;
        this.totalMatched = totalMatched;
        this.totalMatchedAr = totalMatchedAr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReconciliationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A null result for any id leaves the block with id set to that id; for example, a
            // layout lacking total_matched fails here and total_matched_ar is never checked.
            id = R.id.reconciliation_ar;
            MaterialTextView reconciliationAr = ViewBindings.findChildViewById(rootView, id);
            if (reconciliationAr == null) {
                break missingId;
            }

            id = R.id.reconciliation_en;
            MaterialTextView reconciliationEn = ViewBindings.findChildViewById(rootView, id);
            if (reconciliationEn == null) {
                break missingId;
            }

            id = R.id.total_matched;
            MaterialTextView totalMatched = ViewBindings.findChildViewById(rootView, id);
            if (totalMatched == null) {
                break missingId;
            }

            id = R.id.total_matched_ar;
            MaterialTextView totalMatchedAr = ViewBindings.findChildViewById(rootView, id);
            if (totalMatchedAr == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException, even
            // though all four text views were found.
            return new ReconciliationBinding((ConstraintLayout) rootView, reconciliationAr,
                    reconciliationEn, totalMatched, totalMatchedAr);
        }
        // The message names the failing id of this layout, which is also what surfaces when
        // CardSchemeListBinding binds its nested block and one of these views is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
