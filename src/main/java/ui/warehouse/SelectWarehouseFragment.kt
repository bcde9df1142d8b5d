/*
 * Reads a warehouse list and task type from arguments that newInstance must set before the view is
 * created. It passes them to the activity-scoped view model and shows them in a list whose item
 * clicks select a warehouse. The task type also picks the title. Confirm opens a skip prompt
 * through AppNavigator, and back defers to the activity's dispatcher.
 */
package ui.warehouse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.WarehouseAdapter
import app.base2.BaseViewModelFragment
import app.orders4.AppNavigator
import app.orders4.DeliveryAction
import app.res.TitleRes
import app.warehouse.viewmodel.WarehouseViewModel
import com.example.driverOrders.databinding.FragmentSelectWarehouseBinding
import com.example.drivertasks.presentation.ui.model.SelectWarehouseType
import com.pelnero.datacore.data.model.Warehouse
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class SelectWarehouseFragment : BaseViewModelFragment<WarehouseViewModel, FragmentSelectWarehouseBinding>() {

    private lateinit var warehousesAdapter: WarehouseAdapter
    /**
     * Scoped to the activity, so this instance is shared with anything else requesting it from
     * that activity. createViewModel hands back this instance instead of making a new one.
     */
    private val selectWarehouseViewModel by activityViewModel<WarehouseViewModel>()
    /**
     * Injected by Koin and used only to open the confirm dialog.
     */
    private val activityViewModel by inject<AppNavigator>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelectWarehouseBinding =
        FragmentSelectWarehouseBinding::inflate

    override fun createViewModel(): WarehouseViewModel {
        return selectWarehouseViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val warehouses = arguments?.getParcelableArrayList<Warehouse>("WAREHOUSES")
        // Requires a TASK_TYPE argument: the cast to a non-null type throws if it is absent or
        // null.
        val taskType = arguments?.getSerializable("TASK_TYPE") as SelectWarehouseType
        selectWarehouseViewModel.load(warehouses, taskType)

        // The view model call above accepts a null list, but here it is forced non-null, so
        // WAREHOUSES must be present.
        setupWarehouses(warehouses!!, taskType)
        setupClickListeners()
    }

    private fun showConfirmDialog() {
        val navigator = activityViewModel
        (activity as AppCompatActivity?)?.run {
            navigator.openDialog(
                this,
                DeliveryAction.SkipPrompt(false, null)
            )
        }
    }

    private fun updateTitle(taskType: SelectWarehouseType) {
        // RETURN gets its own title, and every other type falls back to the default.
        binding.title.text =
            getString(if (taskType == SelectWarehouseType.RETURN) TitleRes.returnTitle else TitleRes.defaultTitle)
    }

    private fun setupClickListeners() {
        binding.confirmButton.setOnClickListener {
            showConfirmDialog()
        }
        binding.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupWarehouses(warehouses: ArrayList<Warehouse>, taskType: SelectWarehouseType) {
        // The adapter calls onGoToWarehouseClicked with the tapped warehouse, which forwards it to
        // the view model.
        warehousesAdapter = WarehouseAdapter(warehouses, taskType, ::onGoToWarehouseClicked)
        binding.warehousesRecycler.layoutManager = LinearLayoutManager(hostContext)
        binding.warehousesRecycler.adapter = warehousesAdapter

        updateTitle(taskType)
    }

    private fun onGoToWarehouseClicked(warehouse: Warehouse) {
        selectWarehouseViewModel.select(warehouse)
    }

    companion object Factory {
        fun newInstance(
            warehouses: ArrayList<Warehouse>,
            taskType: SelectWarehouseType?
        ): SelectWarehouseFragment {
            // The keys set here must match the ones onViewCreated reads back.
            return SelectWarehouseFragment().apply {
                var bundle = bundleOf(
                    "TASK_TYPE" to taskType
                )
                bundle.putParcelableArrayList("WAREHOUSES", warehouses)
                arguments = bundle
            }
        }

    }
}
