/*
 * Runs the pickup screen. On view creation it passes the task id, warehouse list and done flag
 * from its arguments to PickupMainViewModel, then turns each PickupMainUiState the view model
 * emits into a view update. The warehouse choice goes through an embedded SelectWarehouseFragment
 * and the activity-scoped WarehouseViewModel, and the observed selection is passed back to the
 * view model. After setup, a view pager holds a not-picked page and a picked page, and count and
 * tab states drive their titles and which tab is selected.
 */
package app.pickup.main

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import app.paging.TitledFragmentPagerAdapter
import pickup.PickupMode
import pickup.fullyPicked.ui.NotPickedUpProductsFragment
import app.pickup.state.PickupMainUiState
import app.analytics6.TaskEventTracker
import app.warehouse.viewmodel.WarehouseViewModel
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.pickupListV2.R
import com.pelnero.pickupListV2.databinding.FragmentPickupMainV2Binding
import org.jetbrains.anko.dimen
import org.jetbrains.anko.support.v4.onPageChangeListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pickup.viewmodel.PickupMainViewModel
import pickup.viewmodel.PickupUpdatesSharedViewModel
import ui.warehouse.SelectWarehouseFragment

internal class PickupMainFragment :
    BaseViewModelFragment<PickupMainViewModel, FragmentPickupMainV2Binding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickupMainV2Binding =
        FragmentPickupMainV2Binding::inflate

    // Activity-scoped view model shared with the pickup pages
    private val selectionViewModel by activityViewModel<PickupUpdatesSharedViewModel>()

    // Warehouse view model for warehouse selection
    private val warehouseViewModel by activityViewModel<WarehouseViewModel>()

    // Navigator injected through Koin
    private val navigator by inject<AppNavigator>()

    // Stops the pulse animation once the fragment is destroyed
    private var isDestroyed = false

    /**
     * Kept for the lifetime of the fragment instance, so a later SetupTabs state reuses this
     * adapter instead of building a new one.
     */
    private var pagerAdapter: TitledFragmentPagerAdapter? = null

    override fun onDestroy() {
        // The flag is set before super, so the next animation end action sees it and the scale
        // loop stops instead of starting another leg.
        isDestroyed = true
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys must match the ones written in Factory.newInstance. Without arguments the
        // TASK_ID value passed as driverId falls back to -1, warehouses to null and force to
        // false.
        createViewModel().selectWarehouses(
            driverId = arguments?.getInt("TASK_ID") ?: -1,
            warehouses = arguments?.getParcelableArrayList<Warehouse>("WAREHOUSES"),
            force = arguments?.getBoolean("IS_PICKUP_DONE") ?: false
        )

        setupListeners()
        observeData()
    }

    private val pickupViewModel by viewModel<PickupMainViewModel>()

    override fun createViewModel(): PickupMainViewModel {
        return pickupViewModel
    }

    private fun setupTabs() {
        // Showing the tabs always hides the warehouse picker container first.
        binding.fcWarehouseSelection.setGone()
        binding.tabLayout.setVisible()

        if (pagerAdapter == null) {
            pagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)
        }

        pagerAdapter?.apply {
            // The count check keeps a repeated SetupTabs state from adding the two pages again.
            // Their order makes tab 0 the picking-up page and tab 1 the picked-up page, which the
            // title updates and SelectPickedTab depend on.
            if (count == 0) {
                addFragment(NotPickedUpProductsFragment(), getString(R.string.picking_up))
                addFragment(FullyPickedUpProductsFragment(), getString(R.string.picked_up))
            }
        }

        binding.apply {
            viewPager.adapter = pagerAdapter
            // The adapter is assigned before setupWithViewPager so the tabs are built from its
            // page titles.
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    private fun handleState(state: PickupMainUiState) {
        // Each state maps to one view update, and any state not listed here falls into the empty
        // branch and is ignored.
        when (state) {
            is PickupMainUiState.SetupTabs -> setupTabs()
            is PickupMainUiState.DriverHasReturns -> updateDriverReturns(state.hasReturns)
            is PickupMainUiState.NotInPickupLocation -> showNotInPickupLocation(state.notInLocation, state.location)
            is PickupMainUiState.AnimatedBackground -> showAnimatedBackground()
            is PickupMainUiState.PickedCount -> updatePickedTabTitle(state.count)
            is PickupMainUiState.PickupCount -> updatePickupTabTitle(state.count)
            is PickupMainUiState.InventoryPreview -> showInventoryPreview(state.response)
            is PickupMainUiState.SelectPickedTab -> binding.tabLayout.getTabAt(1)?.select()
            is PickupMainUiState.SelectWarehouses -> {
                // Replacing the container's content keeps a single picker even if SelectWarehouses
                // arrives more than once. The chosen warehouse comes back through the
                // warehouseViewModel observer in observeData.
                binding.fcWarehouseSelection.setVisible()
                val fragment =
                    SelectWarehouseFragment.newInstance(state.warehouses, PickupMode.PICKUP)
                childFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commit()
            }

            else -> {}
        }
    }

    private fun showWarehouseDialog() {
        // Returns without opening anything when the host is not an AppCompatActivity.
        val activity = (activity as? AppCompatActivity) ?: return
        navigator.openDialog(activity, DeliveryAction.SkipPrompt(false, null))
    }

    private fun showInventoryPreview(response: InventoryPreviewResponse?) {
        // A null preview response is ignored.
        response ?: return
        navigator.navigate(hostContext, OrderEvent.InventoryPreview(response))
    }

    private fun navigateBack() {
        navigator.navigate(hostContext, OrderEvent.Idle)
        // overridePendingTransition only takes effect after the call that starts the transition,
        // so it must stay after navigate.
        activity?.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

    private fun reportTaskId() {
        // Logs null when the fragment has no arguments.
        TaskEventTracker.logViewLocationClicked(taskId = arguments?.getInt("TASK_ID"))
    }

    private fun observeData() {
        // The collection is tied to the view lifecycle, so it pauses below STARTED and ends when
        // the view is destroyed, and handleState is never called on a dead binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            pickupViewModel.getUiState().collect { handleState(it) }
        }

        /** Receive the warehouse selected in [SelectWarehouseFragment]. **/
        warehouseViewModel.observeSelectedWarehouse().observe(viewLifecycleOwner) { warehouse ->
            binding.fcWarehouseSelection.setGone()
            // The footer shows the name before the selection reaches the view model.
            showWarehouseName(warehouse)
            createViewModel().selectWarehouse(warehouse)
        }

        // Observe disclaimer changes to show/hide the banner
        selectionViewModel.observeDisclaimer().observe(viewLifecycleOwner) { show ->
            updateRescheduledBanner(show)
        }
    }

    private fun setupListeners() {
        // The menu button closes the whole host activity, not just this fragment.
        binding.menuButton.setOnClickListener { activity?.finish() }

        // The cancel and retry buttons both open the same SkipPrompt dialog.
        binding.cancelButton.setOnClickListener { showWarehouseDialog() }

        binding.retryButton.setOnClickListener { showWarehouseDialog() }

        // The preview is not opened here. It comes back as an InventoryPreview state handled by
        // showInventoryPreview.
        binding.skipButton.setOnClickListener { createViewModel().onOpenInventoryClicked() }

        binding.fabAction.setOnClickListener { navigateBack() }

        /**
        Bottom target margin:
        first page uses the collapsed margin, other pages the expanded one **/
        binding.viewPager.onPageChangeListener {
            // Page 0 gets the collapsed bottom margin and every other page gets the expanded one.
            // Both branches use the same clone-modify-apply sequence.
            onPageSelected { position ->
                when (position) {
                    0 -> {
                        val constraints = ConstraintSet()
                        val pickupLayout =
                            requireView().findViewById<ConstraintLayout>(R.id.pickupContainer)
                        // clone copies the container's current constraints, so applyTo changes
                        // only the bottom margin of bottomTarget.
                        constraints.clone(pickupLayout)
                        // Anko's dimen returns the resource size in whole pixels.
                        val margin = hostContext.dimen(R.dimen.marginCollapsed)
                        constraints.setMargin(R.id.bottomTarget, ConstraintSet.BOTTOM, margin)
                        constraints.applyTo(pickupLayout)
                    }

                    else -> {
                        val constraints = ConstraintSet()
                        val pickupLayout =
                            requireView().findViewById<ConstraintLayout>(R.id.pickupContainer)
                        constraints.clone(pickupLayout)
                        val margin = hostContext.dimen(R.dimen.marginExpanded)
                        constraints.setMargin(R.id.bottomTarget, ConstraintSet.BOTTOM, margin)
                        constraints.applyTo(pickupLayout)
                    }
                }
            }
        }
    }

    private fun updateDriverReturns(isVisible: Boolean) {
        binding.apply {
            fcWarehouseSelection.setGone()
            // The returns panel shows only when isVisible is true, and the warehouse picker is
            // hidden either way.
            clDriverHasReturns.setVisibleIf(isVisible)
        }
    }

    private fun showNotInPickupLocation(isVisible: Boolean, location: Location?) {
        binding.apply {
            fcWarehouseSelection.setGone()
            clNotInPickupLocationContainer.setVisibleIf(isVisible)
            // The listener is replaced each time this state arrives, so a click uses the most
            // recent location.
            confirmButton.setOnClickListener {
                reportTaskId()
                location?.let {
                    // With a location, the map opens at its latitude and longitude. With no
                    // location, a short toast is shown instead.
                    CommonUtils.openMap(
                        fragment = this@PickupMainFragment,
                        lat = it.latitude,
                        lng = it.longitude
                    )
                } ?: run {
                    Toast.makeText(
                        requireActivity(),
                        R.string.locationUnavailable,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private fun showAnimatedBackground() {
        binding.animatedBackground.setVisible()
        binding.fabAction.show()
        // Starts the endless pulse loop that alternates between animateScaleUp and
        // animateScaleDown.
        animateScaleUp()
    }

    private fun updatePickupTabTitle(size: Int) {
        // Tab 0 uses the plain title for a count of zero or less. For example, a count of 3 fills
        // picking_up_with_count with 3.
        binding.tabLayout.getTabAt(0)?.text =
            if (size <= 0) getString(R.string.picking_up).format(size)
            else getString(R.string.picking_up_with_count).format(size)
    }

    private fun updatePickedTabTitle(size: Int) {
        // Works like the pick-up title but for tab 1, for example a count of 5 gives
        // picked_up_with_count formatted with 5.
        binding.tabLayout.getTabAt(1)?.text =
            if (size <= 0) getString(R.string.picked_up).format(size)
            else getString(R.string.picked_up_with_count).format(size)
    }

    private fun animateScaleDown() {
        // Checking the flag at the start of each leg is what ends the loop after onDestroy.
        if (isDestroyed) return
        // Returns the background to its normal size over 800 ms, then its end action starts the
        // next scale-up.
        binding.animatedBackground
            .animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .withEndAction { animateScaleUp() }
            .setDuration(800L)
            .start()
    }

    private fun animateScaleUp() {
        // Grows the background to 1.09 times its width and 1.3 times its height over 800 ms. With
        // the scale-down leg, one full pulse takes 1600 ms.
        if (isDestroyed) return
        binding.animatedBackground
            .animate()
            .scaleX(1.09f)
            .scaleY(1.3f)
            .withEndAction { animateScaleDown() }
            .setDuration(800L)
            .start()
    }

    /** Display a full name of the selected warehouse.
     * @param warehouse A selected warehouse
     */
    private fun showWarehouseName(warehouse: Warehouse) {
        // The warehouse name is inserted into the warehouseTitle format string.
        binding.footerTextThree.text = getString(R.string.warehouseTitle, warehouse.name)
    }

    /** Shows or hides the rescheduled items banner, using a visibility flag.
     * @param isParamRescheduled Flag indicating whether the banner is shown.
     */
    private fun updateRescheduledBanner(isParamRescheduled: Boolean) {
        // The banner is shown only while the disclaimer flag from the shared selection view model
        // is true.
        binding.tvRescheduledItemsBanner.setVisibleIf(isParamRescheduled)
    }

    /**
     * Builds the fragment with its arguments bundle. This is the only place the three keys read in
     * onViewCreated are written.
     */
    companion object Factory {
        fun newInstance(
            taskId: Int,
            warehouses: ArrayList<Warehouse>?,
            isPickupCompleted: Boolean
        ) = PickupMainFragment().apply {
            arguments = Bundle().apply {
                putInt("TASK_ID", taskId)
                // A null list is stored as is and reaches selectWarehouses as null.
                putParcelableArrayList("WAREHOUSES", warehouses)
                putBoolean("IS_PICKUP_DONE", isPickupCompleted)
            }
        }
    }
}
