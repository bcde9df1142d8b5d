/*
 * Bottom sheet that lets the user pick one order status to filter search results by, keeping the
 * choice as a string in SettingsStore. On creation it checks the radio button matching the stored
 * filter. Apply writes the selected status string and Reset writes an empty string. Both then post
 * true to the activity-scoped SearchViewModel's filterLiveData and dismiss the sheet. The status
 * strings in bindViews and onApplyClicked must stay paired so that reopening the sheet shows the
 * last choice.
 */
package app.search.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.BaseBottomSheetFragment
import app.common.SettingsStore
import app.search.viewmodel.SearchViewModel
import com.pelnero.operation.R
import app.binding2.SearchFilterDialogBinding
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class SearchFilterDialog : BaseBottomSheetFragment<SearchFilterDialogBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SearchFilterDialogBinding =
        SearchFilterDialogBinding::inflate

    companion object {
        private val TAG = "SearchFilterDialog"

        fun getTag(): String {
            return TAG
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        // If the stored value matches no branch, no button is checked. An empty string left by
        // Reset is one such value.
        when (SettingsStore.getFilter()) {
            "new" ->
                binding.filterByRadioGroup.check(R.id.newStatusRadioBtn)
            "confirmed" ->
                binding.filterByRadioGroup.check(R.id.confirmedStatusRadioBtn)
            "ready_for_delivery" ->
                binding.filterByRadioGroup.check(R.id.readyDeliveryStatusRadioBtn)
            "on_the_way" ->
                binding.filterByRadioGroup.check(R.id.onTheWayStatusRadioBtn)
            "delivered" ->
                binding.filterByRadioGroup.check(R.id.deliveredStatusRadioBtn)
            "under_preparation" ->
                binding.filterByRadioGroup.check(R.id.underPrepareStatusRadioBtn)
            "cancelled" ->
                binding.filterByRadioGroup.check(R.id.cancelledStatusRadioBtn)
        }

        binding.btnReset.setOnClickListener{ onClearClicked() }
        binding.btnConfirm.setOnClickListener { onApplyClicked() }
    }

    private fun onClearClicked() {
        // Clearing stores an empty string rather than removing the key, which is why bindViews
        // then checks nothing.
        SettingsStore.setFilter("")
        // getActivityViewModel returns the instance scoped to the host activity, so observers
        // outside this sheet receive the signal.
        getActivityViewModel<SearchViewModel>()
            .filterLiveData.postValue(true)
        dismiss()
    }

    private fun onApplyClicked() {
        // With no button checked, checkedRadioButtonId is -1 and no branch runs. The previous
        // filter then stays stored, but the refresh below is still posted.
        when (binding.filterByRadioGroup.checkedRadioButtonId) {
            R.id.underPrepareStatusRadioBtn -> SettingsStore.setFilter(
                "under_preparation"
            )

            R.id.confirmedStatusRadioBtn -> SettingsStore.setFilter(
                "confirmed"
            )

            R.id.readyDeliveryStatusRadioBtn -> SettingsStore.setFilter(
                "ready_for_delivery"
            )

            R.id.onTheWayStatusRadioBtn -> SettingsStore.setFilter(
                "on_the_way"
            )

            R.id.deliveredStatusRadioBtn -> SettingsStore.setFilter(
                "delivered"
            )

            R.id.newStatusRadioBtn -> SettingsStore.setFilter(
                "new"
            )

            R.id.cancelledStatusRadioBtn -> SettingsStore.setFilter(
                "cancelled"
            )
        }
        // The true value is only a refresh signal, sent after the setting is written so a reader
        // of SettingsStore gets the new filter.
        getActivityViewModel<SearchViewModel>()
            .filterLiveData.postValue(true)
        dismiss()
    }

}
