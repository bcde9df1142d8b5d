/*
 * Binds the transaction receipt layout: a plain bar view plus two included sections, merchant info
 * and receipt content, each exposed through its own binding class. bind finds the three ids in
 * order and throws with the name of the first missing one. inflate builds the tree and always goes
 * through bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.weldaria.sdk.R;

public final class ActivityTransactionReceiptBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Kept as a plain View; bind does no cast to a narrower type.
     */
    @NonNull
    public final View barView;

    @NonNull
    public final MerchantInfoBinding merchantInfo;

    @NonNull
    public final ReceiptContentBinding receiptsContent;

    private ActivityTransactionReceiptBinding(@NonNull LinearLayout rootView,
                                              @NonNull View barView,
                                              @NonNull MerchantInfoBinding merchantInfo,
                                              @NonNull ReceiptContentBinding receiptsContent) {
        this.rootView = rootView;
        this.barView = barView;
        this.merchantInfo = merchantInfo;
        this.receiptsContent = receiptsContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransactionReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so root is this layout's top view even when a parent is
        // passed.
        View root = inflater.inflate(R.layout.activity_transaction_receipt, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransactionReceiptBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.bar;
            View barView = ViewBindings.findChildViewById(rootView, id);
            if (barView == null) {
                break missingId;
            }

            id = R.id.merchant_info;
            View merchantInfo = ViewBindings.findChildViewById(rootView, id);
            if (merchantInfo == null) {
                break missingId;
            }
            // The merchant section is wrapped before receipts_content is looked up.
            MerchantInfoBinding binding_merchantInfo = MerchantInfoBinding.bind(merchantInfo);

            id = R.id.receipts_content;
            View receiptsContent = ViewBindings.findChildViewById(rootView, id);
            if (receiptsContent == null) {
                break missingId;
            }
            ReceiptContentBinding binding_receiptsContent = ReceiptContentBinding.bind(receiptsContent);

            // The cast needs the layout root to be a LinearLayout.
            return new ActivityTransactionReceiptBinding((LinearLayout) rootView, barView,
                    binding_merchantInfo, binding_receiptsContent);
        }
        // Turns the failed id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
