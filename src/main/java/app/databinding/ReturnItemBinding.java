/*
 * Inflates the wallet transaction row and keeps its views, each looked up once by id in the
 * constructor. Callers get an instance from inflate, then read the public fields and pass getRoot
 * to whoever displays the row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnero.operation.R;

/**
 * Typed references to the views of R.layout.wallet_transaction_item, a row of the wallet's
 * transactions (the layout is named apart from the return rows' return_item).
 */
public final class ReturnItemBinding implements ViewBinding {
  /**
   * The row's top-level view, which getRoot returns.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final ImageView ivTransactionImg;
  @NonNull
  public final TextView tvTransactionTitle;
  @NonNull
  public final TextView tvOrderNumber;
  @NonNull
  public final TextView tvTransactionTime;
  @NonNull
  public final TextView tvTransactionNote;
  @NonNull
  public final TextView tvPaymentType;
  @NonNull
  public final TextView tvCancelled;

  /**
   * Private, so an instance only comes from inflate. The lookups run once, and the fields keep
   * these views for as long as the binding lives.
   */
  private ReturnItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivTransactionImg = rootView.findViewById(R.id.ivTransactionImg);
    tvTransactionTitle = rootView.findViewById(R.id.tvTransactionTitle);
    tvOrderNumber = rootView.findViewById(R.id.tvOrderNumber);
    tvTransactionTime = rootView.findViewById(R.id.tvTransactionTime);
    tvTransactionNote = rootView.findViewById(R.id.tvTransactionNote);
    tvPaymentType = rootView.findViewById(R.id.tvPaymentType);
    tvCancelled = rootView.findViewById(R.id.tvCancelled);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, not the parent, and the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.wallet_transaction_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails. When it is false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return new ReturnItemBinding(root);
  }
}
