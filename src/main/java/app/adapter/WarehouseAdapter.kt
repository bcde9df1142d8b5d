package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.driverOrders.databinding.ItemWarehouseBinding
import com.pelnero.datacore.data.model.Warehouse
import pickup.PickupMode

/** The task's warehouses, each with its name and a button that chooses it. */
class WarehouseAdapter(
    private val warehouses: ArrayList<Warehouse>,
    private val taskType: PickupMode,
    private val onGoToWarehouse: (Warehouse) -> Unit,
) : RecyclerView.Adapter<WarehouseAdapter.Holder>() {

    class Holder(val binding: ItemWarehouseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemWarehouseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val warehouse = warehouses[position]
        holder.binding.warehouseName.text = warehouse.name
        holder.binding.goButton.setOnClickListener { onGoToWarehouse(warehouse) }
    }

    override fun getItemCount() = warehouses.size
}
