/*
 * Shows the products chosen for pickup in a vertical list. newInstance stores them in the
 * fragment's arguments, and onViewCreated reads them back and fills the RecyclerView. The view
 * model and the binding inflater reach the base class through its two overrides.
 */
package ui.pickup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseViewModelFragment
import app.ui.binding.FragmentPerPackageConfirmQuantityBinding
import com.pelnero.datacore.data.model.Product
import pickup.viewmodel.PickupListViewModel
import unnamed.ProductAdapter

class PickupListFragment : BaseViewModelFragment<PickupListViewModel, FragmentPerPackageConfirmQuantityBinding>() {
    private val pickupListViewModel by viewModels<PickupListViewModel>()
    /**
     * Function reference to the generated inflate method, returned to the base class so it can
     * build the binding.
     */
    private var inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPerPackageConfirmQuantityBinding =
        FragmentPerPackageConfirmQuantityBinding::inflate

    override fun getViewModel(): PickupListViewModel {
        return pickupListViewModel
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPerPackageConfirmQuantityBinding {
        return inflateBinding
    }

    private fun showProducts(selectedProducts: ArrayList<Product>?) {
        // A null or empty list returns early, so no adapter or layout manager is attached.
        if (selectedProducts.isNullOrEmpty()) {
            return
        }

        setupRecyclerView(selectedProducts)
    }

    private fun setupRecyclerView(selectedProducts: ArrayList<Product>?) {
        val adapter = ProductAdapter(selectedProducts ?: return)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    companion object {
        fun newInstance(selectedPackagesToPickup: ArrayList<Product>?): PickupListFragment {
            val fragment = PickupListFragment()

            val args = Bundle()
            // This key must match the one read in onViewCreated. Product must be Parcelable for
            // this call.
            args.putParcelableArrayList("SELECTED_PACKAGES_TO_PICKUP", selectedPackagesToPickup)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are kept when the fragment is re-created, so the same list is shown again
        // after a configuration change.
        val selectedProducts = arguments?.getParcelableArrayList<Product>("SELECTED_PACKAGES_TO_PICKUP")
        showProducts(selectedProducts)
    }
}
