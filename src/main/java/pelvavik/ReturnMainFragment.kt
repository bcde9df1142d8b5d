/*
 * Runs the screen for one return task. onViewCreated reads the task id, warehouses, done flag and
 * date from the arguments and hands them to ReturnMainViewModel. It then collects that view
 * model's InventoryState events while the fragment is started and maps each state to a UI change:
 * an embedded warehouse picker, a not-in-return-location panel with a map button, or a two-tab
 * pager whose tab titles carry counts. It also observes the activity-scoped WarehouseViewModel,
 * forwards each reported warehouse to this fragment's view model and shows its name. Build the
 * fragment through newInstance so the argument keys match the keys read back here.
 */
package pelvavik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.base2.BaseViewModelFragment
import com.pelnero.datacore.data.model.Warehouse
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import databinding.FragmentReturnMainBinding
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.orders4.OrderEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.paging.TitledFragmentPagerAdapter
import pickup.PickupMode
import returnlist.R
import app.inventory2.InventoryState
import app.time4.DateOnly
import tracking.TaskTracker
import app.common.CommonUtils
import app.returnlist.viewmodel.ReturnMainViewModel
import app.bitmap.setGone
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.warehouse.viewmodel.WarehouseViewModel
import ui.warehouse.SelectWarehouseFragment

