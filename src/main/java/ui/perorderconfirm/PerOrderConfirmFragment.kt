/*
 * Shows a list of order package groups handed in through the fragment's arguments. newInstance
 * puts the list in a bundle under PACKAGES_PER_ORDER_TAG. onViewCreated reads it back under the
 * same key, and bindPackages gives it to the recycler view with a linear layout, which is vertical
 * by default. The fragment must be made through newInstance, or have that key set, before its view
 * is created.
 */
package ui.perorderconfirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseViewModelFragment
import app.ui.binding.FragmentPerOrderConfirmQuantityBinding
import app.ui.orderpackages.PerOrderPackageAdapter
import cyvadex.OrderPackageGroup
import pickup.viewmodel.PerOrderConfirmViewModel

class PerOrderConfirmFragment : BaseViewModelFragment<PerOrderConfirmViewModel, FragmentPerOrderConfirmQuantityBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPerOrderConfirmQuantityBinding
        get() = FragmentPerOrderConfirmQuantityBinding::inflate

    override val viewModel by viewModels<PerOrderConfirmViewModel>()

    private fun bindPackages(orderPackageGroup: ArrayList<OrderPackageGroup>) = with(binding) {
        binding.recyclerView.adapter = PerOrderPackageAdapter(orderPackageGroup) { }
        binding.recyclerView.layoutManager = LinearLayoutManager(hostContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getParcelableArrayList<OrderPackageGroup>(PACKAGES_PER_ORDER_TAG)
        // The !! throws if the arguments or the list are missing, so a fragment built without the
        // key fails here.
        bindPackages(data!!)
    }

    companion object {

        const val PACKAGES_PER_ORDER_TAG = "PACKAGES_PER_ORDER"
        fun newInstance(packages: ArrayList<OrderPackageGroup>): PerOrderConfirmFragment {
            val bundle = Bundle().apply {
                putParcelableArrayList(PACKAGES_PER_ORDER_TAG, packages)
            }
            return PerOrderConfirmFragment().apply { arguments = bundle }
        }

    }

}
