/*
 * Runs the driver's vehicle-sorting screen by turning each ScreenState that SortDriverCarViewModel
 * emits into changes on the inflated FragmentDralaNixBinding. Once the view exists, the fragment
 * subscribes to state and wires the back button. Group taps and image taps from GroupAdapter go
 * back either to the view model or to a local zoom animation. The RecyclerView adapter is built on
 * the first Grouped state and reused afterwards, so later states only adjust it through notify
 * calls.
 */
package app.dralanix.ui

import android.os.Bundle
import android.view.View
import app.bitmap.setVisible
import app.bitmap.setVisibleIf
import app.base2.BaseViewModelFragment
import app.common.CommonUtils
import app.common.ImageLoader
import app.productgroups.GroupAdapter
import app.pickup.state.ProductListState
import app.dralanix.viewmodel.SortDriverCarViewModel
import app.state2.ScreenState
import androidx.lifecycle.lifecycleScope
import com.pelnero.dralaNix.databinding.FragmentDralaNixBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import resources.Drawables
import resources.Strings
import kotlin.LazyThreadSafetyMode

/**
 * ドライバー（車両仕分け）画面
 *  */
class SortDriverCarFragment :
    BaseViewModelFragment<SortDriverCarViewModel, FragmentDralaNixBinding>() {

    /**
     * Created on first access with no locking, which relies on every access coming from the main
     * thread; Koin resolves it against this fragment's own ViewModelStore, so the same instance is
     * returned while that store lives.
     */
    @OptIn(KoinInternalApi::class)
    override val viewModel: SortDriverCarViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            vmClass = SortDriverCarViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope(),
            parameters = null
        )
    }

    override val bindingInflater = BindingInflater.Companion.instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEventsListener()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun setupEventsListener() {
        // Collection pauses while the lifecycle is below STARTED, so no view is touched while the
        // fragment is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.getState().collect { state ->

                when (state) {
                    is ScreenState.Grouped -> updateGroups(state.groups, state.expanded)
                    is ScreenState.Empty -> showEmptyState()
                    is ScreenState.Idle -> showSortedState()
                    is ScreenState.Toggle -> setLoading(state.enabled)
                    is ScreenState.Message2 -> showGroupsError(state.message)
                    is ScreenState.Index -> onItemRemoved(state.index)
                    is ScreenState.Position -> onItemChanged(state.count)
                }
            }
        }
    }

    /**
     * After the removal, every remaining row is rebound so rows after the gap pick up their new
     * positions; for example, removing index 2 from 5 rows, with the adapter now reporting 4
     * items, refreshes rows 0 through 3.
     */
    private fun onItemRemoved(index: Int) {
        binding.rvGroups.adapter?.notifyItemRemoved(index)
        binding.rvGroups.adapter?.let {
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    private fun onItemChanged(position: Int) {
        binding.rvGroups.adapter?.notifyItemChanged(position)
    }

    private fun updateGroups(
        groups: ArrayList<ProductListState>,
        isExpanded: Boolean
    ) {
        // The adapter is built only once, from the first Grouped state; later Grouped states only
        // push the expanded flag and redraw every row.
        if (binding.rvGroups.adapter == null) {
            binding.rvGroups.adapter = GroupAdapter(
                expanded = isExpanded,
                groups = groups,
                loadGroupProducts = { pos -> onExpandGroupClicked(pos) },
                imageZoom = { view, url -> zoomImage(view, url) }
            )
            binding.rvGroups.setEmptyView(binding.tvGroupsError)
        } else {
            (binding.rvGroups.adapter as GroupAdapter?)?.setExpanded(isExpanded)
            binding.rvGroups.adapter?.notifyDataSetChanged()
        }
    }

    private fun onExpandGroupClicked(position: Int) {
        viewModel.onGroupSelected(position)
    }

    /**
     * Loads the tapped image into the shared zoom view, then animates it out from the tapped view
     * inside the screen container.
     */
    private fun zoomImage(view: View, imageUrl: String?) {
        ImageLoader.loadImage(imageUrl, binding.ivZoomedImg, hostContext)
        CommonUtils.zoomImageWithAnimation(
            view,
            binding.ivZoomedImg,
            hostContext,
            binding.clSortedOrdersContainer
        )
    }

    private fun setLoading(isLoading: Boolean) {
        binding.pbLoading.setVisibleIf(isLoading)
    }

    /**
     * The empty and sorted states share one message layout and differ only in image and text;
     * neither method hides that layout again.
     */
    private fun showEmptyState() {
        binding.ivOrderSequenced.setImageResource(Drawables.emptyStateImage)
        binding.tvOrderSequenced.setText(Strings.emptyStateText)
        binding.llOrderSequenced.setVisible()
    }

    private fun showSortedState() {
        binding.ivOrderSequenced.setImageResource(Drawables.sortedStateImage)
        binding.tvOrderSequenced.setText(Strings.sortedStateText)
        binding.llOrderSequenced.setVisible()
    }

    /**
     * A null message still shows the error view, just with blank text.
     */
    private fun showGroupsError(error: String?) {
        binding.tvGroupsError.text = error ?: ""
        binding.tvGroupsError.setVisible()
    }

    companion object Factory {
        fun newInstance(): SortDriverCarFragment = SortDriverCarFragment()
    }
}
