/*
 * Binds the reconciliation receipt layout. It collects text views for merchant category code,
 * merchant id, terminal id, trace audit number, start date and time, and POS software version. It
 * also wraps three included sections, each in its own binding. inflate creates the tree without
 * letting the inflater attach it, optionally adds it to the parent, then passes it to bind. bind
 * resolves each id in a fixed order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. Only when every lookup succeeds is the
 * private constructor called, with the root cast to LinearLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

public final class ActivityReconciliationReceiptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field holds the binding for the included layout with id layout_reconcile_content, not
     * the raw view.
     */
    @NonNull
    public final CardSchemeListBinding reconcileContent;

    @NonNull
    public final MaterialTextView merchantCategoryCode;

    @NonNull
    public final MaterialTextView merchantId;

    /**
     * Wraps the merchant_info include through MerchantInfoBinding.
     */
    @NonNull
    public final MerchantInfoBinding merchantInfo;

    /**
     * Bound from the pos_software_version_number id.
     */
    @NonNull
    public final MaterialTextView posSoftwareVersion;

    /**
     * Wraps the receipt_transaction_message include through ReceiptFooterBinding.
     */
    @NonNull
    public final ReceiptFooterBinding receiptTransactionMessage;

    /**
     * Bound from the reconcile_scroll_view id.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final MaterialTextView startDate;

    @NonNull
    public final MaterialTextView startTime;

    @NonNull
    public final MaterialTextView systemTraceAuditNumber;

    @NonNull
    public final MaterialTextView terminalId;

    /**
     * The constructor is private, so instances come only from bind, after every required view is
     * found.
     */
    private ActivityReconciliationReceiptBinding(@NonNull LinearLayout rootView,
            @NonNull CardSchemeListBinding reconcileContent,
            @NonNull MaterialTextView merchantCategoryCode, @NonNull MaterialTextView merchantId,
            @NonNull MerchantInfoBinding merchantInfo, @NonNull MaterialTextView posSoftwareVersion,
            @NonNull ReceiptFooterBinding receiptTransactionMessage,
            @NonNull NestedScrollView scrollView, @NonNull MaterialTextView startDate,
            @NonNull MaterialTextView startTime, @NonNull MaterialTextView systemTraceAuditNumber,
            @NonNull MaterialTextView terminalId) {
        this.rootView = rootView;
        this.reconcileContent = reconcileContent;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantId = merchantId;
        this.merchantInfo = merchantInfo;
        this.posSoftwareVersion = posSoftwareVersion;
        this.receiptTransactionMessage = receiptTransactionMessage;
        this.scrollView = scrollView;
        this.startDate = startDate;
        this.startTime = startTime;
        this.systemTraceAuditNumber = systemTraceAuditNumber;
        this.terminalId = terminalId;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReconciliationReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReconciliationReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns this layout's root rather than the
        // parent. A given parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_reconciliation_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReconciliationReceiptBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.layout_reconcile_content;
            View reconcileContent = ViewBindings.findChildViewById(rootView, id);
            if (reconcileContent == null) {
                break missingId;
            }
            // The nested binding is made right after its view is found, before the remaining
            // lookups run.
            CardSchemeListBinding binding_reconcileContent = CardSchemeListBinding.bind(reconcileContent);

            id = R.id.merchant_category_code;
            MaterialTextView merchantCategoryCode = ViewBindings.findChildViewById(rootView, id);
            if (merchantCategoryCode == null) {
                break missingId;
            }

            id = R.id.merchant_id;
            MaterialTextView merchantId = ViewBindings.findChildViewById(rootView, id);
            if (merchantId == null) {
                break missingId;
            }

            id = R.id.merchant_info;
            View merchantInfo = ViewBindings.findChildViewById(rootView, id);
            if (merchantInfo == null) {
                break missingId;
            }
            MerchantInfoBinding binding_merchantInfo = MerchantInfoBinding.bind(merchantInfo);

            id = R.id.pos_software_version_number;
            MaterialTextView posSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (posSoftwareVersion == null) {
                break missingId;
            }

            id = R.id.receipt_transaction_message;
            View receiptTransactionMessage = ViewBindings.findChildViewById(rootView, id);
            if (receiptTransactionMessage == null) {
                break missingId;
            }
            ReceiptFooterBinding binding_receiptTransactionMessage = ReceiptFooterBinding.bind(receiptTransactionMessage);

            id = R.id.reconcile_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.start_date;
            MaterialTextView startDate = ViewBindings.findChildViewById(rootView, id);
            if (startDate == null) {
                break missingId;
            }

            id = R.id.start_time;
            MaterialTextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.system_trace_audit_number;
            MaterialTextView systemTraceAuditNumber = ViewBindings.findChildViewById(rootView, id);
            if (systemTraceAuditNumber == null) {
                break missingId;
            }

            id = R.id.terminal_id;
            MaterialTextView terminalId = ViewBindings.findChildViewById(rootView, id);
            if (terminalId == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout. Otherwise a
            // ClassCastException is thrown, even though every child was found.
            return new ActivityReconciliationReceiptBinding((LinearLayout) rootView,
                    binding_reconcileContent, merchantCategoryCode, merchantId,
                    binding_merchantInfo, posSoftwareVersion, binding_receiptTransactionMessage,
                    scrollView, startDate, startTime, systemTraceAuditNumber, terminalId);
        }
        // id is the lookup that broke out. For example, it is terminal_id when only the terminal
        // text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
