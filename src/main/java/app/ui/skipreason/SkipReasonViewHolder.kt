/*
 * Binds one skipping reason to a radio-button row. Its title becomes the label, its selected flag
 * sets the checked state, and a tap reports the reason to the shared SkipReasonListener.
 */
package app.ui.skipreason

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.pelnero.datacore.data.model.SkippingReason
import app.binding2.SkipReasonItemBinding
import skipreason.SkipReasonListener

class SkipReasonViewHolder(view: SkipReasonItemBinding, private val listener: SkipReasonListener) :
    RecyclerView.ViewHolder(view.root) {
    private val radioButton: MaterialRadioButton = view.radioButton

    fun bind(skippingReason: SkippingReason) {
        radioButton.text = skippingReason.title
        radioButton.setOnClickListener {
            listener.onReasonSelected(skippingReason)
        }
        // Setting isChecked in code does not fire the click listener.
        radioButton.isChecked = skippingReason.selected
    }
}
