/*
 * Shows the driver's wallet and inventory previews by collecting two event flows from
 * WalletTabViewModel and making one view change per event. The view model sends each card's parts
 * as a series of small events, so each card is built up step by step. Tapping a card asks for its
 * loaded data again, which comes back as a Balance or Loaded event that navigates away. The Koin
 * data and dashboard modules are loaded in onInitialize and unloaded in onDestroy.
 */
package gallarel.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.orders4.AppNavigator
import app.orders4.OrderEvent
import app.ui.state.PreviewState
import app.ui.state.WalletState
import com.pelnero.operation.R
import dashboard.dashboardModule
import databinding.FragmentGallaRelBinding
import di.dataModule
import gallarel.viewmodel.WalletTabViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

/** The driver home's wallet tab: the wallet card opens the wallet, the inventory card the in-car inventory. */
class WalletTabFragment : BaseViewModelFragment<WalletTabViewModel, FragmentGallaRelBinding>() {

    /**
     * Given to the base class to inflate the layout's binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGallaRelBinding =
        FragmentGallaRelBinding::inflate

    /**
     * Koin resolves this on first access, so the modules from onInitialize must already be loaded
     * by then.
     */
    override val viewModel: WalletTabViewModel by viewModel()
    /**
     * Used only when a wallet Balance or inventory Loaded event arrives.
     */
    private val navigator by inject<AppNavigator>()

    override fun onInitialize() = loadKoinModules(listOf(dataModule, dashboardModule))

    override fun onDestroy() {
        super.onDestroy()
        // Unloads the same two modules after the base class's own teardown.
        unloadKoinModules(listOf(dataModule, dashboardModule))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting starts before the view model's first events, which it sends from the main looper.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.walletPreviewEvent.collect(::showWallet) }
        // Both collectors run in the view's lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.inventoryPreviewEvent.collect(::showInventory) }
        // A click only asks for the loaded balance to be sent again, and nothing comes back until
        // a balance has been loaded.
        binding.walletCard.setOnClickListener { viewModel.refreshWalletEvent() }
        binding.inventoryCard.setOnClickListener { viewModel.refreshInventoryEvent() }
    }

    private fun showWallet(state: WalletState) = with(binding) {
        when (state) {
            is WalletState.Toggle -> walletProgress.visibility = if (state.enabled) View.VISIBLE else View.GONE
            is WalletState.Notice -> {
                txtLastAcknowledgment.visibility = if (state.visible) View.VISIBLE else View.GONE
                // The text is set even when the line is hidden.
                txtLastAcknowledgment.text = getString(R.string.wallet_tab_acknowledged, state.message)
            }
            is WalletState.Subtitle -> txtBalanceTitle.text = state.text
            is WalletState.BalanceText -> txtBalance.text = state.balance
            WalletState.Unavailable -> txtDisclaimer.visibility = View.GONE
            WalletState.Dismissed -> txtDisclaimer.setTextColor(Color.DKGRAY)
            WalletState.Refreshing -> txtDisclaimer.setTextColor(Color.RED)
            is WalletState.Message2 -> {
                // Empty text hides the disclaimer, so after Unavailable and then an empty Message2
                // it stays hidden.
                txtDisclaimer.text = state.text
                txtDisclaimer.visibility = if (state.text.isEmpty()) View.GONE else View.VISIBLE
            }
            is WalletState.Balance -> navigator.navigate(hostContext, OrderEvent.WalletBalance(state.walletBalance))
            is WalletState.Title -> Unit
        }
    }

    private fun showInventory(state: PreviewState) = with(binding) {
        when (state) {
            // Sent when the inventory flag is off, and it hides the whole card.
            PreviewState.Hidden -> inventoryCard.visibility = View.GONE
            is PreviewState.Visibility -> inventoryProgress.visibility = if (state.enabled) View.VISIBLE else View.GONE
            is PreviewState.Progress ->
                txtInventoryCount.text = resources.getQuantityString(R.plurals.items_count, state.value, state.value.toString())
            is PreviewState.Message2 -> txtReturnsMessage.text = state.text
            // Returns to hand back, products only, or an empty car.
            PreviewState.Empty -> txtReturnsMessage.setTextColor(Color.RED)
            PreviewState.Loading -> txtReturnsMessage.setTextColor(Color.DKGRAY)
            PreviewState.Error -> txtReturnsMessage.visibility = View.GONE
            // Idle means there are no images, so the gallery stays hidden until an ImageGallery
            // event.
            PreviewState.Idle -> inventoryImages.visibility = View.GONE
            is PreviewState.ImageGallery -> {
                inventoryImages.visibility = View.VISIBLE
                inventoryImages.setImages(state.images, state.index)
            }
            is PreviewState.Loaded -> navigator.navigate(hostContext, OrderEvent.InventoryPreview(state.inventory))
        }
    }

    companion object {
        fun newInstance() = WalletTabFragment()
    }
}
