/*
 * Shows a bottom sheet that the user cannot dismiss, displaying the driver's current wallet
 * balance loaded by WalletBalanceViewModel. Once the view exists it observes the view model:
 * dismissEvent shows the loading overlay, finishEvent hides it, and each DriverWalletBalance is
 * formatted as a signed amount and written into txtRemainingMoney as HTML.
 */
package driver.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.base2.BaseBottomSheetFragment
import app.binding2.FinancialFreezeBottomSheetBinding
import app.common.CommonUtils
import com.pelnero.datacore.data.model.DriverWalletBalance
import org.koin.androidx.viewmodel.ext.android.viewModel

@StabilityInferred(parameters = 0)
class WalletBalanceFragment : BaseBottomSheetFragment<FinancialFreezeBottomSheetBinding>() {

    private val viewModel: WalletBalanceViewModel by viewModel()

    init {
        // Set in the constructor so it already holds when the sheet is first shown; back presses
        // and outside taps cannot close it.
        setCancelable(false)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FinancialFreezeBottomSheetBinding =
        FinancialFreezeBottomSheetBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner so they detach when the view is destroyed and
        // never touch a stale binding.
        viewModel.dismissEvent.observe(viewLifecycleOwner) { setLoadingState(true) }
        viewModel.finishEvent.observe(viewLifecycleOwner) { setLoadingState(false) }
        viewModel.walletBalance.observe(viewLifecycleOwner, createBalanceObserver())
    }

    private fun setLoadingState(isLoading: Boolean) {
        binding.progressBar.llLoading.isVisible = isLoading
    }

    private fun createBalanceObserver(): Observer<DriverWalletBalance> = Observer { walletBalance ->
        val formattedValue = CommonUtils.formatSignedAmount(
            context,
            walletBalance.currentBalance
        )
        CommonUtils.setHtmlText(formattedValue, binding.txtRemainingMoney)
    }

    companion object {
        fun newInstance(): WalletBalanceFragment {
            val fragment = WalletBalanceFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
