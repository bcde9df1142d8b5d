/*
 * Gives typed access to a LinearLayoutCompat root with two nested blocks, each wrapped by
 * ReceiptTransactionBinding. bind finds and binds them one after the other, so a problem in the
 * first is raised before the second is looked up. Only a root with both children yields an
 * instance; otherwise bind throws.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

public final class ReceiptContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ReceiptTransactionBinding receiptContent1;

    @NonNull
    public final ReceiptTransactionBinding receiptContent2;

    private ReceiptContentBinding(@NonNull LinearLayoutCompat rootView,
                                  @NonNull ReceiptTransactionBinding receiptContent1,
                                  @NonNull ReceiptTransactionBinding receiptContent2) {
        this.rootView = rootView;
        this.receiptContent1 = receiptContent1;
        this.receiptContent2 = receiptContent2;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ReceiptContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.receipt_content_1;
            View receiptContent1Binding = ViewBindings.findChildViewById(rootView, id);
            if (receiptContent1Binding == null) {
                break missingId;
            }
            // The first block is bound before the second id is even tried, so an exception from
            // this inner bind hides whether receipt_content_2 exists.
            ReceiptTransactionBinding receiptContent1 = ReceiptTransactionBinding.bind(receiptContent1Binding);

            id = R.id.receipt_content_2;
            View receiptContent2Binding = ViewBindings.findChildViewById(rootView, id);
            if (receiptContent2Binding == null) {
                break missingId;
            }
            ReceiptTransactionBinding receiptContent2 = ReceiptTransactionBinding.bind(receiptContent2Binding);

            // Both fields hold separate wrappers of the same binding type; the cast requires the
            // root itself to be a LinearLayoutCompat or ClassCastException is thrown.
            return new ReceiptContentBinding((LinearLayoutCompat) rootView, receiptContent1, receiptContent2);
        }
        // getResourceName turns the integer id into its full resource name (package, type and
        // entry), so the message shows which of the two containers was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
