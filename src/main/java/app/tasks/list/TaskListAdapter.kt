package app.tasks.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.DataListAdapter
import app.driver.model.Task as TaskModel
import app.tasks.adapter.PickupViewHolder
import app.tasks.adapter.TaskDayViewHolder
import app.tasks.adapter.TaskViewHolder
import app.tasks.adapter.TaskViewHolder2
import app.ui.binding4.ButtonTextBinding
import app.ui.binding4.OrderDetailsBinding
import com.jay.widget.StickyHeaders

class TaskListAdapter(
    val tasks: ArrayList<TaskModel>,
    private val onButtonClicked: (TaskModel, Int) -> Unit,
    private val onItemClicked: (TaskModel) -> Unit,
    var compact: Boolean,
    val readOnly: Boolean,
) : DataListAdapter<RecyclerView.ViewHolder, TaskModel>(tasks), StickyHeaders {

    companion object {
        const val HEADER_VIEW_TYPE = 0
        const val ORDER_VIEW_TYPE = 1
        const val PICKUP_VIEW_TYPE = 2
        const val RETURN_VIEW_TYPE = 3
    }

    override fun getItemViewType(position: Int): Int = when (tasks[position]) {
        is TaskModel.HeaderItem -> HEADER_VIEW_TYPE
        is TaskModel.OrderTask -> ORDER_VIEW_TYPE
        is TaskModel.PickupTask -> PICKUP_VIEW_TYPE
        is TaskModel.ReturnTask -> RETURN_VIEW_TYPE
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val isLastItem = tasks.size == position + 1
        when (holder) {
            is TaskDayViewHolder -> holder.bind(tasks[position] as TaskModel.HeaderItem, position)
            is PickupViewHolder -> holder.bind(tasks[position] as TaskModel.PickupTask, position)
            is TaskViewHolder2 -> holder.bind(tasks[position] as TaskModel.ReturnTask, position)
            is TaskViewHolder -> holder.bind(
                tasks[position] as TaskModel.OrderTask,
                position,
                isLastItem,
                isLastItem || tasks[position + 1] is TaskModel.HeaderItem,
                compact,
                readOnly,
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = when (viewType) {
        HEADER_VIEW_TYPE -> TaskDayViewHolder(
            ButtonTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            parent.context,
            onButtonClicked,
        )

        ORDER_VIEW_TYPE -> TaskViewHolder(
            OrderDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            parent.context,
            onButtonClicked,
            onItemClicked,
        )

        RETURN_VIEW_TYPE -> TaskViewHolder2(
            OrderDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            parent.context,
            onItemClicked,
            onButtonClicked,
        )

        else -> PickupViewHolder(
            OrderDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            parent.context,
            onItemClicked,
            onButtonClicked,
        )
    }

    override fun isStickyHeader(position: Int) = (tasks[position] is TaskModel.HeaderItem)

    override fun getItemCount(): Int = tasks.size
}
