/*
 * Shows a full-width, bottom-anchored confirmation dialog for logging out. The style is set in
 * onCreate, the window is sized and made transparent in onStart, and the buttons are wired in
 * onViewCreated. Confirming first checks connectivity: when connected, it asks the activity-scoped
 * session view model to log out and then calls notifyChange on the fragment-scoped notifier;
 * otherwise it shows a short toast. The confirm handler itself never dismisses the dialog.
 */
package logout

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import availability.notification.AvailabilityNotifier
import app.base2.BaseBindingDialogFragment
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.operation.R
import app.binding2.LogoutDialogBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.viewmodel.session.SessionViewModel

class LogoutDialogFragment : BaseBindingDialogFragment<LogoutDialogBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LogoutDialogBinding =
        LogoutDialogBinding::inflate

    private val logoutViewModel: AvailabilityNotifier by viewModel()
    /**
     * Activity-scoped, so logging out acts on the same session instance the host activity holds
     * rather than one owned by this dialog.
     */
    private val sessionViewModel: SessionViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog_2)
    }

    override fun onStart() {
        super.onStart()
        // Full-width transparent dialog anchored to the bottom of the screen
        dialog!!.window!!.apply {
            attributes.windowAnimations = R.style.DialogAnimation
            setGravity(Gravity.BOTTOM)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Reassigning attributes pushes the changed width and height back to the window;
            // editing the copy alone would not resize it.
            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            cancelButton.setOnClickListener {
                dismiss()
            }

            confirmButton.setOnClickListener {
                if (ConnectivityReceiver.isConnected(requireContext())) {
                    sessionViewModel.logout2(true)
                    logoutViewModel.notifyChange()
                } else {
                    Toast.makeText(
                        requireActivity(),
                        R.string.label_no_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object
}
