/*
 * Holds typed references to the footer views of a layout rooted in a LinearLayoutCompat: one
 * nested section bound through DataRowBinding and eleven MaterialTextView children. bind resolves
 * them in a fixed order, binding the nested section first and then looking up each text view. It
 * passes them to the private constructor only when every lookup succeeds. A missing child ends the
 * lookup at once and becomes an exception naming the first absent id, so callers get either a
 * fully populated binding or none.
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
 * Instances come only from bind because the constructor is private; every field is final and
 * assigned once there.
 */
public final class ReceiptFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Wraps the view found under R.id.contactless; the field name differs from the layout id, so
     * searching the layout for the field name finds nothing.
     */
    @NonNull
    public final DataRowBinding contactlessSection;

    /**
     * The Ar and En fields come in pairs that share a base name, and each member of a pair has its
     * own id and is checked separately in bind.
     */
    @NonNull
    public final MaterialTextView firstMerchantMessageAr;

    @NonNull
    public final MaterialTextView firstMerchantMessageEn;

    @NonNull
    public final MaterialTextView pleaseRetainReceiptAr;

    @NonNull
    public final MaterialTextView pleaseRetainReceiptEn;

    /**
     * Unlike the fields around it, retailerCopyAr has no En partner in this binding, and bind
     * looks up only retailer_copy_ar.
     */
    @NonNull
    public final MaterialTextView retailerCopyAr;

    @NonNull
    public final MaterialTextView secondMerchantMessageAr;

    @NonNull
    public final MaterialTextView secondMerchantMessageEn;

    /**
     * The two stars views are plain text views like the others; their ids are textview_stars_first
     * and textview_stars_two.
     */
    @NonNull
    public final MaterialTextView textviewStarsFirst;

    @NonNull
    public final MaterialTextView textviewStarsTwo;

    @NonNull
    public final MaterialTextView thanksForUsingMadaAr;

    @NonNull
    public final MaterialTextView thanksForUsingMadaEn;

    /**
     * Only stores references and does no checks, so the non-null guarantee on each field rests
     * entirely on bind having found every view.
     */
    private ReceiptFooterBinding(@NonNull LinearLayoutCompat rootView,
                                 @NonNull DataRowBinding contactlessSection,
                                 @NonNull MaterialTextView firstMerchantMessageAr,
                                 @NonNull MaterialTextView firstMerchantMessageEn,
                                 @NonNull MaterialTextView pleaseRetainReceiptAr,
                                 @NonNull MaterialTextView pleaseRetainReceiptEn,
                                 @NonNull MaterialTextView retailerCopyAr,
                                 @NonNull MaterialTextView secondMerchantMessageAr,
                                 @NonNull MaterialTextView secondMerchantMessageEn,
                                 @NonNull MaterialTextView textviewStarsFirst,
                                 @NonNull MaterialTextView textviewStarsTwo,
                                 @NonNull MaterialTextView thanksForUsingMadaAr,
                                 @NonNull MaterialTextView thanksForUsingMadaEn) {
        this.rootView = rootView;
        this.contactlessSection = contactlessSection;
        this.firstMerchantMessageAr = firstMerchantMessageAr;
        this.firstMerchantMessageEn = firstMerchantMessageEn;
        this.pleaseRetainReceiptAr = pleaseRetainReceiptAr;
        this.pleaseRetainReceiptEn = pleaseRetainReceiptEn;
        this.retailerCopyAr = retailerCopyAr;
        this.secondMerchantMessageAr = secondMerchantMessageAr;
        this.secondMerchantMessageEn = secondMerchantMessageEn;
        this.textviewStarsFirst = textviewStarsFirst;
        this.textviewStarsTwo = textviewStarsTwo;
        this.thanksForUsingMadaAr = thanksForUsingMadaAr;
        this.thanksForUsingMadaEn = thanksForUsingMadaEn;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ReceiptFooterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Views are resolved in the same order the fields are declared, and the message reports
        // the first absent id in that order; if both textview_stars_two and
        // thanks_for_using_mada_en are missing, only textview_stars_two is named.
        missingId: {
            id = R.id.contactless;
            View contactless = ViewBindings.findChildViewById(rootView, id);
            if (contactless == null) {
                break missingId;
            }
            // The nested section is bound as soon as it is found, so an exception from
            // DataRowBinding.bind surfaces before any text view is looked up.
            DataRowBinding contactlessSection = DataRowBinding.bind(contactless);

            id = R.id.first_merchant_message_ar;
            // findChildViewById is generic, so the variable's type decides the cast; a view with
            // this id but of another class fails with ClassCastException, not the missing-view
            // exception.
            MaterialTextView firstMerchantMessageAr = ViewBindings.findChildViewById(rootView, id);
            if (firstMerchantMessageAr == null) {
                break missingId;
            }

            id = R.id.first_merchant_message_en;
            MaterialTextView firstMerchantMessageEn = ViewBindings.findChildViewById(rootView, id);
            if (firstMerchantMessageEn == null) {
                break missingId;
            }

            id = R.id.please_retain_receipt_ar;
            MaterialTextView pleaseRetainReceiptAr = ViewBindings.findChildViewById(rootView, id);
            if (pleaseRetainReceiptAr == null) {
                break missingId;
            }

            id = R.id.please_retain_receipt_en;
            MaterialTextView pleaseRetainReceiptEn = ViewBindings.findChildViewById(rootView, id);
            if (pleaseRetainReceiptEn == null) {
                break missingId;
            }

            id = R.id.retailer_copy_ar;
            MaterialTextView retailerCopyAr = ViewBindings.findChildViewById(rootView, id);
            if (retailerCopyAr == null) {
                break missingId;
            }

            id = R.id.second_merchant_message_ar;
            MaterialTextView secondMerchantMessageAr = ViewBindings.findChildViewById(rootView, id);
            if (secondMerchantMessageAr == null) {
                break missingId;
            }

            id = R.id.second_merchant_message_en;
            MaterialTextView secondMerchantMessageEn = ViewBindings.findChildViewById(rootView, id);
            if (secondMerchantMessageEn == null) {
                break missingId;
            }

            id = R.id.textview_stars_first;
            MaterialTextView textviewStarsFirst = ViewBindings.findChildViewById(rootView, id);
            if (textviewStarsFirst == null) {
                break missingId;
            }

            id = R.id.textview_stars_two;
            MaterialTextView textviewStarsTwo = ViewBindings.findChildViewById(rootView, id);
            if (textviewStarsTwo == null) {
                break missingId;
            }

            id = R.id.thanks_for_using_mada_ar;
            MaterialTextView thanksForUsingMadaAr = ViewBindings.findChildViewById(rootView, id);
            if (thanksForUsingMadaAr == null) {
                break missingId;
            }

            id = R.id.thanks_for_using_mada_en;
            MaterialTextView thanksForUsingMadaEn = ViewBindings.findChildViewById(rootView, id);
            if (thanksForUsingMadaEn == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayoutCompat; it runs only after all twelve
            // lookups succeeded.
            return new ReceiptFooterBinding((LinearLayoutCompat) rootView, contactlessSection,
                    firstMerchantMessageAr, firstMerchantMessageEn, pleaseRetainReceiptAr,
                    pleaseRetainReceiptEn, retailerCopyAr, secondMerchantMessageAr,
                    secondMerchantMessageEn, textviewStarsFirst, textviewStarsTwo,
                    thanksForUsingMadaAr, thanksForUsingMadaEn);
        }
        // Only the last failing id is available here, so one exception never lists more than one
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
