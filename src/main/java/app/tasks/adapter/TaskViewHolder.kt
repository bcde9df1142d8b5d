/*
 * Binds one delivery order task into the same order-details row layout that pickup rows use. bind
 * first runs bindItem, which sets active state, background, sequence badge, status label, action
 * button, stick, bottom margin and pickup progress. It then fills the order number, customer text
 * and time window, and last sets the click listeners. bindActiveState runs before bindActionButton
 * because it decides whether the button is shown at all. bindCustomerInfo runs after both and
 * fills texts whose color and visibility were already chosen. Most values come from the nested
 * order, and the list-position flags come from the caller.
 */
package app.tasks.adapter

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.OrderDetailsBinding
import app.bitmap.setGone
import app.bitmap.setInvisible
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.common.OrderStatusUtils
import app.common.TextSanitizer
import app.common.UiUtils
import dialog2.TextFormatter
import app.driver.model.OrderItem
import app.driver.model.Task
import resources.R
import app.styling.ChipStyler

class TaskViewHolder(
    private val binding: OrderDetailsBinding,
    private val context: Context,
    private val onButtonClicked: (Task.OrderTask, Int) -> Unit,
    private val onItemClicked: (Task.OrderTask) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Context of the row view; only the progress step uses it.
     */
    private val viewContext: Context = binding.root.context

    /**
     * The header shows the order id through the order_number string. Customer name and address are
     * sanitized when present, and a null customer or field leaves that view's text null.
     */
    private fun bindCustomerInfo(orderTask: Task.OrderTask, isTimeScheduleMode: Boolean) {
        binding.dateText.text = context.getString(
            R.string.order_number, orderTask.order.orderId.toString()
        )

        val customer = orderTask.order.customer
        binding.tvCustomerName.text = customer?.name?.let { TextSanitizer.sanitize(it) }
        binding.tvCustomerLocation.text = customer?.address?.let { TextSanitizer.sanitize(it) }
        bindTimeWindow(isTimeScheduleMode, orderTask)
    }

    /**
     * True for a non-null status that OrderStatusUtils reports as delivered or cancelled; null
     * gives false. bindBackground uses it to pick the done background.
     */
    private fun isOngoingStatus(status: String?): Boolean {
        return status != null && (OrderStatusUtils.isDelivered(status) || OrderStatusUtils.isCancelled(
            status
        ))
    }

    /**
     * Converts the margin from dp to pixels for this display and truncates the result. For
     * example, 8dp at density 2.0 is 16px, and at 1.33 it is 10.64, which becomes 10. The last row
     * gets no margin. New full-width, wrap-height params replace the card's old ones, so any other
     * margin it had is dropped.
     */
    private fun setCardBottomMargin(isLastItem: Boolean) {
        val marginDp = if (isLastItem) 0f else 8f

        val marginPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            marginDp,
            context.resources.displayMetrics
        )

        val marginLp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = marginPx.toInt()
        }

        binding.summaryLayout.layoutParams = marginLp
    }

    /**
     * Visibility follows the flag passed in. The text and a tinted copy of the location icon share
     * one color, so both dim together.
     */
    private fun styleCustomerLocation(isTimeScheduleMode: Boolean, bgColor: Int) {
        binding.tvCustomerLocation.setVisibleIf(isTimeScheduleMode)
        binding.tvCustomerLocation.setTextColor(bgColor)
        val drawable =
            UiUtils.createTintedDrawable(context, R.drawable.ic_customer_location, bgColor)
        binding.tvCustomerLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
    }

    private fun styleCustomerName(isTimeScheduleMode: Boolean, bgColor: Int) {
        binding.tvCustomerName.setVisibleIf(isTimeScheduleMode)
        binding.tvCustomerName.setTextColor(bgColor)
        val drawable =
            UiUtils.createTintedDrawable(context, R.drawable.ic_customer_name, bgColor)
        binding.tvCustomerName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )

    }

    private fun bindTimeWindow(isTimeScheduleMode: Boolean, orderTask: Task.OrderTask) {
        // In schedule mode with an estimated time, the row shows one time with hours, minutes and
        // an AM/PM marker. Otherwise it shows a window built from the start and end hours. A
        // missing interval time becomes an empty string, so the window string still formats, with
        // an empty slot.
        val timeText = if (isTimeScheduleMode && orderTask.order.estimatedDeliveryTime != null) {
            val deliveryTime = orderTask.order.estimatedDeliveryTime?.format(
                "hh:mm a",
                CommonUtils.currentLocale(binding.root.context)
            ) ?: ""
            context.getString(R.string.expected_delivery_time, TextFormatter.format(deliveryTime))
        } else {
            val startTime =
                orderTask.order.intervalStartTime?.format(
                    "hh a",
                    CommonUtils.currentLocale(binding.root.context)
                ) ?: ""
            val endTime =
                orderTask.order.intervalEndTime?.format(
                    "hh a",
                    CommonUtils.currentLocale(binding.root.context)
                ) ?: ""

            TextFormatter.format(
                context.getString(R.string.expected_delivery_window, startTime, endTime)
            )
        }
        binding.tvExpectedTime.text = timeText
    }

    /**
     * Always made visible, unlike the customer fields, and tinted with the header's color.
     */
    private fun styleExpectedTime(bgColor: Int) {
        binding.tvExpectedTime.setVisible()
        binding.tvExpectedTime.setTextColor(bgColor)
        val drawable =
            UiUtils.createTintedDrawable(context, R.drawable.ic_expected_time, bgColor)
        binding.tvExpectedTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable, null, null, null
        )
    }

    /**
     * Builds the same count text as pickup rows, but completion shows a completed bar, text and
     * icon instead of hiding the group. With 4 of 4 picked the completed branch runs; with 1 of 4
     * the bar shows 1 of max 4.
     */
    private fun bindProgress(
        isShowPickupProgress: Boolean,
        orderTask: OrderItem,
    ) {
        if (!isShowPickupProgress) {
            binding.groupProgress.setGone()
            return
        }

        binding.groupProgress.setVisible()

        binding.loadingBar.max = orderTask.totalToPickup
        binding.loadingBar.progress = orderTask.totalPickedUp

        if (orderTask.totalToPickup == orderTask.totalPickedUp) {
            binding.loadingBar.progressDrawable =
                ContextCompat.getDrawable(viewContext, R.drawable.bg_progress_completed)
            binding.txtQuantityStatus.text = viewContext.getString(R.string.quantity_completed)
            binding.txtQuantityStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                AppCompatResources.getDrawable(viewContext, R.drawable.ic_quantity_completed),
                null,
                null,
                null
            )
            binding.txtQuantityStatus.compoundDrawablePadding =
                viewContext.resources.getDimensionPixelSize(R.dimen.drawable_padding)
        } else {
            binding.loadingBar.progressDrawable =
                ContextCompat.getDrawable(viewContext, R.drawable.bg_progress)
            // Clears the completed icon that a reused holder may still show from an earlier
            // completed order.
            binding.txtQuantityStatus.setCompoundDrawablesRelative(null, null, null, null)

            val pickedUpText =
                viewContext.getString(R.string.quantity_picked) + " " + "<font color='#1D368D'>" +
                        viewContext.resources.getQuantityString(
                            R.plurals.buttonStyle,
                            orderTask.totalPickedUp,
                            orderTask.totalPickedUp
                        ) + "</font> " +
                        viewContext.getString(R.string.quantity_out_of) + "  " +
                        "<font color='#1D368D'>" + viewContext.resources.getQuantityString(
                    R.plurals.buttonStyle,
                    orderTask.totalToPickup,
                    orderTask.totalToPickup
                ) + "</font> "

            CommonUtils.setHtmlText(pickedUpText, binding.txtQuantityStatus)
        }
    }

    private fun setStickVisibility(isStickVisible: Boolean) {
        binding.viewVerticalStick.visibility = if (!isStickVisible) View.VISIBLE else View.GONE
    }

    /**
     * For active tasks, showCustomerInfo takes precedence and only sets the customer-info text.
     * Otherwise OrderStatusUtils.isActive on the current status picks the filled start style or
     * the secondary continue style.
     */
    private fun bindActionButton(orderTask: Task.OrderTask) {
        if (!orderTask.itemIsActive) {
            return
        }

        if (orderTask.showCustomerInfo) {
            binding.btnTaskCTA.text = context.getString(R.string.task_cta_customer_info)
            return
        }
        if (OrderStatusUtils.isActive(orderTask.order.currentStatus)) {
            binding.btnTaskCTA.text = context.getString(R.string.task_cta_start)
            binding.btnTaskCTA.setIconResource(R.drawable.ic_task_start)
            ChipStyler.applyTextColor(
                binding.btnTaskCTA,
                ContextCompat.getColor(context, R.color.surface)
            )
            binding.btnTaskCTA.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.primary)
            binding.btnTaskCTA.iconTint =
                ContextCompat.getColorStateList(context, R.color.surface)
        } else {
            binding.btnTaskCTA.text = context.getString(R.string.task_cta_continue)
            ChipStyler.applyTextColor(
                binding.btnTaskCTA,
                ContextCompat.getColor(context, R.color.text_primary)
            )
            binding.btnTaskCTA.setIconResource(R.drawable.ic_task_continue)
            binding.btnTaskCTA.backgroundTintList =
                ContextCompat.getColorStateList(context, R.color.button_secondary)
            binding.btnTaskCTA.iconTint =
                ContextCompat.getColorStateList(context, R.color.text_primary)
        }
    }

    /**
     * The button reports the order and its bind-time position. Taps on the card body go through
     * summaryLayout and report only the order.
     */
    private fun bindClickListeners(orderTask: Task.OrderTask, position: Int) {
        binding.btnTaskCTA.setOnClickListener {
            onButtonClicked(orderTask, position)
        }
        binding.summaryLayout.setOnClickListener {
            onItemClicked(orderTask)
        }
    }

    private fun bindActiveState(orderTask: Task.OrderTask) {
        // Active tasks get the title font, a visible button and the active color; inactive ones
        // get the message font, a hidden button and the inactive color. That color also tints the
        // expected time and customer views. Customer name and location are shown only when
        // showCustomerInfo is set.
        val bgColor = if (orderTask.itemIsActive) {

            Log.d("TAG", "setupItemActive: ${orderTask.order.orderId}")

            binding.dateText.typeface =
                ResourcesCompat.getFont(context, R.font.title_font)
            binding.btnTaskCTA.setVisible()
            ContextCompat.getColor(context, R.color.text_active)
        } else {
            binding.dateText.typeface =
                ResourcesCompat.getFont(context, R.font.message_font)
            binding.btnTaskCTA.setGone()
            ContextCompat.getColor(context, R.color.text_inactive)
        }
        binding.dateText.setTextColor(bgColor)
        styleExpectedTime(bgColor)
        styleCustomerName(orderTask.showCustomerInfo, bgColor)
        styleCustomerLocation(orderTask.showCustomerInfo, bgColor)
    }

    private fun bindBackground(orderTask: Task.OrderTask) {
        // Highlight is checked first, so a highlighted delivered order gets the highlighted
        // background, not the done one.
        val color = when {
            orderTask.itemIsHighlighted -> ContextCompat.getColor(
                context,
                R.color.background_highlighted
            )

            isOngoingStatus(orderTask.order.currentStatus) -> ContextCompat.getColor(
                context,
                R.color.background_done
            )

            else -> ContextCompat.getColor(
                context,
                R.color.surface
            )
        }
        binding.summaryLayout.setBackgroundColor(color)
    }

    private fun bindTaskSequence(orderTask: Task.OrderTask, isShowSequence: Boolean) {
        // The badge needs all three: an order for today, a caller that allows sequences, and a
        // non-null sequence. An order with sequence 4 that is not for today gets the plain
        // delivery icon instead.
        if (orderTask.order.isToday && isShowSequence && orderTask.order.sequence != null) {
            bindSequenceBadge(orderTask)
        } else {
            binding.tvTaskSequence.setInvisible()
            binding.ivTaskIcon.setImageResource(R.drawable.ic_delivery_task)
            binding.ivTaskIcon.setVisible()
        }
    }

    private fun bindStatus(orderTask: Task.OrderTask) {
        // Raw status strings are checked before the active flag, so an active order with status
        // skipped shows the skipped label. Any other status falls to not-started, colored primary
        // when active and muted otherwise.
        val (color, text, iconRes) = when {
            orderTask.order.currentStatus == "on_the_way" -> Triple(
                R.color.status_in_progress,
                context.getString(R.string.on_the_way),
                R.drawable.ic_status_in_progress
            )

            orderTask.order.currentStatus == "delivered" -> Triple(
                R.color.status_done,
                context.getString(R.string.done_successfully),
                R.drawable.ic_status_done
            )

            orderTask.order.currentStatus == "cancelled" -> Triple(
                R.color.status_cancelled,
                context.getString(R.string.label_status_canceled),
                R.drawable.ic_status_cancelled
            )

            orderTask.order.currentStatus == "skipped" -> Triple(
                R.color.status_skipped,
                context.getString(R.string.label_status_skipped),
                R.drawable.ic_status_skipped
            )

            orderTask.itemIsActive -> Triple(
                R.color.primary,
                context.getString(R.string.label_status_not_started),
                R.drawable.ic_status_active
            )

            else -> Triple(
                R.color.status_not_started,
                context.getString(R.string.label_status_not_started),
                R.drawable.ic_status_not_started
            )
        }

        binding.totalText.setTextColor(
            ContextCompat.getColor(context, color)
        )
        binding.totalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconRes, 0, 0, 0
        )
        binding.totalText.text = text
    }

    private fun bindItem(
        orderTask: Task.OrderTask,
        isLastItem: Boolean,
        isStickVisible: Boolean,
        isShowSequence: Boolean
    ) {
        bindActiveState(orderTask)
        bindBackground(orderTask)
        bindTaskSequence(orderTask, isShowSequence)
        bindStatus(orderTask)
        bindActionButton(orderTask)
        setStickVisibility(isStickVisible)
        setCardBottomMargin(isLastItem)
        bindProgress(orderTask.showPickupProgress, orderTask.order)
    }

    /**
     * Shows the sequence number in place of the task icon. Highlighting switches the badge text,
     * badge background and stick between active and inactive colors.
     */
    private fun bindSequenceBadge(orderTask: Task.OrderTask) {
        binding.ivTaskIcon.setInvisible()
        binding.tvTaskSequence.setVisible()
        binding.tvTaskSequence.text = orderTask.order.sequence.toString()

        if (orderTask.itemIsHighlighted) {
            binding.tvTaskSequence.setTextColor(ContextCompat.getColor(context, R.color.surface))
            binding.tvTaskSequence.setBackgroundResource(R.drawable.ic_status_active)
            binding.viewVerticalStick.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        } else {
            binding.tvTaskSequence.setTextColor(ContextCompat.getColor(context, R.color.sequence_text))
            binding.tvTaskSequence.setBackgroundResource(R.drawable.bg_sequence)
            binding.viewVerticalStick.setBackgroundColor(ContextCompat.getColor(context, R.color.stick_inactive))
        }
    }

    /**
     * position is used only by the button listener, and isTimeScheduleMode only affects the time
     * text.
     */
    fun bind(
        item: Task.OrderTask,
        position: Int,
        isStickVisible: Boolean,
        isLastItem: Boolean,
        isShowSequence: Boolean,
        isTimeScheduleMode: Boolean
    ) {
        bindItem(item, isLastItem, isStickVisible, isShowSequence)
        bindCustomerInfo(item, isTimeScheduleMode)
        bindClickListeners(item, position)
    }
}
