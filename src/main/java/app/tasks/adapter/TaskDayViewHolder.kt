/*
 * Binds one day-header row of a RecyclerView list of tasks: it picks colours by position, labels
 * the day relative to today or by date, shows a pluralised task count, and sends route-button taps
 * to the openRoute callback. bind resets the model's showTripRoute flag before bindTaskDay reads
 * it, so that order of steps matters.
 */
package app.tasks.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtils
import dialog2.TextFormatter
import app.ui.binding4.ButtonTextBinding
import app.driver.model.Task
import taskui.R

class TaskDayViewHolder(
    private val binding: ButtonTextBinding,
    private val context: Context,
    private val openRoute: (Task, Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: Task.HeaderItem, position: Int) {
        // Only the first header offers the trip route.
        if (position != 0)
            // This writes into the model itself, so the flag stays false on that item for any
            // later bind.
            model.showTripRoute = false

        updateColors(position)
        // This must run after the flag reset above, because the route button's visibility is read
        // from showTripRoute here.
        bindTaskDay(model)
        setupClickListener(model, position)
    }

    private fun bindTaskDay(model: Task.HeaderItem) {
        binding.btnTripRoute.visibility = if (model.showTripRoute) View.VISIBLE else View.GONE

        // Only the values 0, -1 and 1 get relative words; any other value, such as 5, falls to the
        // "dd MMMM" date in the current locale, placed inside the date_tasks string.
        val formattedDate: String = if (model.dateComparedToToday == 0) {
            context.getString(R.string.today)
        } else if (model.dateComparedToToday == -1) {
            context.getString(R.string.yesterday)
        } else if (model.dateComparedToToday == 1) {
            context.getString(R.string.tomorrow)
        } else {
            val dateStr =
                model.date.format("dd MMMM", CommonUtils.currentLocale(context))
            TextFormatter.format(context.getString(R.string.date_tasks, dateStr))
        }
        binding.primaryText.text = formattedDate

        val countText =
            context.resources.getQuantityString(R.plurals.task_count, model.count, model.count)
        binding.secondaryText.text = TextFormatter.format(countText)
    }

    private fun updateColors(position: Int) {
        // Both branches set colours because holders are reused, so a row that was once first would
        // otherwise keep the first-header palette.
        if (position == 0) {
            val textColor = ContextCompat.getColor(context, R.color.first_header_text)
            binding.primaryText.setTextColor(textColor)
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.first_header_background))
        } else {
            val textColor = ContextCompat.getColor(context, R.color.header_text)
            binding.primaryText.setTextColor(textColor)
            binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.header_background))
        }
    }

    private fun setupClickListener(model: Task.HeaderItem, position: Int) {
        // The listener is replaced on every bind, so it captures the current model and position
        // rather than those of an earlier row.
        binding.btnTripRoute.setOnClickListener {
            openRoute(model, position)
        }
    }
}
