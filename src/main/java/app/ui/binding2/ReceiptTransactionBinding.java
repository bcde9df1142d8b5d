/*
 * Assembles one binding from three included sub-layouts. The views with the body, header and
 * message ids are found under the root, and each is handed to its own binding class's bind. A
 * missing include view ends the labeled block and produces a NullPointerException naming its id,
 * while any exception from a nested bind propagates from that call. Lookups run in the order body,
 * header, message, so a failure inside the body's bind stops the header and message from being
 * searched.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

/**
 * View binding for a layout whose root is a {@link LinearLayoutCompat} and which includes three
 * required nested layouts, each bound through its own binding class.
 */
public final class ReceiptTransactionBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Built from the view with id receipt_transaction_body.
     */
    @NonNull
    public final TransactionDetailsBinding transactionDetails;

    @NonNull
    public final ReceiptHeaderBinding transactionHeader;

    /**
     * Built from the view with id receipt_transaction_message.
     */
    @NonNull
    public final ReceiptFooterBinding transactionMessage;

    private ReceiptTransactionBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TransactionDetailsBinding transactionDetails,
            @NonNull ReceiptHeaderBinding transactionHeader,
            @NonNull ReceiptFooterBinding transactionMessage) {
        this.rootView = rootView;
        this.transactionDetails = transactionDetails;
        this.transactionHeader = transactionHeader;
        this.transactionMessage = transactionMessage;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ReceiptTransactionBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.receipt_transaction_body;
            View bodyBinding = ViewBindings.findChildViewById(rootView, id);
            if (bodyBinding == null) {
                break missingId;
            }
            // Binding right after each lookup means TransactionDetailsBinding.bind may throw its
            // own NullPointerException, naming one of its children, before the header include is
            // looked for.
            TransactionDetailsBinding transactionDetails = TransactionDetailsBinding.bind(bodyBinding);

            id = R.id.receipt_transaction_header;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding == null) {
                break missingId;
            }
            ReceiptHeaderBinding transactionHeader = ReceiptHeaderBinding.bind(headerBinding);

            id = R.id.receipt_transaction_message;
            View messageBinding = ViewBindings.findChildViewById(rootView, id);
            if (messageBinding == null) {
                break missingId;
            }
            ReceiptFooterBinding transactionMessage = ReceiptFooterBinding.bind(messageBinding);

            // Only the outer root is cast here; the three include views were passed to their bind
            // methods as plain Views.
            return new ReceiptTransactionBinding((LinearLayoutCompat) rootView, transactionDetails, transactionHeader, transactionMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
