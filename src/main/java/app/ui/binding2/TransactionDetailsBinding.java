/*
 * Gives typed access to twenty-two MaterialTextView children of a LinearLayoutCompat root. Most
 * come in ...Ar/...En pairs; cardExpireDate, endDate, endTime and pan have no pair. bind looks
 * every id up in field order and leaves the labeled block at the first null, so the thrown
 * NullPointerException names that id. Only when all twenty-two exist is the root cast and the
 * binding created. ReceiptTransactionBinding builds one from its receipt_transaction_body view.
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
 * View binding for a layout whose root is a {@link LinearLayoutCompat}; every child view listed
 * here is required.
 */
public final class TransactionDetailsBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind assigns it only after every child lookup has succeeded.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Paired fields differ only by the Ar or En suffix, and each is filled from the snake_case id
     * with the same words, approve_code_label_ar here.
     */
    @NonNull
    public final MaterialTextView approveCodeLabelAr;

    @NonNull
    public final MaterialTextView approveCodeLabelEn;

    /**
     * Paired values sit next to their labels in the field list; bind fetches label_ar, label_en,
     * value_ar and value_en in that order.
     */
    @NonNull
    public final MaterialTextView approveCodeValueAr;

    @NonNull
    public final MaterialTextView approveCodeValueEn;

    /**
     * One of four fields with no Ar/En counterpart; it comes from card_expire_date.
     */
    @NonNull
    public final MaterialTextView cardExpireDate;

    @NonNull
    public final MaterialTextView cardSchemeAr;

    @NonNull
    public final MaterialTextView cardSchemeEn;

    /**
     * endDate and endTime are separate views with no paired variants; their ids are end_date and
     * end_time.
     */
    @NonNull
    public final MaterialTextView endDate;

    @NonNull
    public final MaterialTextView endTime;

    /**
     * Filled from the id pan, with no Ar/En counterpart.
     */
    @NonNull
    public final MaterialTextView pan;

    @NonNull
    public final MaterialTextView paymentTypeAr;

    @NonNull
    public final MaterialTextView paymentTypeEn;

    /**
     * Currency, label and value for the purchase amount each have both suffixes, six fields filled
     * by six consecutive lookups.
     */
    @NonNull
    public final MaterialTextView purchaseAmountCurrencyAr;

    @NonNull
    public final MaterialTextView purchaseAmountCurrencyEn;

    @NonNull
    public final MaterialTextView purchaseAmountLabelAr;

    @NonNull
    public final MaterialTextView purchaseAmountLabelEn;

    @NonNull
    public final MaterialTextView purchaseAmountValueAr;

    @NonNull
    public final MaterialTextView purchaseAmountValueEn;

    @NonNull
    public final MaterialTextView statusMessageAr;

    @NonNull
    public final MaterialTextView statusMessageEn;

    @NonNull
    public final MaterialTextView verificationMethodAr;

    @NonNull
    public final MaterialTextView verificationMethodEn;

    /**
     * Private and called only from bind, so an instance never holds a null child. The parameter
     * order must match the argument order at the end of bind, because every child parameter has
     * the same type and a swap would still compile.
     */
    private TransactionDetailsBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull MaterialTextView approveCodeLabelAr,
            @NonNull MaterialTextView approveCodeLabelEn,
            @NonNull MaterialTextView approveCodeValueAr,
            @NonNull MaterialTextView approveCodeValueEn, @NonNull MaterialTextView cardExpireDate,
            @NonNull MaterialTextView cardSchemeAr, @NonNull MaterialTextView cardSchemeEn,
            @NonNull MaterialTextView endDate, @NonNull MaterialTextView endTime,
            @NonNull MaterialTextView pan, @NonNull MaterialTextView paymentTypeAr,
            @NonNull MaterialTextView paymentTypeEn,
            @NonNull MaterialTextView purchaseAmountCurrencyAr,
            @NonNull MaterialTextView purchaseAmountCurrencyEn,
            @NonNull MaterialTextView purchaseAmountLabelAr,
            @NonNull MaterialTextView purchaseAmountLabelEn,
            @NonNull MaterialTextView purchaseAmountValueAr,
            @NonNull MaterialTextView purchaseAmountValueEn,
            @NonNull MaterialTextView statusMessageAr, @NonNull MaterialTextView statusMessageEn,
            @NonNull MaterialTextView verificationMethodAr,
            @NonNull MaterialTextView verificationMethodEn) {
        // Plain assignments with no checks, because bind has already rejected every null.
        this.rootView = rootView;
        this.approveCodeLabelAr = approveCodeLabelAr;
        this.approveCodeLabelEn = approveCodeLabelEn;
        this.approveCodeValueAr = approveCodeValueAr;
        this.approveCodeValueEn = approveCodeValueEn;
        this.cardExpireDate = cardExpireDate;
        this.cardSchemeAr = cardSchemeAr;
        this.cardSchemeEn = cardSchemeEn;
        this.endDate = endDate;
        this.endTime = endTime;
        this.pan = pan;
        this.paymentTypeAr = paymentTypeAr;
        this.paymentTypeEn = paymentTypeEn;
        this.purchaseAmountCurrencyAr = purchaseAmountCurrencyAr;
        this.purchaseAmountCurrencyEn = purchaseAmountCurrencyEn;
        this.purchaseAmountLabelAr = purchaseAmountLabelAr;
        this.purchaseAmountLabelEn = purchaseAmountLabelEn;
        this.purchaseAmountValueAr = purchaseAmountValueAr;
        this.purchaseAmountValueEn = purchaseAmountValueEn;
        this.statusMessageAr = statusMessageAr;
        this.statusMessageEn = statusMessageEn;
        this.verificationMethodAr = verificationMethodAr;
        this.verificationMethodEn = verificationMethodEn;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionDetailsBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        // Worked case: with purchase_amount_value_ar and verification_method_en both absent, the
        // sixteen earlier lookups pass, the seventeenth breaks out, and the later one is never
        // tried, so only purchase_amount_value_ar is reported.
        missingId: {
            id = R.id.approve_code_label_ar;
            // The declared variable type drives the cast inside findChildViewById, so a view with
            // this id of another class throws ClassCastException at this line rather than reaching
            // the null check.
            MaterialTextView approveCodeLabelAr = ViewBindings.findChildViewById(rootView, id);
            if (approveCodeLabelAr == null) {
                break missingId;
            }

            id = R.id.approve_code_label_en;
            MaterialTextView approveCodeLabelEn = ViewBindings.findChildViewById(rootView, id);
            if (approveCodeLabelEn == null) {
                break missingId;
            }

            id = R.id.approve_code_value_ar;
            MaterialTextView approveCodeValueAr = ViewBindings.findChildViewById(rootView, id);
            if (approveCodeValueAr == null) {
                break missingId;
            }

            id = R.id.approve_code_value_en;
            MaterialTextView approveCodeValueEn = ViewBindings.findChildViewById(rootView, id);
            if (approveCodeValueEn == null) {
                break missingId;
            }

            id = R.id.card_expire_date;
            MaterialTextView cardExpireDate = ViewBindings.findChildViewById(rootView, id);
            if (cardExpireDate == null) {
                break missingId;
            }

            id = R.id.card_scheme_ar;
            MaterialTextView cardSchemeAr = ViewBindings.findChildViewById(rootView, id);
            if (cardSchemeAr == null) {
                break missingId;
            }

            id = R.id.card_scheme_en;
            MaterialTextView cardSchemeEn = ViewBindings.findChildViewById(rootView, id);
            if (cardSchemeEn == null) {
                break missingId;
            }

            id = R.id.end_date;
            MaterialTextView endDate = ViewBindings.findChildViewById(rootView, id);
            if (endDate == null) {
                break missingId;
            }

            id = R.id.end_time;
            MaterialTextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.pan;
            // Each lookup searches below the root independently, so a pan view nested deeper
            // beneath it counts, not just a direct child.
            MaterialTextView pan = ViewBindings.findChildViewById(rootView, id);
            if (pan == null) {
                break missingId;
            }

            id = R.id.payment_type_ar;
            MaterialTextView paymentTypeAr = ViewBindings.findChildViewById(rootView, id);
            if (paymentTypeAr == null) {
                break missingId;
            }

            id = R.id.payment_type_en;
            MaterialTextView paymentTypeEn = ViewBindings.findChildViewById(rootView, id);
            if (paymentTypeEn == null) {
                break missingId;
            }

            // The lookups keep the field order, so reordering them changes which id a layout with
            // several gaps reports, not whether it fails.
            id = R.id.purchase_amount_currency_ar;
            MaterialTextView purchaseAmountCurrencyAr = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAmountCurrencyAr == null) {
                break missingId;
            }

            id = R.id.purchase_amount_currency_en;
            MaterialTextView purchaseAmountCurrencyEn = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAmountCurrencyEn == null) {
                break missingId;
            }

            id = R.id.purchase_amount_label_ar;
            MaterialTextView purchaseAmountLabelAr = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAmountLabelAr == null) {
                break missingId;
            }

            id = R.id.purchase_amount_label_en;
            MaterialTextView purchaseAmountLabelEn = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAmountLabelEn == null) {
                break missingId;
            }

            id = R.id.purchase_amount_value_ar;
            MaterialTextView purchaseAmountValueAr = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAmountValueAr == null) {
                break missingId;
            }

            id = R.id.purchase_amount_value_en;
            MaterialTextView purchaseAmountValueEn = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAmountValueEn == null) {
                break missingId;
            }

            id = R.id.status_message_ar;
            MaterialTextView statusMessageAr = ViewBindings.findChildViewById(rootView, id);
            if (statusMessageAr == null) {
                break missingId;
            }

            id = R.id.status_message_en;
            MaterialTextView statusMessageEn = ViewBindings.findChildViewById(rootView, id);
            if (statusMessageEn == null) {
                break missingId;
            }

            id = R.id.verification_method_ar;
            MaterialTextView verificationMethodAr = ViewBindings.findChildViewById(rootView, id);
            if (verificationMethodAr == null) {
                break missingId;
            }

            // This is the last lookup; getting past its null check means all twenty-two views were
            // found.
            id = R.id.verification_method_en;
            MaterialTextView verificationMethodEn = ViewBindings.findChildViewById(rootView, id);
            if (verificationMethodEn == null) {
                break missingId;
            }

            // The LinearLayoutCompat cast happens only here, so a root of another class fails with
            // ClassCastException only once all children are present; otherwise the named
            // NullPointerException comes first.
            return new TransactionDetailsBinding((LinearLayoutCompat) rootView, approveCodeLabelAr,
                    approveCodeLabelEn, approveCodeValueAr, approveCodeValueEn, cardExpireDate,
                    cardSchemeAr, cardSchemeEn, endDate, endTime, pan, paymentTypeAr, paymentTypeEn,
                    purchaseAmountCurrencyAr, purchaseAmountCurrencyEn, purchaseAmountLabelAr,
                    purchaseAmountLabelEn, purchaseAmountValueAr, purchaseAmountValueEn,
                    statusMessageAr, statusMessageEn, verificationMethodAr, verificationMethodEn);
        }
        // When bound through ReceiptTransactionBinding, this exception escapes that bind as well,
        // naming a child id of this layout rather than of the outer one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
