/*
 * Bottom sheet that chooses ascending or descending delivery-date order and stores it as a sort
 * key in SettingsStore. It checks the button for the stored key on creation. On confirm it writes
 * the key, posts true to the activity-scoped SearchViewModel's filterLiveData to trigger a
 * refresh, and dismisses.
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
import app.binding2.SearchSortDialogBinding
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

class SearchSortDialog : BaseBottomSheetFragment<SearchSortDialogBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SearchSortDialogBinding =
        SearchSortDialogBinding::inflate

    companion object {
        private val TAG = "SearchSortDialog"

        fun getTag(): String {
            return TAG
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    private fun bindViews() {
        // A leading minus marks descending order, so "-delivery_date" maps to the descending
        // button. Any other stored key leaves both buttons unchecked.
        when (SettingsStore.getSortKey()) {
            "-delivery_date" ->
                binding.sortByRadioGroup.check(R.id.descendingSortShipmentRadioBtn)
            "delivery_date" ->
                binding.sortByRadioGroup.check(R.id.ascendingSortShipmentRadioBtn)
        }

        binding.btnConfirm.setOnClickListener { onApplyClicked() }
    }

    private fun onApplyClicked() {
        // If neither button is checked, no branch runs and the stored key is kept, yet the refresh
        // is still posted.
        when (binding.sortByRadioGroup.checkedRadioButtonId) {
            R.id.ascendingSortShipmentRadioBtn -> SettingsStore.setSortKey(
                "delivery_date"
            )

            R.id.descendingSortShipmentRadioBtn -> SettingsStore.setSortKey(
                "-delivery_date"
            )
        }
        // The sort change reuses the filter's LiveData, so one observer handles both kinds of
        // change.
        getActivityViewModel<SearchViewModel>()
            .filterLiveData.postValue(true)

        dismiss()
    }
}
