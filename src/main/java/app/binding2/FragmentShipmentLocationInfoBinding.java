/*
 * Exposes the views of the shipment location info screen as typed final fields: one image view,
 * fourteen text views and one map view, all inside a scrolling root. inflate creates the tree from
 * the layout and passes it to bind. bind resolves the sixteen children by id one after another and
 * either returns a complete binding or throws for the first id it cannot find. Callers then read
 * and write the views through these fields, and getRoot gives the ScrollView to attach to a screen
 * or a parent.
 */
package app.binding2;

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

import com.google.android.gms.maps.MapView;
import com.pelnero.operation.R;

/**
 * A view binding for the `fragment_shipment_location_info` layout file
 * see layout file at `R.layout.fragment_shipment_location_info`
 */
public final class FragmentShipmentLocationInfoBinding implements ViewBinding {
    /**
     * The root is a ScrollView, so the layout's top element must be one; bind casts to it without
     * checking.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * The only ImageView here; every other field except mapView is a TextView.
     */
    @NonNull
    public final ImageView businessSegmentImg;

    /**
     * Most of the text fields come in pairs, one named with Header and one without, such as
     * deliveryDateHeaderTxt and deliveryDateTxt. Each is a separate view with its own id, and bind
     * requires all of them.
     */
    @NonNull
    public final TextView customerLocationHeadTxt;

    @NonNull
    public final TextView deliveryDateHeaderTxt;

    @NonNull
    public final TextView deliveryDateTxt;

    @NonNull
    public final TextView deliveryTimeHeaderTxt;

    @NonNull
    public final TextView deliveryTimeTxt;

    @NonNull
    public final TextView locationDetailsHeaderTxt;

    @NonNull
    public final TextView locationDetailsTxt;

    @NonNull
    public final TextView locationNameHeaderTxt;

    @NonNull
    public final TextView locationNameTxt;

    @NonNull
    public final TextView locationTitleHeaderTxt;

    @NonNull
    public final TextView locationTitleTxt;

    /**
     * A map view from the Play services maps library. The binding only holds the reference; the
     * map's lifecycle callbacks and map loading are left to whatever owns this binding.
     */
    @NonNull
    public final MapView mapView;

    /**
     * A TextView, not a button. Any click handling for it has to be attached by the code using the
     * binding.
     */
    @NonNull
    public final TextView openMapTxt;

    @NonNull
    public final TextView userSegmentHeaderTxt;

    @NonNull
    public final TextView userSegmentTxt;

    /**
     * Parameter order matches the order of the lookups in bind, which is alphabetical by id name.
     * Adding a view means adding a field, a parameter, an assignment, a lookup and a constructor
     * argument in the same position.
     */
    private FragmentShipmentLocationInfoBinding(@NonNull ScrollView rootView, @NonNull ImageView businessSegmentImg,
            @NonNull TextView customerLocationHeadTxt, @NonNull TextView deliveryDateHeaderTxt,
            @NonNull TextView deliveryDateTxt, @NonNull TextView deliveryTimeHeaderTxt,
            @NonNull TextView deliveryTimeTxt, @NonNull TextView locationDetailsHeaderTxt,
            @NonNull TextView locationDetailsTxt, @NonNull TextView locationNameHeaderTxt,
            @NonNull TextView locationNameTxt, @NonNull TextView locationTitleHeaderTxt,
            @NonNull TextView locationTitleTxt, @NonNull MapView mapView, @NonNull TextView openMapTxt,
            @NonNull TextView userSegmentHeaderTxt, @NonNull TextView userSegmentTxt) {
        this.rootView = rootView;
        this.businessSegmentImg = businessSegmentImg;
        this.customerLocationHeadTxt = customerLocationHeadTxt;
        this.deliveryDateHeaderTxt = deliveryDateHeaderTxt;
        this.deliveryDateTxt = deliveryDateTxt;
        this.deliveryTimeHeaderTxt = deliveryTimeHeaderTxt;
        this.deliveryTimeTxt = deliveryTimeTxt;
        this.locationDetailsHeaderTxt = locationDetailsHeaderTxt;
        this.locationDetailsTxt = locationDetailsTxt;
        this.locationNameHeaderTxt = locationNameHeaderTxt;
        this.locationNameTxt = locationNameTxt;
        this.locationTitleHeaderTxt = locationTitleHeaderTxt;
        this.locationTitleTxt = locationTitleTxt;
        this.mapView = mapView;
        this.openMapTxt = openMapTxt;
        this.userSegmentHeaderTxt = userSegmentHeaderTxt;
        this.userSegmentTxt = userSegmentTxt;
    }

