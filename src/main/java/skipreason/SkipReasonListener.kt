package skipreason

import com.pelnero.datacore.data.model.SkippingReason

/** Told which skip reason the driver picked in the skip sheet's list. */
interface SkipReasonListener {
    fun onReasonSelected(skippingReason: SkippingReason)
}
