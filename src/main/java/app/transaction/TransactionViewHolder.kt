/*
 * Renders one wallet transaction into a ReturnItemBinding row. bind fills the icon, title, order
 * number, time, note and payment method, then switches the row between a cancelled look and the
 * normal look based on the status text. RecyclerView reuses holders, so the two style methods
 * mirror each other: both touch tvCancelled, the same five text views and the image. This way a
 * row that showed a cancelled transaction is fully restored when it is rebound to an active one.
 */
package app.transaction

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.loadImageDefault
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.databinding.ReturnItemBinding
import app.styling.ChipStyler
import app.theme.EmptyValues
import app.theme.ThemeColors
import wallet.transaction.WalletTransaction
import dialog2.TextFormatter

/**
 * ViewHolder to render a single transaction row.
 */
class TransactionViewHolder(
    private val binding: ReturnItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Populate all fields from [model].
     */
    fun bind(model: WalletTransaction) {
        with(binding) {
            loadImageDefault(ivTransactionImg, model.icon, root.context)

            tvTransactionTitle.text = model.title

            if (model.orderId != null) {
                // For example, orderId 1045 is shown as "#1045".
                tvOrderNumber.text = "#${model.orderId}"
            } else {
                tvOrderNumber.setText(EmptyValues.noOrderId) // No order ID
            }

            // A null date gives an empty string. Otherwise the time is formatted as 12-hour "hh:mm
            // a" in the app's current locale, and its digits then pass through normalizeDigits.
            tvTransactionTime.text = TextFormatter.normalizeDigits(
                model.date?.format(
                    "hh:mm a",
                    CommonUtils.currentLocale(root.context)
                ).orEmpty()
            )

            // The note view is hidden for null or empty notes. Its text is still assigned, so a
            // reused row cannot keep an earlier note.
            tvTransactionNote.setVisibleIf(!model.note.isNullOrEmpty())
            tvTransactionNote.text = model.note

            tvPaymentType.text = model.paymentMethod

            // Lowercasing makes "Cancelled" and "CANCELLED" match. A null status takes the else
            // branch and gets the normal style.
            when (model.status?.lowercase()) {
                "cancelled" -> applyCancelledStyle()
                else -> clearCancelledStyle()
            }
        }
    }

    // Greys out and strikes through the row and desaturates its image.
    private fun applyCancelledStyle() = with(binding) {
        tvCancelled.setVisible()

        tvTransactionTitle.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.disabledText))
            // OR adds only the strike-through bit and keeps the paint's other flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvOrderNumber.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.disabledText))
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvPaymentType.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.disabledText))
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvTransactionNote.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.disabledText))
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvTransactionTime.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.disabledText))
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // A saturation of 0 renders the image in greyscale.
        ivTransactionImg.colorFilter = ColorMatrixColorFilter(
            ColorMatrix().apply { setSaturation(0f) }
        )
    }

    private fun clearCancelledStyle() = with(binding) {
        tvCancelled.setGone()

        tvTransactionTitle.apply {
            // The title is reset to primaryText, while the other four text fields go back to
            // secondaryText.
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.primaryText))
            // AND with the inverted flag clears only the strike-through bit and leaves the other
            // paint flags unchanged.
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        tvOrderNumber.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.secondaryText))
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        tvPaymentType.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.secondaryText))
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        tvTransactionNote.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.secondaryText))
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        tvTransactionTime.apply {
            ChipStyler.applyTextColor(this, ContextCompat.getColor(root.context, ThemeColors.secondaryText))
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Removing the filter restores the image's own colours after an earlier cancelled bind.
        ivTransactionImg.colorFilter = null
    }
}
