/*
 * Binds a LinearLayoutCompat root that holds four MaterialTextView children, in ...Ar and ...En
 * pairs for name and address. bind resolves the two address views, takes the root itself as
 * merchantLayout, and then resolves the two name views. The first id not found is reported by
 * resource name in a NullPointerException. Once all succeed, bind builds the binding, whose fields
 * never change and whose getRoot is the passed view.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

/**
 * View binding for a layout whose root is a {@link LinearLayoutCompat}; the root is also
 * exposed as {@link #merchantLayout}.
 */
public final class MerchantInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialTextView merchantAddressAr;

    @NonNull
    public final MaterialTextView merchantAddressEn;

    /**
     * Same object as the private root, assigned without any lookup.
     */
    @NonNull
    public final LinearLayoutCompat merchantLayout;

    @NonNull
    public final MaterialTextView merchantNameAr;

    @NonNull
    public final MaterialTextView merchantNameEn;

    private MerchantInfoBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialTextView merchantAddressAr,
            @NonNull MaterialTextView merchantAddressEn,
            @NonNull LinearLayoutCompat merchantLayout, @NonNull MaterialTextView merchantNameAr,
            @NonNull MaterialTextView merchantNameEn) {
        this.rootView = rootView;
        this.merchantAddressAr = merchantAddressAr;
        this.merchantAddressEn = merchantAddressEn;
        this.merchantLayout = merchantLayout;
        this.merchantNameAr = merchantNameAr;
        this.merchantNameEn = merchantNameEn;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static MerchantInfoBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.merchant_address_ar;
            // A view found under this id that is not a MaterialTextView makes this assignment
            // throw ClassCastException rather than take the null branch.
            MaterialTextView merchantAddressAr = ViewBindings.findChildViewById(rootView, id);
            if (merchantAddressAr == null) {
                break missingId;
            }

            id = R.id.merchant_address_en;
            MaterialTextView merchantAddressEn = ViewBindings.findChildViewById(rootView, id);
            if (merchantAddressEn == null) {
                break missingId;
            }

            // Casting here, between the address and name lookups, means a root that is not a
            // LinearLayoutCompat but has both address views throws ClassCastException before
            // merchant_name_ar is checked.
            LinearLayoutCompat merchantLayout = (LinearLayoutCompat) rootView;

            id = R.id.merchant_name_ar;
            MaterialTextView merchantNameAr = ViewBindings.findChildViewById(rootView, id);
            if (merchantNameAr == null) {
                break missingId;
            }

            id = R.id.merchant_name_en;
            MaterialTextView merchantNameEn = ViewBindings.findChildViewById(rootView, id);
            if (merchantNameEn == null) {
                break missingId;
            }

            return new MerchantInfoBinding((LinearLayoutCompat) rootView, merchantAddressAr,
                    merchantAddressEn, merchantLayout, merchantNameAr, merchantNameEn);
        }
        // For a layout lacking only merchant_name_en, three lookups pass and id still holds
        // merchant_name_en when control leaves the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
