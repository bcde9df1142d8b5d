/*
 * Binds a mixed list of Reason and ShipmentDetails.Segment objects into checkbox rows, each with a
 * title and, for segments, an image. onCreateViewHolder inflates a ReasonItemBinding for each row,
 * and onBindViewHolder fills it based on the item's type and selection flag. Each row's click goes
 * back through handleItemClick to the OnItemClickListener supplied by the caller, which receives
 * the position and the clicked view.
 */
package shipment.delivery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import com.pelnero.datacore.data.model.Reason
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import app.binding2.ReasonItemBinding

class ReasonSegmentAdapter(private val itemClick: OnItemClickListener, private val items: ArrayList<Any>) : RecyclerView.Adapter<ReasonSegmentAdapter.ItemViewHolder>() {
    
    private fun handleItemClick(viewHolder: ReasonSegmentAdapter.ItemViewHolder, view: View) {
        // Reads the holder's position at click time rather than the bind-time position, so the
        // listener gets the row's current index if items moved since binding.
        viewHolder.adapterPosition.let { itemClick.onItemClick(it, view) }
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        val itemView = viewHolder.reasonItemContainer.context
        // Rows whose item is neither a Reason nor a Segment get no title or checkbox update, only
        // the click listener set below.
        when (val item = items[position]) { is Reason -> { viewHolder.setTitle(item.title)
                if (item.isSelected){
                    viewHolder.selectionCheckBox.isChecked=true
                } else{
                    viewHolder.selectionCheckBox.isChecked=false
                } } is ShipmentDetails.Segment -> { viewHolder.setTitle(item.name)
                // The image view is made visible for every segment, but with a null image nothing
                // is loaded into it. The same dimension is passed as width and height, giving a
                // square resize.
                if(null!=item.image){
                    val imageSize = itemView.resources.getDimensionPixelSize(R.dimen.segment_image)
                    ImageLoader.loadResizedImage(item.image,viewHolder.itemImage,itemView,imageSize,imageSize)
                }
                viewHolder.itemImage.visibility= View.VISIBLE
                if (item.isSelected){
                    viewHolder.selectionCheckBox.isChecked=true
                } else{
                    viewHolder.selectionCheckBox.isChecked=false
                }
            } }
        viewHolder.itemView.setOnClickListener { handleItemClick(viewHolder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder { val binding = ReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount() = items.count()

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    override fun getItemViewType(position: Int) = position

    interface OnItemClickListener { fun onItemClick(position: Int, view: View) }

    class ItemViewHolder(private val binding: ReasonItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val checkBox: CheckBox = binding.chxReason
        private val listItem: RelativeLayout = binding.reasonListItem
        val itemImage: ImageView = binding.itemImg
        val selectionCheckBox: CheckBox = binding.chxReason
        val reasonItemContainer: RelativeLayout = binding.reasonListItem
        fun setTitle(title: String?) {
            binding.titleText.text = title
        }
    }

}
