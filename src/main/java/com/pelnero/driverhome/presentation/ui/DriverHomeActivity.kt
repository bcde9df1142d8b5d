/*
 * Hosts the driver home screen and shows its tabs. onCreate asks HomeViewModel to load and then
 * waits for homeEvent. All other setup runs on the first such event: the observers, the bottom
 * navigation, the floating button and a one-time wallet walkthrough. Picking a tab replaces the
 * fragment in fragmentContainer and shows or hides the floating button container. Filter results
 * are cached in driverInfo, which sets the floating button icon and is passed to the dialog opened
 * by a tap.
 */
package com.pelnero.driverhome.presentation.ui

import analytics.SyncAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.base.mvvm.BaseViewModelActivity
import com.pelnero.core.presentation.broadcastReceivers.ConnectivityReceiver
import com.pelnero.driverhome.R
import com.pelnero.driverhome.databinding.ActivityDriverHomeBinding
import extensions.gone
import extensions.visible
import extensions.visibleIf
import app.featureflags2.FeatureFlagClient
import home.HomeViewModel
import java.io.Serializable
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import app.orders4.PaymentEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import dialog2.DialogType
import common.SelectionViewModel
import app.shipment.model.FiltersResult
import app.viewmodel.session.SessionViewModel
import app.viewmodel.session.ShipmentFilterViewModel

class DriverHomeActivity : BaseViewModelActivity<HomeViewModel, ActivityDriverHomeBinding>() {

    val viewModel: HomeViewModel by viewModel()
    private val userViewModel: SessionViewModel by viewModel()
    private val navigator get() = appNavigator

    override fun createViewModel() = viewModel

    private val walletViewModel: ShipmentFilterViewModel by viewModel()
    private val featureFlags: FeatureFlagClient by inject()

    /**
     * Latest filter result from walletViewModel. Null selects the add icon and hides the badge.
     */
    private var driverInfo: FiltersResult? = null
    /**
     * Guards initOnce, so later homeEvent emissions do not register duplicate observers or reset
     * the selected tab.
     */
    private var initialized = false