class ReturnMainFragment : BaseViewModelFragment<ReturnMainViewModel, FragmentReturnMainBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentReturnMainBinding =
        FragmentReturnMainBinding::inflate

    override val viewModel: ReturnMainViewModel by viewModel()
    private val navigator: AppNavigator by inject()
    /**
     * Activity scope means this instance outlives the fragment's view and is shared with other
     * fragments of the same activity.
     */
    private val taskViewModel: WarehouseViewModel by activityViewModel()

    /**
     * Kept in a field so repeated Idle states reuse one adapter instead of building new ones.
     */
    private var pagerAdapter: TitledFragmentPagerAdapter? = null


    companion object {

        /**
         * Stores each value under the key that onViewCreated and trackTaskId read back; warehouses
         * and taskDate may be null.
         */
        fun newInstance(
            taskId: Int,
            warehouses: ArrayList<Warehouse>?,
            isReturnTaskDone: Boolean,
            taskDate: DateOnly?
        ): ReturnMainFragment {
            val fragment = ReturnMainFragment()
            val args = Bundle()
            args.putInt("TASK_ID",taskId)
            args.putParcelableArrayList("WAREHOUSES",warehouses)
            args.putBoolean("IS_RETURN_TASK_DONE",isReturnTaskDone)
            args.putSerializable("TASK_DATE", taskDate)
            fragment.arguments = args
            return fragment

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt gives 0 for a missing key, so -1 reaches the view model only when there
        // are no arguments at all.
        val taskId = arguments?.getInt("TASK_ID")
        val warehouses  = arguments?.getParcelableArrayList<Warehouse>("WAREHOUSES")
        val isReturnTaskDone = arguments?.getBoolean("IS_RETURN_TASK_DONE") ?: false
        // The cast is to a nullable type, so a missing date gives null instead of throwing.
        val taskDate = arguments?.getSerializable("TASK_DATE") as DateOnly?
        viewModel.onWarehousesLoaded(taskId ?: -1,warehouses,isReturnTaskDone, taskDate)
        setupClickListeners(taskId)
        observeEvents()
    }

    /**
     * The toolbar closes the whole activity, not just this fragment, and the update-car button
     * opens the skip prompt dialog.
     */
    private fun setupClickListeners(integer: Int?) {
        binding.apply {
            toolbar.setOnClickListener {view ->
                onBackButtonClick()
            }
            updateCarButton.setOnClickListener {view ->
                onReturnButtonClick()
            }
        }
    }


    private fun onBackButtonClick() {
        activity?.finish()
    }

    private fun onReturnButtonClick() {
        showReturnDialog()
    }

    /**
     * When shown, the panel hides the warehouse picker and binds the map button to the coordinates
     * read at this moment, so a later warehouse needs another call.
     */
    private fun updateNotInReturnLocation(
        isVisible: Boolean,
        warehouse: Warehouse?
    ) {
        binding.clNotInReturnLocationContainer.setVisibleIf(isVisible)
        if (isVisible) {
            val lat = warehouse?.lat
            val lng = warehouse?.lng

            binding.fcWarehouseSelection.setGone()
            binding.openMapToReturnButton.setOnClickListener {
                onWarehouseMapClick(lat,lng)
            }
        }
    }
    /**
     * Records the task id with TaskTracker before opening the map; both coordinates must be
     * non-null, since the !! assertions throw otherwise.
     */
    private fun onWarehouseMapClick(lat: Double?, lng: Double?) {
        trackTaskId()

        CommonUtils.openMap(this,lat!!,lng!!)
    }



    /**
     * Fed from PageChanged.page. A count of 0 or less picks the plain title; for example, 3 picks
     * shouldReturnWithCount formatted with 3.
     */
    private fun updateShouldReturnTabTitle(count: Int) {
        val title = if (count <= 0) {
            String.format(
                getString(R.string.shouldReturn), count
            )
        } else {
            String.format(
                getString(R.string.shouldReturnWithCount), count
            )
        }
        val tab = binding.tabLayout.getTabAt(0)
        tab?.text = title
    }

    /**
     * Fed from ItemSelected.index and written to the second tab, using the same count rule as the
     * first tab.
     */
    private fun updateFullyReturnedTabTitle(count: Int) {
        val title = if (count <= 0) {
            String.format(
                getString(R.string.fullyReturned), count
            )
        } else {
            String.format(
                getString(R.string.fullyReturnedWithCount), count
            )
        }
        val tab = binding.tabLayout.getTabAt(1)
        tab?.text = title
    }

    private fun setupViewPager() {
        binding.fcWarehouseSelection.setGone()
        binding.tabLayout.setVisible()


        if (pagerAdapter == null) {
            pagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)
        }

        // The tabs are added only once, while the adapter is still empty
        pagerAdapter?.let {
            if(it.count == 0) {

                it.addFragment(
                    SelectionViewModel()
                    , getString(R.string.shouldReturn)
                )

               it.addFragment(
                   ReturnedProductsFragment()
                   , getString(R.string.fullyReturned)
               )
            }
        }

        // Set once: setting it again on a later Idle (each valid location sends one) would remove and re-add the
        // tabs' fragments, which loses the to-return tab's employee picker.
        if (binding.viewPager.adapter == null) {
            binding.viewPager.adapter = pagerAdapter
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
    }



    private fun handleState(state: InventoryState) {
        when (state) {
            is InventoryState.Idle -> setupViewPager()
            is InventoryState.WarehouseSelected -> updateNotInReturnLocation(state.selected, state.warehouse)
            is InventoryState.ItemSelected ->  updateFullyReturnedTabTitle(state.index)
            is InventoryState.PageChanged -> updateShouldReturnTabTitle(state.page)
            is InventoryState.Preview -> showInventoryPreview(state.response)
            is InventoryState.Empty ->  binding.tabLayout.getTabAt(1)?.select()
            is InventoryState.WarehousesLoaded -> {
                // The picker container is shown, and replace swaps out any earlier picker instead
                // of stacking a second one on each WarehousesLoaded.
                binding.fcWarehouseSelection.setVisible()

                val selectWarehouseFragment = SelectWarehouseFragment.newInstance(
                    state.warehouses,PickupMode.RETURN
                )
                childFragmentManager.beginTransaction().replace(R.id.selectWarehouseFragment,selectWarehouseFragment).commit()

            }
        }
    }

    private fun showReturnDialog() {
        // Nothing opens when the fragment has no activity, because the null-safe cast lets the
        // elvis return.
        navigator.openDialog(activity as AppCompatActivity? ?: return, DeliveryAction.SkipPrompt(false, null))
    }

    private fun showInventoryPreview(response: InventoryPreviewResponse?) {
        // A null preview response returns before navigating, so no screen opens.
        navigator.navigate(hostContext, OrderEvent.InventoryPreview(response ?: return))
    }

    private fun trackTaskId() {
        // Reads the argument again instead of keeping a field; with arguments present but the key
        // missing, getInt gives 0.
        val taskId = arguments?.getInt("TASK_ID")

        TaskTracker.setTaskId(taskId)
    }

    private fun observeEvents() {
        // launchWhenStarted suspends collection while the fragment is below STARTED and resumes it
        // on the next start.
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                handleState(event)
            }
        }

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed. The
        // view model gets the warehouse before the label updates.
        taskViewModel.selectedWarehouse().observe(viewLifecycleOwner) {
            viewModel.selectWarehouse(it)
            setWarehouseName(it)
        }

    }

    /**
     * Returns the same Koin-provided instance, so the base class and this fragment share one view
     * model.
     */
    override fun createViewModel(): ReturnMainViewModel {
        return viewModel
    }

    private fun setWarehouseName(warehouse: Warehouse) {
        // Fills the warehouseName format string with the warehouse's name.
        binding.warehouseLink.text = getString(R.string.warehouseName, warehouse.name)
    }
}
