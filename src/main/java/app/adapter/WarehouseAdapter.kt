/*
 * Shows a fixed list of warehouses as rows, each with the warehouse's name and a go button. The
 * button's label comes from the task type. Tapping the button hands that row's warehouse to
 * onGoToWarehouse. The list is kept as passed in and never changed, so the row count is its size.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.TitleRes
import com.example.driverOrders.databinding.ItemSelectWarehouseBinding
import com.example.drivertasks.presentation.ui.model.SelectWarehouseType
import com.pelnero.datacore.data.model.Warehouse

/** The warehouses to choose from, each with its button to go there for the task (pickup or return). */
class WarehouseAdapter(
    private val warehouses: List<Warehouse>,
    private val taskType: SelectWarehouseType,
    private val onGoToWarehouse: (Warehouse) -> Unit,
) : RecyclerView.Adapter<WarehouseAdapter.Holder>() {

    class Holder(val binding: ItemSelectWarehouseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSelectWarehouseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = warehouses.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val warehouse = warehouses[position]
        holder.binding.warehouseName.text = warehouse.name
        // RETURN gets the return label, and every other SelectWarehouseType value gets the pickup
        // label.
        holder.binding.goButton.setText(if (taskType == SelectWarehouseType.RETURN) TitleRes.returnHere else TitleRes.pickUpHere)
        // The listener captures the warehouse at the bound position. When a recycled holder is
        // bound again, its listener is replaced with the new row's item.
        holder.binding.goButton.setOnClickListener { onGoToWarehouse(warehouse) }
    }
}
