/*
 * A read-only bottom sheet that shows the filters already applied to a shipment list, along with
 * the chosen delivery date. newInstance stores the FiltersResult and DateOnly in the arguments.
 * onCreate reads the filters back into appliedFilters. onViewCreated then calls
 * renderAppliedFilters, which adds one styled, non-checkable chip per filter value to the matching
 * ChipGroup. It also writes the formatted date into deliveryDateChip. That order matters, because
 * rendering needs both the filters from onCreate and the inflated binding.
 */
package app.shipments.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.base2.BaseBottomSheetFragment
import app.binding2.BasketInfoDialogBinding
import app.styling.ChipStyler
import app.common.UiUtils
import app.shipment.model.FiltersResult
import app.time4.DateOnly
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnero.operation.R

class BasketInfoDialog: BaseBottomSheetFragment<BasketInfoDialogBinding>() {

    /**
     * Set in onCreate and read only by renderAppliedFilters, so it is initialised before any view
     * work touches it.
     */
    private lateinit var appliedFilters:FiltersResult

    companion object {
        val currentDateKey = "current_selected_date"
        fun newInstance(
            appliedFilters: FiltersResult,
            currentDate: DateOnly
        ) = BasketInfoDialog().apply {
            // The values go into the fragment arguments rather than fields, so they are still
            // there when the system recreates the fragment.
            arguments = Bundle().apply {
                putParcelable(filterResultKey,appliedFilters)
                putSerializable(currentDateKey,currentDate)
            }
        }

        val dialogTag = "BasketInfoDialog"
        val filterResultKey = "FILTER_RESULT"
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BasketInfoDialogBinding =
        BasketInfoDialogBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the dialog was built without newInstance or without the filter entry.
        appliedFilters = arguments?.getParcelable(filterResultKey)!!
    }

    /**
     * chipGroup must really be a ChipGroup, or the cast below throws ClassCastException.
     */
    private fun addChip(chipGroup: View,text:String){
        val chip = Chip(activity)
        chip.text = text
        ChipStyler.applyTextColor(chip, ContextCompat.getColor(requireActivity(),R.color.mid_black))
        chip.setChipBackgroundColor(
            ContextCompat.getColorStateList(requireActivity(),
            R.color.filter_selected_tab)
        )
        chip.typeface = ResourcesCompat.getFont(requireActivity(), R.font.sary_serif_semi_bold)
        // Non-checkable, so tapping a chip never toggles it and the sheet stays purely
        // informational.
        chip.isCheckable = false
        (chipGroup as ChipGroup).addView(chip)

        chipGroup.invalidate()
    }

    private fun renderAppliedFilters(){

        // A null or empty filter collection adds no chips, so its group stays empty.
        appliedFilters.branchesAppliedFilter?.let {list->
            if (list.isNotEmpty()){
                for (item in list.values){
                    addChip(binding.branchesCG,item!!.name)
                }
            }
        }

        appliedFilters.citiesAppliedFilter?.let {list->
            if (list.isNotEmpty()){
                for (item in list.values){
                    // Unlike product titles, a null city name is not skipped; the !! throws
                    // instead.
                    addChip(binding.citiesCG,item!!.name!!)
                }
            }
        }

        appliedFilters.productsAppliedFilter?.let {list->
            if (list.isNotEmpty()){
                for (item in list.values){
                    // A product with a null title is silently skipped rather than shown as a blank
                    // chip.
                    item!!.title?.let {
                        addChip(binding.productsCG, it)
                    }
                }
            }
        }

        appliedFilters.driversAppliedFilter?.let {list->
            if (list.isNotEmpty()){
                for (item in list.values){
                    addChip(binding.driversCG, item!!.username!!)
                }
            }
        }

        // "0" adds the without-drivers chip and "1" the with-drivers chip; any other non-empty
        // value adds nothing.
        appliedFilters.driverAssign?.let {
            if (it.isNotEmpty()){
                if (it == "0"){
                    addChip(binding.driversAssignCG,getString(R.string.shipments_without_drivers))
                }else if (it == "1"){
                    addChip(binding.driversAssignCG,getString(R.string.shipments_with_drivers))
                }
            }
        }

        // Cast to a nullable type, so a missing date argument reaches formatDate as null instead
        // of throwing here.
        val currentDate = arguments?.getSerializable(currentDateKey) as DateOnly?
        binding.deliveryDateChip.text = UiUtils.formatDate(requireActivity(),currentDate?.date)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Remove title bar
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // A tap outside the sheet or the back button closes it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupListeners()

        renderAppliedFilters()
    }

    private fun setupListeners() {

    }

    private fun initViews() {

    }

}
