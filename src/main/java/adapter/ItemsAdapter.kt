/*
 * Shows a list of wallet transactions by inflating one return item row per entry and binding the
 * transaction at that position into a TransactionViewHolder.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.databinding.ReturnItemBinding
import app.transaction.TransactionViewHolder
import wallet.transaction.WalletTransaction

class ItemsAdapter(
    private val list: ArrayList<WalletTransaction>
) : DataListAdapter<TransactionViewHolder, WalletTransaction>(list) {

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the row itself later.
        val binding = ReturnItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
