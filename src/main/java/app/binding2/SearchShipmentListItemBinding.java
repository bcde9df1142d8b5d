/*
 * Binds one row of the shipment search list: five text views and two image buttons under a
 * LinearLayout root. inflate creates a row from the layout and passes it to bind. bind finds each
 * child by id in field order and returns a binding only when all seven are present; otherwise it
 * throws naming the first missing one. Holding the binding lets a row's views be updated through
 * fields without looking them up again each time the row shows new data.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnero.operation.R;

/**
 * A view binding for the `search_shipment_list_item` layout file
 * see layout file at `R.layout.search_shipment_list_item`
 */
public final class SearchShipmentListItemBinding implements ViewBinding {
    /**
     * Private root reached through getRoot. Being a LinearLayout, it is what gets added to
     * whatever list container hosts the row.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView deliveryDateTxt;

    @NonNull
    public final TextView deliveryTimeTxt;

    /**
     * This field and shopperAssignedIB are ImageButtons, not plain images, so they take clicks
     * like buttons. Their listeners are set by the code using the binding.
     */
    @NonNull
    public final ImageButton driverAssignedIB;

    @NonNull
    public final ImageButton shopperAssignedIB;

    @NonNull
    public final TextView tvClientName;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvShipmentCode;

    /**
     * Private, so a binding exists only once bind has found all seven children.
     */
    private SearchShipmentListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveryDateTxt,
            @NonNull TextView deliveryTimeTxt, @NonNull ImageButton driverAssignedIB,
            @NonNull ImageButton shopperAssignedIB, @NonNull TextView tvClientName,
            @NonNull TextView tvOrderStatus, @NonNull TextView tvShipmentCode) {
        this.rootView = rootView;
        this.deliveryDateTxt = deliveryDateTxt;
        this.deliveryTimeTxt = deliveryTimeTxt;
        this.driverAssignedIB = driverAssignedIB;
        this.shopperAssignedIB = shopperAssignedIB;
        this.tvClientName = tvClientName;
        this.tvOrderStatus = tvOrderStatus;
        this.tvShipmentCode = tvShipmentCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchShipmentListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not passed on to the inflater, which always gets false. Passing parent
        // still lets the row take layout params from it. Only a true attachToParent adds the row
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.search_shipment_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchShipmentListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the missing view's id. Control then
        // skips the return and falls through to the throw below.
        missingId: {
            id = R.id.deliveryDateTxt;
            TextView deliveryDateTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDateTxt == null) {
                break missingId;
            }

            id = R.id.deliveryTimeTxt;
            TextView deliveryTimeTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeTxt == null) {
                break missingId;
            }

            id = R.id.driverAssignedIB;
            // The generic result is cast to ImageButton at this assignment. A view with this id
            // but another class throws ClassCastException rather than being treated as missing.
            ImageButton driverAssignedIB = ViewBindings.findChildViewById(rootView, id);
            if (driverAssignedIB == null) {
                break missingId;
            }

            id = R.id.shopperAssignedIB;
            ImageButton shopperAssignedIB = ViewBindings.findChildViewById(rootView, id);
            if (shopperAssignedIB == null) {
                break missingId;
            }

            id = R.id.tvClientName;
            TextView tvClientName = ViewBindings.findChildViewById(rootView, id);
            if (tvClientName == null) {
                break missingId;
            }

            id = R.id.tvOrderStatus;
            TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStatus == null) {
                break missingId;
            }

            id = R.id.tvShipmentCode;
            TextView tvShipmentCode = ViewBindings.findChildViewById(rootView, id);
            if (tvShipmentCode == null) {
                break missingId;
            }

            // The cast requires the row layout's top element to be a LinearLayout; a different
            // root type throws here after all lookups have passed.
            return new SearchShipmentListItemBinding((LinearLayout) rootView, deliveryDateTxt, deliveryTimeTxt,
                    driverAssignedIB, shopperAssignedIB, tvClientName, tvOrderStatus, tvShipmentCode);
        }
        // For example, if tvOrderStatus is the first missing view, id equals R.id.tvOrderStatus at
        // the break. The message then ends with its name in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
