/*
 * Renders one return-task row of a RecyclerView from a ReturnTask and routes taps back through two
 * callbacks. bind is the single entry point: it runs updaters for the detail text, side stripe,
 * highlight, action button and status label, then wires clicks and hides the progress group. Each
 * updater writes its own set of views and sets them in every branch, so a recycled row never keeps
 * values from its previous task. The class holds no state beyond the binding, the context and the
 * two callbacks.
 */
package app.tasks.adapter

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.setGone
import app.bitmap.setVisible
import app.resources.R
import app.driver.model.Task.ReturnTask
import app.ui.binding4.OrderDetailsBinding
import com.google.android.material.button.MaterialButton
import com.pelnero.datacore.data.model.TaskStatus

class TaskViewHolder2(
    private val binding: OrderDetailsBinding,
    private val context: Context,
    private val onReturnItemClicked: (ReturnTask) -> Unit,
    private val onStartReturnClicked: (ReturnTask, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Must run on every rebind. The position is captured as passed here and handed to the start
     * callback at click time; it is not re-read from the holder.
     */
    fun bind(model: ReturnTask, position: Int) {
        updateDetailText(model)
        updateStripeColor(model)
        updateRowHighlight(model)
        updateActionButton(model)
        updateStatusLabel(model)
        bindClickListeners(model, position)

        binding.groupProgress.setGone()
    }

    /**
     * PLANNED shows a start button and IN_PROGRESS a complete button, each with its own label,
     * icon, gravity and accent. DONE and CANCELLED hide the button. Visibility is set in every
     * branch so a recycled row that showed the button does not keep it.
     */
    private fun updateActionButton(model: ReturnTask) {
        when (model.status) {
            TaskStatus.PLANNED -> {
                binding.btnTaskCTA.setVisible()
                bindActionButton(
                    context.getString(R.string.start_return),
                    R.drawable.ic_start_return,
                    MaterialButton.ICON_GRAVITY_TEXT_START,
                    ActionAccent.START
                )
            }

            TaskStatus.IN_PROGRESS -> {
                binding.btnTaskCTA.setVisible()
                bindActionButton(
                    context.getString(R.string.complete_return),
                    R.drawable.ic_complete_return,
                    MaterialButton.ICON_GRAVITY_TEXT_END,
                    ActionAccent.COMPLETE
                )
            }

            TaskStatus.DONE -> binding.btnTaskCTA.setGone()

            TaskStatus.CANCELLED -> binding.btnTaskCTA.setGone()
        }
    }
    /**
     * Colors are resolved from the accent's resource ids on each call. Text and icon tint take
     * single colors; the background takes a state list.
     */
    private fun bindActionButton(label: String, @DrawableRes iconRes: Int, iconGravity: Int, accent: ActionAccent) {
        binding.btnTaskCTA.text = label
        binding.btnTaskCTA.setIconResource(iconRes)
        binding.btnTaskCTA.setIconGravity(iconGravity)
        binding.btnTaskCTA.setTextColor(ContextCompat.getColor(context, accent.textColorRes))
        binding.btnTaskCTA.backgroundTintList = ContextCompat.getColorStateList(context, accent.backgroundColorRes)
        binding.btnTaskCTA.iconTint = ContextCompat.getColorStateList(context, accent.iconTintRes)
    }

    /**
     * Listeners are replaced on each bind so the closures capture the current model. The button
     * always goes to the start callback, whatever the status, while a tap anywhere else on the row
     * goes to the item callback.
     */
    private fun bindClickListeners(model: ReturnTask, position: Int) {
        binding.btnTaskCTA.setOnClickListener { onStartReturnClicked(model, position) }
        binding.root.setOnClickListener { onReturnItemClicked(model) }
    }
    /**
     * The sequence number is always hidden for return rows. Highlighting only swaps the divider
     * color and the task icon.
     */
    private fun updateRowHighlight(model: ReturnTask) {
        binding.tvTaskSequence.setGone()

        if (model.isHighlighted) {
            binding.dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.planned_accent))
            binding.ivTaskIcon.setImageResource(R.drawable.ic_return_highlighted)
        } else {
            binding.dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_default))
            binding.ivTaskIcon.setImageResource(R.drawable.ic_return_default)
        }
    }

    /**
     * Highlight takes precedence over status. For example, a highlighted task that is also done
     * gets stripe_highlighted, not stripe_done.
     */
    private fun updateStripeColor(model: ReturnTask) {
        val color = when {
            model.isHighlighted -> ContextCompat.getColor(context, R.color.stripe_highlighted)
            model.status.isDone() -> ContextCompat.getColor(context, R.color.stripe_done)
            else -> ContextCompat.getColor(context, R.color.accent_content)
        }
        binding.summaryLayout.setBackgroundColor(color)
    }

    /**
     * The three vals are assigned once per branch. Every status branch must set all of them, which
     * Kotlin's definite-assignment check enforces before they are read below.
     */
    private fun updateStatusLabel(model: ReturnTask) {
        @ColorRes val colorRes: Int
        val label: String
        @DrawableRes val iconRes: Int

        when (model.status) {
            TaskStatus.PLANNED -> {
                colorRes = R.color.planned_accent
                label = context.getString(R.string.label_status_task_planned)
                iconRes = R.drawable.ic_status_planned
            }

            TaskStatus.IN_PROGRESS -> {
                colorRes = R.color.status_in_progress
                label = context.getString(R.string.label_status_task_in_progress)
                iconRes = R.drawable.ic_status_in_progress
            }

            TaskStatus.DONE -> {
                colorRes = R.color.status_done
                label = context.getString(R.string.done_successfully)
                iconRes = R.drawable.ic_status_done
            }

            TaskStatus.CANCELLED -> {
                colorRes = R.color.status_cancelled
                label = context.getString(R.string.cancelled)
                iconRes = R.drawable.ic_status_cancelled
            }
        }

        binding.totalText.setTextColor(ContextCompat.getColor(context, colorRes))
        // Puts the icon on the start side, which follows layout direction. The zeros leave the
        // other three sides without a drawable.
        binding.totalText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        binding.totalText.text = label
    }

    /**
     * Finished tasks (done or cancelled) get the message font and the inactive color. All others
     * get the title font and the primary text color.
     */
    private fun updateDetailText(model: ReturnTask) {
        @ColorInt val dateTextColor: Int

        if (model.status.isDone() || model.status.isCancelled()) {
            binding.dateText.typeface = ResourcesCompat.getFont(context, R.font.message_font)
            dateTextColor = ContextCompat.getColor(context, R.color.text_inactive)
        } else {
            binding.dateText.typeface = ResourcesCompat.getFont(context, R.font.title_font)
            dateTextColor = ContextCompat.getColor(context, R.color.text_primary)
        }

        binding.dateText.setTextColor(dateTextColor)
        // The id is converted to a string to fill the format resource alongside the task name.
        binding.dateText.text = context.getString(R.string.task_name_with_id, model.taskName, model.taskId.toString())

        // Time, location and customer name are always hidden in this row type.
        binding.tvExpectedTime.setGone()
        binding.tvCustomerLocation.setGone()
        binding.tvCustomerName.setGone()
    }
    /**
     * Holds the text, background and icon-tint colors for the action button. START is used for
     * planned tasks and COMPLETE for in-progress ones.
     */
    private enum class ActionAccent(
        @ColorRes val textColorRes: Int,
        @ColorRes val backgroundColorRes: Int,
        @ColorRes val iconTintRes: Int
    ) {
        START(
            textColorRes = R.color.accent_content,
            backgroundColorRes = R.color.planned_accent,
            iconTintRes = R.color.accent_content
        ),
        COMPLETE(
            textColorRes = R.color.text_primary,
            backgroundColorRes = R.color.in_progress_background,
            iconTintRes = R.color.text_primary
        )
    }
}
