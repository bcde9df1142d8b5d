/*
 * Hosts the pickup screen for one task, showing either a warehouse picker or two item tabs with a
 * pulsing call-to-action. Task id, warehouse list and pickup-done flag travel through the fragment
 * arguments into PickupMainViewModel in onViewCreated. From then on the view model drives the
 * screen by emitting InventoryState values, which handleState turns into view changes, tab titles,
 * dialogs or navigation. Warehouse selection comes back through the activity-scoped
 * WarehouseViewModel, and a banner is toggled from the activity-scoped
 * PickupUpdatesSharedViewModel.
 */
package pickup.fullyPicked.ui

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.common.CommonUtils
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import app.paging.TitledFragmentPagerAdapter
import app.base2.BaseViewModelFragment
import app.state.InventoryState
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import com.pelnero.pickupList.R
import com.pelnero.pickupList.databinding.FragmentPickupMainBinding
import pickuplist.viewmodel.PickupMainViewModel
import pickuplist.viewmodel.PickupUpdatesSharedViewModel
import selection.WarehouseViewModel
import ui.warehouse.SelectWarehouseFragment
import modes.PickupMode
import tasks.TaskManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PickupMainFragment : BaseViewModelFragment<PickupMainViewModel, FragmentPickupMainBinding>() {
        companion object {
            /**
             * The bundle keys written here are the same ones read back in onViewCreated and
             * clearTaskId, so renaming one side breaks the other.
             */
            fun newInstance(
                taskId: Int,
                allWarehouses: ArrayList<Warehouse>?,
                isPickupDone: Boolean,
            ): PickupMainFragment {
                val fragment = PickupMainFragment()
                val args = Bundle()
                args.putInt("TASK_ID", taskId)
                args.putParcelableArrayList("WAREHOUSES", allWarehouses)
                args.putBoolean("IS_PICKUP_DONE", isPickupDone)
                fragment.arguments = args
                return fragment
            }
        }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickupMainBinding =
        FragmentPickupMainBinding::inflate

    private val viewModel: PickupMainViewModel by viewModel()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity rather than owned
     * by this screen.
     */
    private val warehouseViewModel: PickupUpdatesSharedViewModel by activityViewModel()
    private val inventoryViewModel: WarehouseViewModel by activityViewModel()
    private val dialogManager: AppNavigator by inject()
    /**
     * Kept across setupTabs calls so that repeated idle states reuse one adapter instead of
     * rebuilding the pages.
     */
    private var pagerAdapter: TitledFragmentPagerAdapter? = null
    /**
     * Set only in onDestroy; the pulse animation checks it before each phase, which is the only
     * thing that ends the otherwise endless animation loop.
     */
    private var destroyed: Boolean = false

    override fun createViewModel(): PickupMainViewModel {
        return viewModel
    }

    /**
     * Called on each InventoryIdle state; it hides the warehouse picker and binds the view pager
     * to the tab layout.
     */
    private fun setupTabs() {
        binding.fcWarehouseSelection.setGone()
        binding.tabLayout.setVisible()
        if (pagerAdapter == null) {
            pagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)
        }

        // Pages are added only while the adapter is empty, so a second idle state does not
        // duplicate them. Page 0 is remaining items and page 1 is fully received items, the
        // indexes the tab-title updaters and InventoryCleared rely on.
        if (pagerAdapter?.count == 0) {
            pagerAdapter?.addFragment(NotPickedUpProductsFragment(), getString(R.string.remainingItems))
            pagerAdapter?.addFragment(FullyPickedUpProductsFragment(), getString(R.string.fullyReceivedItems))
        }
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun handleState(state: InventoryState) {
        // Maps each state to one UI reaction. For example, QuantityChanged(3) retitles tab 0,
        // while InventoryCleared switches to tab 1, the fully received list.
        when (state) {
            is InventoryState.LocationUpdate -> showPickupLocation(state.enabled, state.location)
            is InventoryState.PermissionChanged -> showDriverReturns(state.granted)
            is InventoryState.QuantityChanged -> updateRemainingTab(state.quantity)
            is InventoryState.QuantityUpdated -> updateFullyReceivedTab(state.quantity)
            is InventoryState.PreviewLoaded -> showInventoryPreview(state.preview)
            is InventoryState.WarehousesLoaded -> {
                binding.fcWarehouseSelection.setVisible()
                val selectWarehouseFragment =
                    SelectWarehouseFragment.newInstance(state.warehouses, PickupMode.PICKUP)
                // Replaces rather than adds, so a repeated WarehousesLoaded state leaves a single
                // picker in the container; it is hidden again once a warehouse is chosen.
                childFragmentManager.beginTransaction().replace(
                    R.id.warehouseContainer,
                    selectWarehouseFragment,
                ).commit()
            }
            is InventoryState.InventoryIdle -> setupTabs()
            is InventoryState.InventoryCleared -> binding.tabLayout.getTabAt(1)?.select()
            is InventoryState.InventoryReset -> showPickupReady()
        }
    }

    private fun showWarningDialog() {
        // Returns quietly when the fragment is detached or its host is not an AppCompatActivity.
        val activity = activity as AppCompatActivity? ?: return
        dialogManager.openDialog(activity, DeliveryAction.SkipPrompt(false, null))
    }

    private fun showInventoryPreview(response: InventoryPreviewResponse?) {
        val context = hostContext
        // A null preview produces no navigation.
        if (response == null) return
        dialogManager.navigate(context, OrderEvent.InventoryPreview(response))
    }

    private fun finishWithTransition() {
        dialogManager.navigate(hostContext, OrderEvent.Idle)
        activity?.overridePendingTransition(
            R.anim.enter,
            R.anim.exit,
        )
    }

    /**
     * When arguments are missing, null is passed on as the task id.
     */
    private fun clearTaskId() {
        val taskId = arguments?.getInt("TASK_ID")
        TaskManager.clear(taskId)
    }

    private fun observeViewModel() = with(viewModel) {
        // Collection runs only while the view lifecycle is at least STARTED and stops with the
        // view, so states are not applied to a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            stateFlow.collect(::handleState)
        }
        // Inside with(viewModel), so stateFlow and selectWarehouse resolve against the view model;
        // choosing a warehouse hides the picker, shows its name and hands it on.
        inventoryViewModel.selectedWarehouse.observe(viewLifecycleOwner) {
            binding.fcWarehouseSelection.setGone()
            setWarehouseName(it)
            selectWarehouse(it)
        }
        warehouseViewModel.observeDisclaimer()
            .observe(viewLifecycleOwner, ::setRescheduledBanner)
    }

    /**
     * The sort and search buttons share the same skip prompt, and the add button leaves the screen
     * with the custom transition.
     */
    private fun setupClickListeners() {
        binding.apply {
            menuButton.setOnClickListener {
                activity?.finish()
            }

            sortButton.setOnClickListener {
                showWarningDialog()
            }

            searchButton.setOnClickListener {
                showWarningDialog()
            }

            cancelButton.setOnClickListener {
                viewModel.onOpenInventoryClicked()
            }

            addFab.setOnClickListener {
                finishWithTransition()
            }
        }
    }

    /**
     * Any permission update also hides the warehouse picker.
     */
    private fun showDriverReturns(isShow: Boolean) = binding.apply {
        fcWarehouseSelection.setGone()
        clDriverHasReturns.setVisibleIf(isShow)
    }

    private fun showPickupLocation(isShow: Boolean, location: Location?) =
        binding.apply {
            fcWarehouseSelection.setGone()
            clNotInPickupLocationContainer.setVisibleIf(isShow)
            // The listener is replaced on every LocationUpdate, so a click uses the most recent
            // location. The task id is cleared first, before either the map or the toast.
            filterButton.setOnClickListener {
                clearTaskId()
                if (location != null) {
                    CommonUtils.openMap(this@PickupMainFragment, location.latitude, location.longitude)
                } else {
                    Toast.makeText(requireActivity(), R.string.locationUnavailable, Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * Starts the pulse loop, which runs until destroyed becomes true.
     */
    private fun showPickupReady() {
        binding.animatedBackground.setVisible()
        binding.addFab.show()
        animatePulse()
    }

    private fun updateRemainingTab(count: Int) {
        // A count of zero or less uses the plain title. For instance, 0 gives the remainingItems
        // text and 5 gives remainingItemsWithCount formatted with 5.
        val title = if (count <= 0) {
            String.format(getString(R.string.remainingItems), count)
        } else {
            String.format(getString(R.string.remainingItemsWithCount), count)
        }
        binding.tabLayout.getTabAt(0)?.text = title
    }

    /**
     * Same rule as updateRemainingTab but for tab 1, the fully received page.
     */
    private fun updateFullyReceivedTab(count: Int) {
        val title = if (count <= 0) {
            String.format(getString(R.string.fullyReceivedItems), count)
        } else {
            String.format(getString(R.string.fullyReceivedItemsWithCount), count)
        }
        binding.tabLayout.getTabAt(1)?.text = title
    }

    /**
     * Second half of the loop: it scales back to 1 over 800 ms and then calls animatePulse through
     * onScaleUpEnd.
     */
    private fun animateNormal() {
        if (destroyed)
            return
        binding.animatedBackground
            .animate()
            .scaleX(1f)
            .scaleY(1f)
            .withEndAction(::onScaleUpEnd)
            .setDuration(800)
            .start()
    }

    private fun onScaleUpEnd() {
        animatePulse()
    }

    /**
     * First half of the loop: it grows to 1.09 wide and 1.3 tall over 800 ms and then calls
     * animateNormal through restartAnimation, so one full pulse lasts 1.6 s.
     */
    private fun animatePulse() {
        if (destroyed)
            return
        binding.animatedBackground
            .animate()
            .scaleX(1.09f)
            .scaleY(1.3f)
            .withEndAction(::restartAnimation)
            .setDuration(800)
            .start()
    }

    private fun restartAnimation() {
        animateNormal()
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    /**
     * Bundle.getInt and getBoolean already return 0 and false for absent keys, so the -1 and false
     * fallbacks apply only when there are no arguments at all. Listeners and observers are set up
     * after the view model has received its inputs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val taskId = arguments?.getInt("TASK_ID")
        val allWarehouses = arguments?.getParcelableArrayList<Warehouse>("WAREHOUSES")
        val isPickupDone = arguments?.getBoolean("IS_PICKUP_DONE")
        viewModel.updateWarehouses(taskId ?: -1, allWarehouses, isPickupDone ?: false)
        setupClickListeners()
        observeViewModel()
    }

    private fun setWarehouseName(warehouse: Warehouse) {
        binding.statusText.text = getString(R.string.warehouseSubtitle, warehouse.name)
    }

    /**
     * Follows the shared disclaimer stream, showing the banner while it emits true.
     */
    private fun setRescheduledBanner(enabled: Boolean) {
        binding.tvRescheduledItemsBanner.setVisibleIf(enabled)
    }
}
