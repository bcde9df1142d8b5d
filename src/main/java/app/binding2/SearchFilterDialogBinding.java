/*
 * Gives typed access to the views of the search_filter_dialog layout: a RadioGroup, seven
 * LiquidRadioButton status options, and confirm and reset buttons with their container. inflate
 * builds the tree and calls bind. bind resolves each child id in alphabetical field order, throws
 * on the first missing one, and finally casts the root to LinearLayout. The binding only exposes
 * these views; it neither ties the buttons to the group nor tracks which option is checked.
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
 * Holds eleven child references plus the root; none of them is reassigned after construction.
 */
public final class SearchFilterDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnReset;

    /**
     * Each status option is looked up separately by its own id, so a missing button fails bind
     * even when the RadioGroup is present.
     */
    @NonNull
    public final LiquidRadioButton cancelledStatusRadioBtn;

    @NonNull
    public final LinearLayout confirmChangeBtnsLinear;

    @NonNull
    public final LiquidRadioButton confirmedStatusRadioBtn;

    @NonNull
    public final LiquidRadioButton deliveredStatusRadioBtn;

    /**
     * Found independently of the buttons; whether they sit inside this group is decided by the
     * layout, not checked here.
     */
    @NonNull
    public final RadioGroup filterByRadioGroup;

    @NonNull
    public final LiquidRadioButton newStatusRadioBtn;

    @NonNull
    public final LiquidRadioButton onTheWayStatusRadioBtn;

    @NonNull
    public final LiquidRadioButton readyDeliveryStatusRadioBtn;

    @NonNull
    public final LiquidRadioButton underPrepareStatusRadioBtn;

    /**
     * Arguments are stored exactly as given, in the order bind supplies them, so adding a view
     * means extending both this parameter list and the call in bind.
     */
    private SearchFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
            @NonNull Button btnReset, @NonNull LiquidRadioButton cancelledStatusRadioBtn,
            @NonNull LinearLayout confirmChangeBtnsLinear,
            @NonNull LiquidRadioButton confirmedStatusRadioBtn,
            @NonNull LiquidRadioButton deliveredStatusRadioBtn,
            @NonNull RadioGroup filterByRadioGroup, @NonNull LiquidRadioButton newStatusRadioBtn,
            @NonNull LiquidRadioButton onTheWayStatusRadioBtn,
            @NonNull LiquidRadioButton readyDeliveryStatusRadioBtn,
            @NonNull LiquidRadioButton underPrepareStatusRadioBtn) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnReset = btnReset;
        this.cancelledStatusRadioBtn = cancelledStatusRadioBtn;
        this.confirmChangeBtnsLinear = confirmChangeBtnsLinear;
        this.confirmedStatusRadioBtn = confirmedStatusRadioBtn;
        this.deliveredStatusRadioBtn = deliveredStatusRadioBtn;
        this.filterByRadioGroup = filterByRadioGroup;
        this.newStatusRadioBtn = newStatusRadioBtn;
        this.onTheWayStatusRadioBtn = onTheWayStatusRadioBtn;
        this.readyDeliveryStatusRadioBtn = readyDeliveryStatusRadioBtn;
        this.underPrepareStatusRadioBtn = underPrepareStatusRadioBtn;
    }

    /**
     * Returns the root narrowed to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the layout root is returned, then adds it to parent when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static SearchFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_filter_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the resource name of the first missing id. When all ids are
     * present, a root that is not a LinearLayout causes ClassCastException at the return instead.
     */
    @NonNull
    public static SearchFilterDialogBinding bind(@NonNull View rootView) {
        int id;
        // Any break lands after this block with id set to the lookup that failed.
        missingId: {
            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btnReset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.cancelledStatusRadioBtn;
            LiquidRadioButton cancelledStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelledStatusRadioBtn == null) {
                break missingId;
            }

            id = R.id.confirmChangeBtnsLinear;
            LinearLayout confirmChangeBtnsLinear = ViewBindings.findChildViewById(rootView, id);
            if (confirmChangeBtnsLinear == null) {
                break missingId;
            }

            id = R.id.confirmedStatusRadioBtn;
            LiquidRadioButton confirmedStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmedStatusRadioBtn == null) {
                break missingId;
            }

            id = R.id.deliveredStatusRadioBtn;
            LiquidRadioButton deliveredStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (deliveredStatusRadioBtn == null) {
                break missingId;
            }

            id = R.id.filterByRadioGroup;
            RadioGroup filterByRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (filterByRadioGroup == null) {
                break missingId;
            }

            id = R.id.newStatusRadioBtn;
            LiquidRadioButton newStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (newStatusRadioBtn == null) {
                break missingId;
            }

            id = R.id.onTheWayStatusRadioBtn;
            LiquidRadioButton onTheWayStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (onTheWayStatusRadioBtn == null) {
                break missingId;
            }

            id = R.id.readyDeliveryStatusRadioBtn;
            LiquidRadioButton readyDeliveryStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (readyDeliveryStatusRadioBtn == null) {
                break missingId;
            }

            id = R.id.underPrepareStatusRadioBtn;
            LiquidRadioButton underPrepareStatusRadioBtn = ViewBindings.findChildViewById(rootView, id);
            if (underPrepareStatusRadioBtn == null) {
                break missingId;
            }

            // The only exit that returns a value, reached only when all eleven lookups found a
            // view.
            return new SearchFilterDialogBinding((LinearLayout) rootView, btnConfirm, btnReset, cancelledStatusRadioBtn, confirmChangeBtnsLinear, confirmedStatusRadioBtn, deliveredStatusRadioBtn, filterByRadioGroup, newStatusRadioBtn, onTheWayStatusRadioBtn, readyDeliveryStatusRadioBtn, underPrepareStatusRadioBtn);
        }
        // Example: if newStatusRadioBtn is absent, id holds R.id.newStatusRadioBtn and the message
        // ends with id/newStatusRadioBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
