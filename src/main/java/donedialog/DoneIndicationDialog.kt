/*
 * Shows a bottom sheet with an optional title, an optional subtitle and an image, then closes
 * itself after a delay and runs a callback. onViewCreated locks the sheet, schedules the timed
 * close on the root view and then fills in the content. When the timer fires and the fragment
 * state is already saved, dismissal and the callback wait until the fragment is resumed again.
 */
package donedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.res.ids.DrawableIds
import app.shipment.model.LocalizedText
import databinding.DialogDoneIndicationBinding

/**
 * Non-cancelable dialog that dismisses itself after [delayMillis] and then runs [onComplete].
 */
class DoneIndicationDialog(
    private val delayMillis: Long,
    private val title: LocalizedText?,
    private val subtitle: LocalizedText?,
    private val imageResId: Int = DrawableIds.banner,
    private val onComplete: () -> Unit
) : BaseBottomSheetFragment<DialogDoneIndicationBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogDoneIndicationBinding =
        DialogDoneIndicationBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are ignored, so only the timer closes the sheet.
        isCancelable = false
        binding.root.postDelayed({
            // A host that finished first took the dialog with it, so there is nothing to dismiss.
            if (!isAdded) return@postDelayed
            // Dismissing after state has been saved would throw, so the close is deferred to the
            // next resume.
            if (childFragmentManager.isStateSaved) {
                lifecycleScope.launchWhenResumed {
                    dismiss()
                    // The callback always runs after dismiss, in both branches.
                    onComplete()
                }
            } else {
                dismiss()
                onComplete()
            }
        }, delayMillis)
        bindContent()
    }

    private fun bindContent() {
        // A null title collapses the view, so it takes no layout space.
        if (title == null) {
            binding.tvTitle.setGone()
        } else {
            binding.tvTitle.text = title.resolve(hostContext)
            binding.tvTitle.setVisible()
        }
        if (subtitle == null) {
            binding.tvSubtitle.setGone()
        } else {
            binding.tvSubtitle.text = subtitle.resolve(hostContext)
            binding.tvSubtitle.setVisible()
        }
        binding.imageView.setImageResource(imageResId)
    }
}
