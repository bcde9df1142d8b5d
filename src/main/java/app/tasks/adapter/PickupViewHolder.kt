/*
 * Binds one pickup task into a RecyclerView row built on the order-details layout. bind is the
 * only public entry point and runs the private steps in a fixed order: header, background,
 * sequence strip, status button, status label, pickup progress, then click listeners. Each step
 * rewrites the views it owns on every call, so a reused holder keeps nothing from the task it
 * showed before. Status drives the button, label, header font and colors, and isHighlighted drives
 * the background, stick color and icon. Clicks go to the two constructor lambdas with the task
 * from the latest bind.
 */
package app.tasks.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.OrderDetailsBinding
import app.bitmap.setGone
import app.bitmap.setVisible
import com.google.android.material.button.MaterialButton
import com.pelnero.datacore.data.model.TaskStatus
import app.common.CommonUtils
import app.driver.model.Task
import resources.R
import app.styling.ChipStyler

class PickupViewHolder(
    private val binding: OrderDetailsBinding,
    private val context: Context,
    private val onPickupItemClicked: (Task) -> Unit,
    private val onStartPickupClicked: (Task, Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Context of the inflated row; only the progress step uses it, and the other steps use the
     * constructor context.
     */
    private val viewContext: Context = binding.root.context

    /**
     * Shows the progress group only when the task asks for it and pickup is unfinished. With 3 of
     * 5 picked, the bar gets max 5 and progress 3, and the text reads the picked label, 3, the
     * out-of label, then 5.
     */
    private fun bindProgress(item: Task.PickupTask) {
        if (!item.showPickupProgress) {
            binding.groupProgress.setGone()
            return
        }

        binding.groupProgress.setVisible()

        binding.loadingBar.max = item.totalToPickup
        binding.loadingBar.progress = item.totalPickedUp

        // Equal totals mean pickup is complete, so the group shown just above is hidden again; the
        // bar values already set stay but are not seen.
        if (item.totalToPickup == item.totalPickedUp) {
            binding.groupProgress.setGone()
        } else {
            binding.loadingBar.progressDrawable =
                ContextCompat.getDrawable(viewContext, R.drawable.bg_progress)

            // Each count goes through the buttonStyle plural so the word after the number agrees
            // with it, and is wrapped in a font tag with a fixed color. That markup is why the
            // string goes to CommonUtils.setHtmlText rather than being set as plain text.
            val pickedUpText =
                viewContext.getString(R.string.quantity_picked) + " " + "<font color='#1D368D'>" +
                        viewContext.resources.getQuantityString(
                            R.plurals.buttonStyle,
                            item.totalPickedUp,
                            item.totalPickedUp
                        ) + "</font> " +
                        viewContext.getString(R.string.quantity_out_of) + "  " +
                        "<font color='#1D368D'>" + viewContext.resources.getQuantityString(
                    R.plurals.buttonStyle,
                    item.totalToPickup,
                    item.totalToPickup
                ) + "</font> "

            CommonUtils.setHtmlText(pickedUpText, binding.txtQuantityStatus)
        }
    }

    /**
     * PLANNED gets a filled primary button with the start icon before the text, IN_PROGRESS a
     * secondary button with the continue icon after it, and DONE and CANCELLED hide the button.
     * Text color, background tint and icon tint are set together so a reused button keeps no
     * colors from another status.
     */
    private fun bindButtonForStatus(item: Task.PickupTask) {
        when (item.status) {
            TaskStatus.PLANNED -> {
                binding.btnTaskCTA.setVisible()
                binding.btnTaskCTA.text = context.getString(R.string.task_cta_start)
                binding.btnTaskCTA.setIconResource(R.drawable.ic_task_start)

                binding.btnTaskCTA.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START

                ChipStyler.applyTextColor(
                    binding.btnTaskCTA,
                    ContextCompat.getColor(context, R.color.surface)
                )
                binding.btnTaskCTA.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    R.color.primary
                )
                binding.btnTaskCTA.iconTint =
                    ContextCompat.getColorStateList(context, R.color.surface)
            }

            TaskStatus.IN_PROGRESS -> {
                binding.btnTaskCTA.setVisible()
                binding.btnTaskCTA.text = context.getString(R.string.task_cta_continue)
                binding.btnTaskCTA.setIconResource(R.drawable.ic_pickup_continue)

                binding.btnTaskCTA.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

                ChipStyler.applyTextColor(
                    binding.btnTaskCTA,
                    ContextCompat.getColor(context, R.color.text_primary)
                )
                binding.btnTaskCTA.backgroundTintList = ContextCompat.getColorStateList(
                    context,
                    R.color.button_secondary
                )
                binding.btnTaskCTA.iconTint =
                    ContextCompat.getColorStateList(context, R.color.text_primary)
            }

            TaskStatus.DONE -> {
                binding.btnTaskCTA.setGone()
            }

            TaskStatus.CANCELLED -> {
                binding.btnTaskCTA.setGone()
            }

        }
    }

    /**
     * Listeners are replaced on every bind and capture this call's item and position; the button
     * reports both, and a tap elsewhere on the row reports only the task.
     */
    private fun bindClickListeners(item: Task.PickupTask, position: Int) {
        binding.btnTaskCTA.setOnClickListener {
            onStartPickupClicked(item, position)
        }
        binding.root.setOnClickListener {
            onPickupItemClicked(item)
        }
    }

    /**
     * Pickup rows never show a sequence number; highlighting alone picks the stick color and the
     * active or plain pickup icon.
     */
    private fun bindSequence(item: Task.PickupTask) {
        binding.tvTaskSequence.setGone()
        if (item.isHighlighted) {
            binding.viewVerticalStick.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.primary
                )
            )
            binding.ivTaskIcon.setImageResource(R.drawable.ic_pickup_task_active)
        } else {
            binding.viewVerticalStick.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.stick_inactive
                )
            )
            binding.ivTaskIcon.setImageResource(R.drawable.ic_pickup_task)
        }
    }

    private fun bindBackground(item: Task.PickupTask) {
        // Conditions are checked in order, so a highlighted task that is also done gets the
        // highlighted color.
        val backgroundColor = when {
            item.isHighlighted -> ContextCompat.getColor(context, R.color.background_highlighted)

            item.status.isDone() -> ContextCompat.getColor(context, R.color.background_done)

            else -> ContextCompat.getColor(context, R.color.surface)
        }
        binding.summaryLayout.setBackgroundColor(backgroundColor)
    }

    private fun bindStatusLabel(item: Task.PickupTask) {
        val status = item.status
        // As an expression this when must cover every TaskStatus, so a new status value needs its
        // own color, text and icon branch here.
        val (colorRes, textRes, iconRes) = when (status) {
            TaskStatus.PLANNED -> Triple(
                R.color.primary,
                R.string.label_status_task_planned,
                R.drawable.ic_status_active
            )

            TaskStatus.IN_PROGRESS -> Triple(
                R.color.status_in_progress,
                R.string.label_status_task_in_progress,
                R.drawable.ic_status_in_progress
            )

            TaskStatus.DONE -> Triple(R.color.status_done, R.string.done_successfully, R.drawable.ic_status_done)
            TaskStatus.CANCELLED -> Triple(R.color.status_task_cancelled, R.string.cancelled, R.drawable.ic_status_cancelled)

        }
        binding.totalText.setTextColor(
            ContextCompat.getColor(context, colorRes)
        )
        // Only the start-side icon is set; the zeros clear the other three sides.
        binding.totalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconRes,
            0,
            0,
            0
        )
        binding.totalText.text = context.getString(textRes)
    }

    private fun bindHeader(item: Task.PickupTask) {
        // Done and cancelled tasks get the message font and inactive color, and any other status
        // gets the title font and primary color.
        val color = when {
            item.status.isDone() || item.status.isCancelled() -> {
                binding.dateText.typeface =
                    ResourcesCompat.getFont(context, R.font.message_font)
                ContextCompat.getColor(context, R.color.text_inactive)
            }

            else -> {
                binding.dateText.typeface =
                    ResourcesCompat.getFont(context, R.font.title_font)
                ContextCompat.getColor(context, R.color.text_primary)
            }
        }

        binding.dateText.setTextColor(color)
        binding.dateText.text = context.getString(R.string.pickup_task_title, item.taskName)

        // The shared row layout also holds order fields, and pickup rows hide the expected time,
        // customer location and customer name.
        binding.tvExpectedTime.setGone()

        binding.tvCustomerLocation.setGone()
        binding.tvCustomerName.setGone()
    }

    fun bind(
        item: Task.PickupTask,
        position: Int
    ) {
        bindHeader(item)
        bindBackground(item)
        bindSequence(item)
        bindButtonForStatus(item)
        bindStatusLabel(item)
        bindProgress(item)
        bindClickListeners(item, position)
    }
}
