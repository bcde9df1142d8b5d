/*
 * Gives typed access to the text views of a LinearLayoutCompat root, plus the root itself exposed
 * a second time as contentLayout. bind looks up nine MaterialTextView children in a fixed order.
 * It casts the root partway through the sequence. Only a root with every child yields an instance;
 * otherwise it throws an exception naming the first absent id.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

public final class TransactionDetailsBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final MaterialTextView bankId;

    @NonNull
    public final MaterialTextView merchantCategoryCode;

    @NonNull
    public final MaterialTextView merchantId;

    @NonNull
    public final MaterialTextView posSoftwareVersion;

    /**
     * Not looked up by id: bind assigns the root view itself here, so contentLayout and getRoot()
     * return the same object.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final MaterialTextView retrievalReferenceNumber;

    @NonNull
    public final MaterialTextView startDate;

    @NonNull
    public final MaterialTextView startTime;

    @NonNull
    public final MaterialTextView systemTraceAuditNumber;

    @NonNull
    public final MaterialTextView terminalId;

    /**
     * Only stores references; the guarantee that none is null comes from bind checking each lookup
     * first.
     */
    private TransactionDetailsBinding2(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView bankId,
                                       @NonNull MaterialTextView merchantCategoryCode, @NonNull MaterialTextView merchantId,
                                       @NonNull MaterialTextView posSoftwareVersion, @NonNull LinearLayoutCompat contentLayout,
                                       @NonNull MaterialTextView retrievalReferenceNumber, @NonNull MaterialTextView startDate,
                                       @NonNull MaterialTextView startTime, @NonNull MaterialTextView systemTraceAuditNumber,
                                       @NonNull MaterialTextView terminalId) {
        this.rootView = rootView;
        this.bankId = bankId;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantId = merchantId;
        this.posSoftwareVersion = posSoftwareVersion;
        this.contentLayout = contentLayout;
        this.retrievalReferenceNumber = retrievalReferenceNumber;
        this.startDate = startDate;
        this.startTime = startTime;
        this.systemTraceAuditNumber = systemTraceAuditNumber;
        this.terminalId = terminalId;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionDetailsBinding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups follow field order, so if merchant_id and terminal_id are both missing, only
        // merchant_id is named in the exception.
        missingId: {
            id = R.id.bank_id;
            MaterialTextView bankId = ViewBindings.findChildViewById(rootView, id);
            if (bankId == null) {
                break missingId;
            }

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

            // The field is named posSoftwareVersion while the layout id is
            // pos_software_version_number, so the two names do not match when searching the
            // layout.
            id = R.id.pos_software_version_number;
            MaterialTextView posSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (posSoftwareVersion == null) {
                break missingId;
            }

            // This cast sits mid-sequence: if the root is not a LinearLayoutCompat,
            // ClassCastException is thrown after the first four lookups succeed and before the
            // remaining five ids are checked, so a missing later view goes unreported.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

            id = R.id.retrieval_reference_number;
            // The variable's type fixes the cast inside findChildViewById, so a view with this id
            // but another class throws ClassCastException rather than breaking out of the block.
            MaterialTextView retrievalReferenceNumber = ViewBindings.findChildViewById(rootView, id);
            if (retrievalReferenceNumber == null) {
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

            // The root is cast again for rootView; it is the same object as contentLayout, so both
            // fields point at one view.
            return new TransactionDetailsBinding2((LinearLayoutCompat) rootView, bankId,
                    merchantCategoryCode, merchantId, posSoftwareVersion, contentLayout,
                    retrievalReferenceNumber, startDate, startTime, systemTraceAuditNumber,
                    terminalId);
        }
        // The id holds the last value assigned before the break, which is always the lookup that
        // returned null, because the cast step leaves id unchanged.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
