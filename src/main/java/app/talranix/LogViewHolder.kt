/*
 * Fills one log row of the shipment timeline from a ShipmentLog. bind hands each field to its own
 * setter, and each setter writes only its own view, so the call order has no effect. Title,
 * subtitle, user and time go through TextFormatter.format, while description and reason are shown
 * raw and collapse when blank. Because rows are recycled, every text setter writes its view on
 * each bind, and the two optional fields also reset visibility, so nothing from a previous log
 * stays on screen.
 */
package app.talranix

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.binding2.ItemShipmentTimelineBinding

import app.common.ImageLoader
import dialog2.TextFormatter

import app.time4.DateTime

import com.pelnero.datacore.data.model.ShipmentLog

class LogViewHolder(binding: ItemShipmentTimelineBinding) :
    RecyclerView.ViewHolder(binding.root) {
    private val show: AppCompatTextView = binding.txtActionTitle
    private val previewImage: ImageView = binding.imgActionIcon
    private val title: AppCompatTextView = binding.txtActionSubTitle
    private val description: AppCompatTextView = binding.txtActionSubTitleGrey
    private val reason: AppCompatTextView = binding.txtActionReason
    private val dateTime: AppCompatTextView = binding.txtActionTime
    private val byUser: AppCompatTextView = binding.txtActionBy
    private val mContext: Context = binding.root.context

    fun bind(shipmentLog: ShipmentLog) {
        setTitle(shipmentLog.title)
        setSubtitle(shipmentLog.subtitle)
        setTime(shipmentLog.createdAt)
        // A log without a user passes null straight on to TextFormatter.format.
        setBy(shipmentLog.user?.username)
        loadIcon(shipmentLog.iconUrl)
        setDescription(shipmentLog.description)
        setReason(shipmentLog.reason)
    }

    private fun setBy(value: String?) {
        byUser.text = TextFormatter.format(value)
    }

    private fun loadIcon(value: String?) {
        ImageLoader.loadSvgImage(value, previewImage, mContext)
    }

    /**
     * Writes into the view held as title, which is bound to txtActionSubTitle.
     */
    private fun setSubtitle(value: String?) {
        title.text = TextFormatter.format(value)
    }

    /**
     * A missing timestamp shows a literal underscore; otherwise DateTime.display() gives the text,
     * which then passes through TextFormatter.
     */
    private fun setTime(value: DateTime?) {
        if (value == null) {
            dateTime.text = "_"
            return
        }
        val userValue = value.display()
        dateTime.text = TextFormatter.format(userValue)
    }

    private fun setTitle(value: String?) {
        show.text = TextFormatter.format(value)
    }

    /**
     * Null, empty or whitespace-only text hides the view with GONE so it takes no space; the
     * VISIBLE branch is needed because a recycled row may have been hidden by an earlier log.
     */
    private fun setDescription(value: String?) {
        if (value.isNullOrBlank()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = value
        }
    }

    /**
     * Follows the same rule as setDescription: hidden when null or blank, otherwise shown with the
     * unformatted text.
     */
    private fun setReason(value: String?) {
        if (value.isNullOrBlank()) {
            reason.visibility = View.GONE
        } else {
            reason.visibility = View.VISIBLE
            reason.text = value
        }
    }
}
