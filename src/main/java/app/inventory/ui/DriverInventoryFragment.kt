/*
 * Hosts a driver's inventory screen that is fed a preview object through its arguments and rebuilt
 * from a stream of list states. The view model turns the preview into states, and each state
 * updates the title, count, disclaimer, empty view or adapter rows. The observer is started before
 * the preview is handed over. An app bar offset listener resizes the count texts while the header
 * collapses.
 */
package app.inventory.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import orders.list.ItemAdapter
import app.base2.BaseViewModelFragment
import com.google.android.material.appbar.AppBarLayout
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pelnero.datacore.data.model.inventory.InventoryPreviewResponse
import databinding.FragmentDriverInventoryBinding
import app.bitmap.setGone
import app.bitmap.setVisible
import kotlin.math.abs
import kotlinx.coroutines.launch
import wallet.list.ListItem
import wallet.list.ListState
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.ImageResIds
import resources.MessageResIds
import resources.StringResIds
import belvaren.viewmodel.DriverInventoryViewModel

class DriverInventoryFragment : BaseViewModelFragment<DriverInventoryViewModel, FragmentDriverInventoryBinding>() {

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDriverInventoryBinding
		= FragmentDriverInventoryBinding::inflate

	override val viewModel: DriverInventoryViewModel by viewModel()
	/**
	 * Nullable because it is only created in setupRecyclerView, and the state handlers that use it
	 * skip the call while it is null.
	 */
	private var adapter: ItemAdapter? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		setupClickListeners()
		observeEvents()
		// Runs last so the state collector is already active when the view model receives the
		// preview.
		handleArguments()
	}

	private fun setupViews() {
		registerOffsetListener()
		setupRecyclerView()
	}

	private fun setupClickListeners() {
		binding.closeButton.setOnClickListener { onCloseClicked(it) }
	}

	private fun onCloseClicked(view: View) {
		// Finishing the whole host activity closes the screen, not just this fragment.
		activity?.finish()
	}

	private fun registerOffsetListener() {
		binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset -> onAppBarOffsetChanged(appBar, offset) })
	}

	// Shrinks the count texts as the app bar collapses.
	private fun onAppBarOffsetChanged(appBar: AppBarLayout, offset: Int) {
		// Offsets are negative while collapsing. For example, offset -150 with a totalScrollRange
		// of 300 gives progress 0.5, so the count becomes 30sp and the label 23sp. When fully
		// collapsed the sizes are 24sp and 18sp.
		requireActivity().runOnUiThread {
			if (offset == 0) {
				binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
				binding.countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
			} else {
				// abs turns the negative collapse offset into a fraction between 0 and 1 of the
				// scroll range.
				val progress = abs(offset).toFloat() / binding.appBar.totalScrollRange
				binding.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f - 12f * progress)
				binding.countLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f - progress * 10f)
			}
		}
	}

	private fun setupRecyclerView() {
		adapter = ItemAdapter(ArrayList())
		binding.recyclerView.adapter = adapter
		// Sticky headers need the layout manager to be typed to the same adapter class that was
		// just attached.
		binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<ItemAdapter>(hostContext)
	}

	private fun observeEvents() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection is tied to the view lifecycle scope, so it stops when the view is
			// destroyed.
			viewModel.state.collect { collectedState ->
				when (collectedState) {
					is ListState.Idle -> hideDisclaimer()
					is ListState.Title2 -> setTitleText(collectedState.text)
					is ListState.Subtitle -> setSubtitleText(collectedState.text)
					is ListState.Position -> showCount(collectedState.position)
					is ListState.Visibility -> updateEmptyState(collectedState.visible)
					is ListState.Loading -> applyProductsDisclaimer()
					is ListState.Refreshing -> applyOtherDisclaimer()
					is ListState.Content -> submitItems(collectedState.items)
					is ListState.Results -> showItems(collectedState.items)
				}
			}
		}
	}

	private fun handleArguments() {
		val previewResponse: InventoryPreviewResponse? = arguments?.getParcelable("INVENTORY_OBJECT")
		// A missing or null preview, which newInstance allows, shows a toast and closes the
		// activity instead of loading anything.
		if (previewResponse != null) {
			viewModel.onPreviewResponse(previewResponse)
		} else {
			Toast.makeText(requireActivity(), MessageResIds.INVENTORY_NOT_FOUND, Toast.LENGTH_SHORT).show()
			activity?.finish()
		}
	}

	private fun setTitleText(title: String) {
		binding.titleText.text = title
	}

	private fun setSubtitleText(subtitle: String) {
		binding.subtitleText.text = subtitle
	}

	private fun showCount(count: Int) {
		binding.countText.text = count.toString()
		// The plural form of the label is chosen from the same count shown in countText.
		binding.countLabel.text = hostContext.resources.getQuantityString(StringResIds.TEXT_TITLE, count)
	}

	private fun updateEmptyState(empty: Boolean) {
		// True shows the empty layout and locks the app bar at full height with scrolling off.
		// False hides the empty layout and restores collapsing.
		if (empty) {
			binding.llEmptyCar.setVisible()
			disableAppBarScroll()
		} else {
			binding.llEmptyCar.setGone()
			enableAppBarScroll()
		}
	}

	private fun applyProductsDisclaimer() {
		binding.llInventoryDisclamerContainer.backgroundResource = ImageResIds.DISCLAIMER_BACKGROUND_PRODUCTS
		binding.ivProductsDisclamer.imageResource = ImageResIds.ICON_LARGE
	}

	private fun applyOtherDisclaimer() {
		binding.llInventoryDisclamerContainer.backgroundResource = ImageResIds.DISCLAIMER_BACKGROUND_OTHER
		binding.ivProductsDisclamer.imageResource = ImageResIds.ICON_BUTTON
	}

	private fun disableAppBarScroll() {
		// The app bar's layout params are replaced as a whole, so any earlier params are dropped.
		binding.appBar.layoutParams = CoordinatorLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
		)
		val params = binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams
		params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
		// Reassigning the params is what makes the new scroll flags take effect.
		binding.toolbarLayout.layoutParams = params
	}

	private fun enableAppBarScroll() {
		binding.appBar.layoutParams = CoordinatorLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		val params = binding.toolbarLayout.layoutParams as AppBarLayout.LayoutParams
		// Scroll lets the header move, exit-until-collapsed keeps the collapsed toolbar on screen,
		// and snap settles it fully open or fully collapsed.
		params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
		binding.toolbarLayout.layoutParams = params
	}

	private fun submitItems(items: ArrayList<ListItem>) {
		adapter?.addData(items)
	}

	private fun showItems(items: ArrayList<ListItem>) {
		// Passes the items together with index 0, unlike submitItems, which calls addData.
		adapter?.insertData(items, 0)
	}

	private fun hideDisclaimer() {
		binding.llInventoryDisclamerContainer.setGone()
	}

	companion object factory {
		fun newInstance(inventoryPreviewResponse: InventoryPreviewResponse?): DriverInventoryFragment {
			val fragment = DriverInventoryFragment()
			// Stores the value under the same key that handleArguments reads back.
			val args = bundleOf("INVENTORY_OBJECT" to inventoryPreviewResponse)
			fragment.arguments = args
			return fragment
		}
	}
}
