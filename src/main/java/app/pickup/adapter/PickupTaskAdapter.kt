/*
 * Shows a list of pickup tasks as rows inflated from OrderDetailsBinding and forwards row clicks
 * to onPickupItemClicked. The same ArrayList is handed to DataListAdapter and read directly for
 * binding and the item count, so both always see the same contents.
 */
package app.pickup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base2.DataListAdapter
import app.driver.model.Task
import app.driver.model.Task.PickupTask
import app.tasks.adapter.PickupViewHolder
import app.ui.binding4.OrderDetailsBinding

class PickupTaskAdapter(
    private val pickupTasks: ArrayList<PickupTask>, private val onPickupItemClicked: (task: Task) -> Unit
) : DataListAdapter<PickupViewHolder, PickupTask>(pickupTasks) {

    override fun onBindViewHolder(holder: PickupViewHolder, position: Int) {
        // Passes the adapter position along with the task so the holder can report it back through
        // its click lambda.
        holder.bind(pickupTasks[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupViewHolder {
        val itemBinding: OrderDetailsBinding =
            OrderDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Both lambdas given to the holder end in onPickupItemClicked; the position-aware one
        // drops the position.
        return PickupViewHolder(itemBinding, parent.context, onPickupItemClicked) { task: Task, position: Int ->
            onPickupItemClicked(task)
        }
    }

    override fun getItemCount() = pickupTasks.size
}
