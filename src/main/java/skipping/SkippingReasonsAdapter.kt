/*
 * RecyclerView adapter that binds each SkippingReason to a SkipReasonViewHolder inflated from
 * SkipReasonItemBinding. Every holder gets the same listener, so taps reach the sheet that built
 * the adapter. Items and the count are read from the constructor list, which is also handed to
 * DataListAdapter.
 */
package skipping

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import com.pelnero.datacore.data.model.SkippingReason
import app.binding2.SkipReasonItemBinding
import skipreason.SkipReasonListener
import app.ui.skipreason.SkipReasonViewHolder

class SkippingReasonsAdapter(
    private val mSkippingReasonsList: ArrayList<SkippingReason>,
    private val mListener: SkipReasonListener,

    ): DataListAdapter<SkipReasonViewHolder, SkippingReason>(mSkippingReasonsList) {


    override fun onBindViewHolder(holder: SkipReasonViewHolder, position: Int) {
        holder.bind(mSkippingReasonsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SkipReasonViewHolder {
        // attachToParent is false because the RecyclerView adds the item view itself.
        return SkipReasonViewHolder(SkipReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), mListener)
    }

    override fun getItemCount(): Int {
        return mSkippingReasonsList.size
    }

}
