/*
 * Shows a full-screen dialog that cannot be cancelled and stays open until retry is pressed while
 * a connection is reported. When that happens it runs onRetry and dismisses itself. The style is
 * applied in onCreate, before the dialog is built, and the window is sized in onStart, once it
 * exists.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.base2.BaseBindingDialogFragment
import com.pelnero.operation.R
import app.binding2.NoConnectionErrorDialogBinding
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver

class NoConnectionDialog(
    private val onRetry: () -> Unit,
) : BaseBindingDialogFragment<NoConnectionErrorDialogBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> NoConnectionErrorDialogBinding =
        NoConnectionErrorDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MaterialCustomDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // With this false, back presses and outside taps do not close the dialog, so in this code
        // the retry path is the only way out.
        isCancelable = false
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A transparent window background lets the layout draw its own background instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener {
            // A click while detached from a context, or while offline, does nothing and leaves the
            // dialog open.
            if (ConnectivityReceiver.isConnected(context ?: return@setOnClickListener)) {
                onRetry()
                dismiss()
            }
        }
    }
}
