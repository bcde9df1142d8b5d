/*
 * Shows a bottom sheet with an optional title, an icon and an optional action button. Texts
 * resolve against the fragment context when the view is created, and a null text hides its view.
 * Tapping the button runs the supplied action and then dismisses the sheet. The argument-free
 * constructor marks the instance as having no callback, so onViewCreated dismisses it at once
 * without binding anything.
 */
package ui.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.databinding.DialogBottomSheetConfirmationBinding
import app.shipment.model.LocalizedText

class ConfirmationBottomSheet(
    private val titleProvider: LocalizedText?,
    private val actionTextProvider: LocalizedText?,
    private val iconRes: Int,
    private val onAction: () -> Unit,
) : BaseBottomSheetFragment<DialogBottomSheetConfirmationBinding>() {

    /**
     * Stays true for the primary constructor; only the argument-free constructor clears it.
     */
    private var hasCallback = true

    // Used when the system re-creates the fragment; the texts and the action cannot be restored then.
    constructor() : this(null, null, 0, {}) {
        hasCallback = false
    }

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        attachToRoot: Boolean,
    ) -> DialogBottomSheetConfirmationBinding = DialogBottomSheetConfirmationBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before touching the binding, so a recreated sheet with null texts and icon 0 is
        // never shown.
        if (!hasCallback) {
            dismiss()
            return
        }
        // Back press and outside taps close the sheet only when there is no action button to dismiss it.
        isCancelable = actionTextProvider == null

        binding.apply {
            if (titleProvider == null) {
                tvTitle.setGone()
            } else {
                tvTitle.text = titleProvider.resolve(fragmentContext)
                tvTitle.setVisible()
            }
            if (actionTextProvider == null) {
                btnAction.setGone()
            } else {
                btnAction.text = actionTextProvider.resolve(fragmentContext)
                btnAction.setVisible()
            }
            ivIcon.setImageResource(iconRes)
            // The listener is set even when the button is gone, and onAction runs before dismiss.
            binding.btnAction.setOnClickListener {
                onAction()
                dismiss()
            }
        }
    }
}