    /**
     * Returns the same ScrollView the binding was built from, never a copy, so changes made
     * through it show on screen.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShipmentLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached; parent only supplies layout params. When
        // attachToParent is true, addView attaches the root, so parent must be non-null in that
        // case.
        View root = inflater.inflate(R.layout.fragment_shipment_location_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does all the id checks, so inflate and a direct call to bind on an existing tree
        // fail the same way when the layout lacks a view.
        return bind(root);
    }

    @NonNull
    public static FragmentShipmentLocationInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can still read the last id
        // assigned inside.
        int id;
        // Lookups run alphabetically by id name, so when several views are missing, only the first
        // in that order is reported. For example, if both mapView and openMapTxt are absent, the
        // break happens at mapView and openMapTxt is never looked up.
        missingId: {
            id = R.id.businessSegmentImg;
            ImageView businessSegmentImg = ViewBindings.findChildViewById(rootView, id);
            if (businessSegmentImg == null) {
                break missingId;
            }

            id = R.id.customerLocationHeadTxt;
            TextView customerLocationHeadTxt = ViewBindings.findChildViewById(rootView, id);
            if (customerLocationHeadTxt == null) {
                break missingId;
            }

            id = R.id.deliveryDateHeaderTxt;
            TextView deliveryDateHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDateHeaderTxt == null) {
                break missingId;
            }

            id = R.id.deliveryDateTxt;
            TextView deliveryDateTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryDateTxt == null) {
                break missingId;
            }

            id = R.id.deliveryTimeHeaderTxt;
            TextView deliveryTimeHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeHeaderTxt == null) {
                break missingId;
            }

            id = R.id.deliveryTimeTxt;
            TextView deliveryTimeTxt = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTimeTxt == null) {
                break missingId;
            }

            id = R.id.locationDetailsHeaderTxt;
            TextView locationDetailsHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (locationDetailsHeaderTxt == null) {
                break missingId;
            }

            id = R.id.locationDetailsTxt;
            TextView locationDetailsTxt = ViewBindings.findChildViewById(rootView, id);
            if (locationDetailsTxt == null) {
                break missingId;
            }

            id = R.id.locationNameHeaderTxt;
            TextView locationNameHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (locationNameHeaderTxt == null) {
                break missingId;
            }

            id = R.id.locationNameTxt;
            TextView locationNameTxt = ViewBindings.findChildViewById(rootView, id);
            if (locationNameTxt == null) {
                break missingId;
            }

            id = R.id.locationTitleHeaderTxt;
            TextView locationTitleHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (locationTitleHeaderTxt == null) {
                break missingId;
            }

            id = R.id.locationTitleTxt;
            TextView locationTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (locationTitleTxt == null) {
                break missingId;
            }

            id = R.id.mapView;
            // The cast to MapView happens at this assignment. A view with this id but a different
            // class throws ClassCastException instead of reaching the null check.
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.openMapTxt;
            TextView openMapTxt = ViewBindings.findChildViewById(rootView, id);
            if (openMapTxt == null) {
                break missingId;
            }

            id = R.id.userSegmentHeaderTxt;
            TextView userSegmentHeaderTxt = ViewBindings.findChildViewById(rootView, id);
            if (userSegmentHeaderTxt == null) {
                break missingId;
            }

            id = R.id.userSegmentTxt;
            TextView userSegmentTxt = ViewBindings.findChildViewById(rootView, id);
            if (userSegmentTxt == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups returned non-null. This is why every public
            // field can be declared NonNull.
            return new FragmentShipmentLocationInfoBinding((ScrollView) rootView, businessSegmentImg,
                    customerLocationHeadTxt, deliveryDateHeaderTxt, deliveryDateTxt, deliveryTimeHeaderTxt,
                    deliveryTimeTxt, locationDetailsHeaderTxt, locationDetailsTxt, locationNameHeaderTxt,
                    locationNameTxt, locationTitleHeaderTxt, locationTitleTxt, mapView, openMapTxt,
                    userSegmentHeaderTxt, userSegmentTxt);
        }
        // getResourceName turns the id saved before the break into a package:id/name string. The
        // NullPointerException thrown with it names the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
