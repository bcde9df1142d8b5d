/*
 * Bottom sheet shown while the device reports a mock location; it logs that it was viewed, cannot
 * be closed by the user, and offers a retry. Retry shows a progress overlay and asks for location
 * updates; each update hides the overlay and closes the sheet once the location is no longer mock.
 */
package app.ui.mocklocation

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics3.SecurityPopupAnalytics
import app.base2.BaseBottomSheetFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.location.LocationHelper
import com.pelnero.drivercore.databinding.MockLocationBottomDialogBinding

class MockLocationDialog :
    BaseBottomSheetFragment<MockLocationBottomDialogBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MockLocationBottomDialogBinding =
        MockLocationBottomDialogBinding::inflate

    private fun handleLocation(location: Location) {
        // An update that arrives after the sheet's view is gone has nothing left to show.
        view ?: return
        binding.loading.flProgress.setGone()
        // The dialog closes once the received location is no longer a mock one
        if (!LocationHelper(hostContext).isMockLocation(location)) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SecurityPopupAnalytics.viewedLocationSpoofingPopup(hostContext)
        // Without this, back or a tap outside would close the sheet while the location is still
        // mocked.
        isCancelable = false
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.retry.setOnClickListener {
            binding.loading.flProgress.setVisible()
            LocationHelper(hostContext).requestLocationUpdates {
                handleLocation(it)
            }
        }
    }

    companion object
}
