/*
 * Binds the search sort dialog: a radio group, two radio buttons from an external radio button
 * library, and a confirm button under a LinearLayout root. inflate creates the tree and passes it
 * to bind. bind looks each view up by id and throws for the first one missing. Reading which
 * button is checked and reacting to the confirm button are left to the code holding the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

import me.omidh.liquidradiobutton.LiquidRadioButton;

/**
 * A view binding for the `search_sort_dialog` layout file
 * see layout file at `R.layout.search_sort_dialog`
 */
public final class SearchSortDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up from the root, not from sortByRadioGroup, so it is found wherever it sits in the
     * tree. This field does not show whether it belongs to that group.
     */
    @NonNull
    public final LiquidRadioButton ascendingSortShipmentRadioBtn;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final LiquidRadioButton descendingSortShipmentRadioBtn;

    @NonNull
    public final RadioGroup sortByRadioGroup;

    private SearchSortDialogBinding(@NonNull LinearLayout rootView,
            @NonNull LiquidRadioButton ascendingSortShipmentRadioBtn, @NonNull Button btnConfirm,
            @NonNull LiquidRadioButton descendingSortShipmentRadioBtn, @NonNull RadioGroup sortByRadioGroup) {
        this.rootView = rootView;
        this.ascendingSortShipmentRadioBtn = ascendingSortShipmentRadioBtn;
        this.btnConfirm = btnConfirm;
        this.descendingSortShipmentRadioBtn = descendingSortShipmentRadioBtn;
        this.sortByRadioGroup = sortByRadioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchSortDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view; that happens only through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.search_sort_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSortDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break leaves it naming the view that was not
        // found. If only sortByRadioGroup is missing, the three views before it were found and the
        // message names sortByRadioGroup.
        missingId: {
            id = R.id.ascendingSortShipmentRadioBtn;
            LiquidRadioButton ascendingSortShipmentRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (ascendingSortShipmentRadioBtn == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.descendingSortShipmentRadioBtn;
            LiquidRadioButton descendingSortShipmentRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (descendingSortShipmentRadioBtn == null) {
                break missingId;
            }

            id = R.id.sortByRadioGroup;
            // The cast to RadioGroup happens here. A view with this id but another class throws
            // ClassCastException instead of reaching the null check.
            RadioGroup sortByRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (sortByRadioGroup == null) {
                break missingId;
            }

            return new SearchSortDialogBinding((LinearLayout) rootView, ascendingSortShipmentRadioBtn, btnConfirm,
                    descendingSortShipmentRadioBtn, sortByRadioGroup);
        }
        // getResourceName turns the saved numeric id into a readable package:id/name string. The
        // thrown NullPointerException includes it in its message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