    override fun getBindingInflater(): (LayoutInflater) -> ActivityDriverHomeBinding =
        ActivityDriverHomeBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.load()
        // Only the homeEvent observer is registered here. Everything else waits until the first
        // event arrives.
        observeEvents()
    }

    private fun initOnce() {
        if (initialized) return
        initialized = true

        observeLiveData()
        setupBottomNav()
        setupFabClick()
        setupWalletWalkthrough()
    }

    private fun setupBottomNav() {
        binding.bottomNavigation.apply {
            // The menu is cleared before inflating, because inflateMenu adds items to the existing
            // menu. The wallet flag picks which resource is used.
            menu.clear()
            if (isWalletPageEnabled()) {
                inflateMenu(R.menu.driver_nav_with_wallet)
            } else {
                inflateMenu(R.menu.driver_nav)
            }
            setOnItemSelectedListener { menuItem ->
                updateFabVisibility(menuItem.itemId)
                showFragmentForItem(menuItem.itemId)
                true
            }
            // This runs after the listener is set, so selecting home also shows the home fragment
            // and sets the button visibility as soon as the navigation is built.
            selectedItemId = R.id.navHome
        }
    }

    private fun updateFabVisibility(itemId: Int) {
        binding.fabFL.apply {
            // Any other item id leaves the container's visibility as it was.
            when (itemId) {
                R.id.navHome -> visibleIf(isFloatingFiltersEnabled())
                R.id.navOrders -> visibility = View.GONE
                R.id.navWallet -> visibility = View.GONE
            }
        }
    }

    private fun showFragmentForItem(itemId: Int) {
        var fragment: Fragment? = null
        var tag: String? = null

        when (itemId) {
            R.id.navHome -> {
                // The extra is written by createIntent. It is null when the activity was started
                // without one.
                val redirect = intent.getSerializableExtra("REDIRECT") as DialogType?
                fragment = navigator.createFragment(PaymentEvent.PaymentRequest(redirect, false))
                // The tag comes from a PaymentRequest with default arguments, so it is the same
                // whether or not a redirect is passed.
                tag = navigator.getTitle(PaymentEvent.PaymentRequest())
            }

            R.id.navOrders -> {
                fragment = navigator.createFragment(PaymentEvent.Opened)
                tag = navigator.getTitle(PaymentEvent.Opened)
            }

            R.id.navWallet -> {
                fragment = navigator.createFragment(PaymentEvent.Unset)
                tag = navigator.getTitle(PaymentEvent.Unset)
            }
        }

        // An unknown item id leaves the fragment null, and no transaction runs. Otherwise replace
        // removes whatever fragment the container held.
        fragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, it, tag)
                .commit()
        }
    }

    private fun observeLiveData() {
        userViewModel.userLiveData.observe(this) { user ->
            if (user?.id != null) {
                viewModel.loadUser(user.id!!)
            } else {
                // No logged-in user: restart at the login screen in a fresh task
                val loginIntent = navigator.getIntent(this, OrderEvent.Dismissed)
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(loginIntent)
                finish()
            }
        }

        // Each emitted string opens a date-changed dialog. No result callback is given.
        viewModel.stringLiveData.observe(this) { date ->
            navigator.openDialog(this, DeliveryAction.DateChanged(date), null)
        }

        walletViewModel.filterResults.observe(this) { filters ->
            driverInfo = filters
            // Runs on every emission, so the icon tracks the newest result, including a return to
            // null.
            updateFabIcon()
        }
    }

    private fun observeEvents() {
        viewModel.homeEvent.observe(this) {
            initOnce()
        }
    }

    private fun setupFabClick() {
        binding.fabIcon.setOnClickListener { onFabClick() }
    }

    private fun onFabClick() {
        // Offline, no dialog opens. Instead the no-connection message id is posted to
        // connectionLostEvent.
        if (ConnectivityReceiver.isConnected(this)) {
            SyncAnalytics.clickedSync(this)
            navigator.openDialog(this, DeliveryAction.ItemSelected(driverInfo))
            // The changed flag is set right after the filter dialog is requested, and it carries
            // the current driverInfo.
            SelectionViewModel.setFilterChanged(true)
        } else {
            viewModel.connectionLostEvent.value = R.string.no_internet_connection
        }
    }

    private fun setupWalletWalkthrough() {
        // All three must hold: the inventory flag is on, the walkthrough has not been shown, and
        // the wallet tab is in the menu. Without the wallet tab, selecting navWallet below would
        // have no item to select.
        if (
            featureFlags.getBooleanFlag("show-inventory-flag")
            && !viewModel.walkthroughShown()
            && isWalletPageEnabled()
        ) {
            // It is marked shown as soon as it is displayed, so a later setup skips it even if the
            // user never taps it.
            viewModel.markWalkthroughShown(true)

            binding.viewWalletTooltipShadow.visible()
            binding.layoutWalletTooltipContainer.visible()
            binding.layoutWalletWalkThroughBottomOverlay.visible()

            binding.walletTooltip.tooltipOverlay.setOnClickListener {
                hideWalletTooltips()
            }

            binding.walletTooltip.walletTab.setOnClickListener {
                // Setting selectedItemId goes through the navigation listener, which swaps in the
                // wallet fragment and hides the floating button.
                binding.bottomNavigation.selectedItemId = R.id.navWallet
                hideWalletTooltips()
            }

            binding.walletTooltipTab.setOnClickListener {
                binding.bottomNavigation.selectedItemId = R.id.navWallet
                hideWalletTooltips()
            }
        }
    }

    private fun hideWalletTooltips() {
        // The shadow and the container fade to zero alpha and become gone only when their
        // animation ends. The bottom overlay is hidden at once.
        binding.viewWalletTooltipShadow.animate().apply {
            alpha(0f)
            withEndAction {
                binding.viewWalletTooltipShadow.gone()
            }
        }
        binding.layoutWalletTooltipContainer.animate().apply {
            alpha(0f)
            withEndAction {
                binding.layoutWalletTooltipContainer.gone()
            }
        }
        binding.layoutWalletWalkThroughBottomOverlay.gone()
    }

    private fun updateFabIcon() {
        // With no filters the button offers adding them. With a result it shows an edit icon and a
        // badge.
        if (driverInfo == null) {
            binding.fabIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fab_add))
            binding.fabBadge.visibility = View.GONE
        } else {
            binding.fabIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fab_edit))
            binding.fabBadge.visibility = View.VISIBLE
        }
    }

    private fun isFloatingFiltersEnabled() =
        featureFlags.getBooleanFlag("show-floating-filters-button-to-drivers")

    private fun isWalletPageEnabled() =
        featureFlags.getBooleanFlag("enable-wallet-page")

    companion object {
        // The action is stored under the same key the home tab reads. Any value that is not a
        // DialogType, or null, reaches that read as given.
        fun createIntent(context: Context, action: Serializable?): Intent {
            return Intent(context, DriverHomeActivity::class.java).apply {
                putExtra("REDIRECT", action)
            }
        }
    }
}
