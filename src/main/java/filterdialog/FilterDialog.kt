/*
 * Presents a fully expanded bottom sheet that summarises the current shipment filter and lets the
 * user open a separate selection screen for branches, cities, drivers or products, switch the
 * driver-assignment toggle, reset everything or open the aggregated basket. The filter starts as
 * the parcelable passed through create and read in onAttach, and is later replaced by each
 * emission of filterResults from the activity-scoped ShipmentFilterViewModel; every replacement
 * goes through applyFilter into refreshFilterLabels. Selection screens are launched for a result,
 * and a RESULT_OK answer only asks the view model to loadFilters, so the labels change only when
 * filterResults emits.
 */
package filterdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.base2.BaseBottomSheetFragment
import app.binding2.FilterDialogBinding
import app.shipment.model.FiltersResult
import app.viewmodel.session.SessionViewModel
import app.viewmodel.session.ShipmentFilterViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnero.datacore.data.model.ProductFilter
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import com.pelnero.operation.ui.aggregatedBasket.AggregatedBasketActivity
import com.pelnero.operation.ui.home.filter.selectBranchFilter.SelectBranchFilterActivity
import com.pelnero.operation.ui.home.filter.selectCityFilter.SelectCityFilterActivity
import com.pelnero.operation.ui.home.filter.selectDriverFilter.SelectDriverFilterActivity
import com.pelnero.operation.ui.home.filter.selectProductFilter.SelectProductFilterActivity
import app.intents.ActivityIntents
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterDialog : BaseBottomSheetFragment<FilterDialogBinding>() {

    /**
     * Current filter shown by the sheet. It is null until onAttach or applyFilter sets it, and the
     * first refreshFilterLabels call replaces null with an empty FiltersResult, so it is non-null
     * once setupViews has run.
     */
    private var appliedFilter: FiltersResult? = null
    /**
     * Driver-assignment toggle value: "1" selects the first tab and "0" the second. Any other
     * text, including "null" when no filter or driverAssign exists, leaves both tabs unstyled.
     */
    private var toggleState : String = ""

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FilterDialogBinding
        get() = FilterDialogBinding::inflate

    /**
     * Scoped to the host activity, so the filter state it holds is shared with other fragments of
     * that activity.
     */
    private val filterViewModel by activityViewModel<ShipmentFilterViewModel>()

    private val userViewModel by viewModel<SessionViewModel>()

    /**
     * Must be registered as a field initialiser, before the fragment is created, because result
     * launchers cannot be registered later. Every selection screen reports back through this one
     * callback, and any other result code leaves the filters unchanged.
     */
    private val filterResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            filterViewModel.loadFilters()
        }
    }

    companion object {
        private const val TAG = "ViewByDialog"

        /**
         * Passes the filter through arguments so onAttach can read it again after the fragment is
         * recreated. A null filter is stored as a null extra.
         */
        fun create(filter: FiltersResult?): FilterDialog {
            return FilterDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("APPLIED_FILTER", filter)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws if the fragment was built without create, since no arguments
        // bundle exists then.
        if (requireArguments().getParcelable<FiltersResult>("APPLIED_FILTER") != null)
            appliedFilter = requireArguments().getParcelable("APPLIED_FILTER")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the dialog's content is set, which is why
        // this happens right after the dialog is built.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The sheet is expanded on show, because its view exists only after the dialog is shown
        // and it would otherwise open at its default peek height.
        dialog.setOnShowListener {
            expandBottomSheet(it)
        }

        return dialog
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // Looks up the sheet container by its resource id. The cast to BottomSheetDialog assumes
        // the base class builds that dialog type.
        val bottomSheet = (dialogInterface as BottomSheetDialog)
            .findViewById<View>(com.instabug.all.R.id.design_bottom_sheet) as FrameLayout
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroy() {
        super.onDestroy()
        filterResultLauncher.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before setupViews, because updateToggleStyles inside it styles the tabs from this
        // value.
        toggleState = appliedFilter?.driverAssign.toString()
        setupViews()
        observeFilter()
    }

    private fun observeFilter(){
        // Bound to the view lifecycle, so updates stop once the view is destroyed while the
        // fragment may still exist.
        filterViewModel.filterResults.observe(viewLifecycleOwner) {
            applyFilter(it)
        }
    }

    private fun setupViews() {


        // Driver, driver-assignment and product controls are shown only to admins. Branch and city
        // filters are always available.
        if (userViewModel.getUserRole().isAdmin()){
            binding.driversFilterLayout.setVisibility(View.VISIBLE)
            binding.driverAssignLayout.setVisibility(View.VISIBLE)
            binding.productsFilterLayout.setVisibility(View.VISIBLE)
        } else {
            binding.driversFilterLayout.setVisibility(View.GONE)
            binding.driverAssignLayout.setVisibility(View.GONE)
            binding.productsFilterLayout.setVisibility(View.GONE)
        }

        binding.shipmentsDriversText.setOnClickListener(::onFirstTabClick)
        binding.shipmentsWithoutDriversText.setOnClickListener(::onSecondTabClick)
        // Runs before refreshFilterLabels, so if appliedFilter is still null the driverAssign
        // write inside is skipped and only the tab styles change.
        updateToggleStyles()

        binding.branchesFilterLayout.setOnClickListener(::onBranchFilterClick)
        binding.citiesFilterLayout.setOnClickListener(::onCityFilterClick)
        binding.driversFilterLayout.setOnClickListener(::onDriverFilterClick)
        binding.productsFilterLayout.setOnClickListener(::onProductFilterClick)
        binding.confirmButton.setOnClickListener(::onCloseClick)
        binding.resetButton.setOnClickListener(::onResetClick)
        binding.startAbButton.setOnClickListener(::onBasketClick)

        refreshFilterLabels()
    }

    private fun onFirstTabClick(view: View) {
        // The order matters: updateToggleStyles copies "1" into appliedFilter.driverAssign before
        // the filter is saved, so the saved filter carries the new value.
        toggleState = "1"
        updateToggleStyles()
        filterViewModel.saveFilters(appliedFilter!!)

    }

    private fun onSecondTabClick(view: View) {
        // Same sequence as the first tab, with driverAssign set to "0".
        toggleState = "0"
        updateToggleStyles()
        filterViewModel.saveFilters(appliedFilter!!)

    }

    private fun onBranchFilterClick(view: View) {

        // With no filter the screen opens without an extra. Otherwise it receives the current
        // filter under "APPLIED_FILTER" so it can preselect entries. The city, driver and product
        // handlers follow the same pattern.
        if (appliedFilter == null) {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectBranchFilterActivity::class.java,
                )
            )

        } else {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectBranchFilterActivity::class.java,
                    "APPLIED_FILTER" to appliedFilter,
                )
            )
        }

    }

    private fun onCityFilterClick(view: View) {
        if (appliedFilter == null) {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectCityFilterActivity::class.java,
                )
            )
        } else {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectCityFilterActivity::class.java,
                    "APPLIED_FILTER" to appliedFilter,
                )
            )
        }
    }

    private fun onDriverFilterClick(view: View) {
        if (appliedFilter == null) {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectDriverFilterActivity::class.java,
                )
            )
        } else {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectDriverFilterActivity::class.java,
                    "APPLIED_FILTER" to appliedFilter,
                )
            )
        }
    }
    

    private fun onProductFilterClick(view: View) {
        if (appliedFilter == null) {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectProductFilterActivity::class.java,
                )
            )
        } else {
            filterResultLauncher.launch(
                ActivityIntents.createIntent(
                    requireActivity(),
                    SelectProductFilterActivity::class.java,
                    "APPLIED_FILTER" to appliedFilter,
                )
            )
        }

    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onResetClick(view: View) {
        // Only the tab visuals are reset here, with both tabs shown unselected. The filter itself
        // is cleared through the view model, and new labels appear when filterResults emits.
        binding.shipmentsWithoutDriversText.setBackgroundResource(R.drawable.white_thirteen_18dp_rounded_shape)
        binding.shipmentsWithoutDriversText.setTextColor(Color.BLACK)
        binding.shipmentsDriversText.setTextColor(Color.BLACK)
        binding.shipmentsDriversText.setBackgroundResource(R.drawable.white_thirteen_18dp_rounded_shape)
        filterViewModel.clearFilters()

    }

    private fun onBasketClick(view: View) {
        // Started without a result launcher, so returning from the basket does not reload filters.
        startActivity(
            ActivityIntents.createIntent(
                requireActivity(),
                AggregatedBasketActivity::class.java,

            )
        )
    }

    /**
     * Public entry point used by the filterResults observer. A null filter is allowed and is
     * replaced with an empty one by refreshFilterLabels.
     */
    fun applyFilter(filter: FiltersResult?) {
        appliedFilter = filter
        refreshFilterLabels()
    }

    private fun refreshFilterLabels() {
        if (appliedFilter != null) {
            if (appliedFilter!!.branchesAppliedFilter != null && appliedFilter!!.branchesAppliedFilter!!.size > 0) {
                var tag = ""
                // Builds a comma-separated label from the map values, ignoring keys. For example,
                // branches {3: A, 7: B} give "A ,B ," and dropLast(1) turns it into "A ,B ". A
                // null entry adds "null ,".
                for ((k, v) in appliedFilter!!.branchesAppliedFilter!!)
                    tag += v?.name + " ,"

                if (tag.length > 0)
                    binding.filteredBranchesTxt.text = tag.dropLast(1)

                setSelectedColor(binding.filteredBranchesTxt)

            } else {
                binding.filteredBranchesTxt.text = getString(R.string.all_branches)
                setDefaultColor(binding.filteredBranchesTxt)
            }

            if (appliedFilter!!.citiesAppliedFilter != null && appliedFilter!!.citiesAppliedFilter!!.size > 0) {
                var tag = ""
                for ((k, v) in appliedFilter!!.citiesAppliedFilter!!)
                    tag += v?.name + " ,"

                if (tag.length > 0)
                    binding.filteredCityTxt.text = tag.dropLast(1)

                setSelectedColor(binding.filteredCityTxt)
            } else {

                binding.filteredCityTxt.text = getString(R.string.all_cities)
                setDefaultColor(binding.filteredCityTxt)

            }

            // A null products map counts as zero and shows the "all products" text. Products use a
            // count label rather than names.
            val count = appliedFilter?.productsAppliedFilter?.size ?: 0
            if (count > 0) {
                // The count is used both to choose the plural form and as the format argument; for
                // example, 3 selects the plural form for 3 with "3" filled in.
                binding.filteredProductsTxt.text =
                    resources.getQuantityString(R.plurals.products_selected_count, count, count)
                setSelectedColor(binding.filteredProductsTxt)
            } else {
                binding.filteredProductsTxt.text = getString(R.string.all_products)
                setDefaultColor(binding.filteredProductsTxt)
            }


            if (appliedFilter!!.driversAppliedFilter != null && appliedFilter!!.driversAppliedFilter!!.size > 0) {
                var tag = ""
                for ((k, v) in appliedFilter!!.driversAppliedFilter!!)
                    // Driver labels are built from username rather than name, with the same
                    // trailing-separator handling as branches.
                    tag += v?.username + " ,"

                if (tag.length > 0)
                    binding.filteredDriverTxt.text = tag.dropLast(1)

                setSelectedColor(binding.filteredDriverTxt)
            } else {

                binding.filteredDriverTxt.text = getString(R.string.all_drivers)
                setDefaultColor(binding.filteredDriverTxt)

            }

            val hasBranches =
                appliedFilter?.branchesAppliedFilter != null && (appliedFilter?.branchesAppliedFilter?.size ?: 0) > 0
            val hasCities =
                appliedFilter?.citiesAppliedFilter != null && (appliedFilter?.citiesAppliedFilter?.size ?: 0) > 0
            val hasDrivers =
                appliedFilter?.driversAppliedFilter != null && (appliedFilter?.driversAppliedFilter?.size ?: 0) > 0
            // Any non-empty driverAssign counts. Products are not checked, so a
            // products-only filter keeps the basket entry hidden.
            val hasduration = !appliedFilter?.driverAssign.isNullOrEmpty()

            // The basket entry is visible when at least one of branches, cities, drivers or a
            // non-empty driverAssign is set.
            if (!hasBranches && !hasCities && !hasDrivers && !hasduration) {
                binding.aggregatedBasketLayout.visibility = View.GONE
            } else {
                binding.aggregatedBasketLayout.visibility = View.VISIBLE
                // At least one filter is selected
            }

        } else {
            // This replacement keeps the later `!!` uses on appliedFilter from throwing. Its
            // driverAssign is "" rather than null, which the next refresh does not count as a
            // selection (hasduration).
            appliedFilter = FiltersResult(
                LinkedHashMap<Int, ShipmentDetails.Branch?>(),
                LinkedHashMap<Int, com.pelnero.datacore.data.model.RoleUser?>(),
                LinkedHashMap<Int, ShipmentDetails.City?>(),
                LinkedHashMap<Int, ProductFilter?>(),
                ""
            )
            // Each label falls back to its "all" text in the default colour, matching the
            // empty-map branches above.
            binding.filteredCityTxt.text = getString(R.string.all_cities)
            setDefaultColor(binding.filteredCityTxt)

            binding.filteredBranchesTxt.text = getString(R.string.all_branches)
            setDefaultColor(binding.filteredBranchesTxt)

            binding.filteredDriverTxt.text = getString(R.string.all_drivers)
            setDefaultColor(binding.filteredDriverTxt)

            binding.filteredProductsTxt.text = getString(R.string.all_products)
            setDefaultColor(binding.filteredProductsTxt)

            // The basket entry stays hidden, since the replacement filter has nothing selected.
            binding.aggregatedBasketLayout.visibility = View.GONE
        }
    }

    /**
     * Selected summaries use the blueberry colour and unselected ones mid_black, so a maintainer
     * can tell at a glance which categories are filtered.
     */
    private fun setSelectedColor(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(hostContext, R.color.blueberry))
    }

    private fun setDefaultColor(textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(hostContext, R.color.mid_black))
    }

    private fun updateToggleStyles() {
        // Besides styling the tabs, this writes the toggle into appliedFilter.driverAssign, so the
        // filter always carries the tab the user chose. Values other than "1" and "0" change
        // neither the styles nor driverAssign.
        if (toggleState == "1") {
            appliedFilter?.driverAssign = "1"
            binding.shipmentsDriversText.setBackgroundResource(R.drawable.bg_button_select)
            binding.shipmentsDriversText.setTextColor(Color.WHITE)
            binding.shipmentsWithoutDriversText.setTextColor(Color.BLACK)
            binding.shipmentsWithoutDriversText.setBackgroundResource(R.drawable.white_thirteen_18dp_rounded_shape)
        } else if (toggleState == "0") {
            appliedFilter?.driverAssign = "0"
            binding.shipmentsWithoutDriversText.setBackgroundResource(R.drawable.bg_button_select)
            binding.shipmentsWithoutDriversText.setTextColor(Color.WHITE)
            binding.shipmentsDriversText.setTextColor(Color.BLACK)
            binding.shipmentsDriversText.setBackgroundResource(R.drawable.white_thirteen_18dp_rounded_shape)
        }
    }
}
