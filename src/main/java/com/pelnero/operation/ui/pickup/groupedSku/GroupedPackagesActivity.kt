/*
 * Shows the package groups held by the view model as an expandable list, with a banner saying
 * whether orders are sorted and a full-screen zoom for product images. The activity keeps no list
 * of its own: `groups` reads the view model's current list on every access, and the adapter is
 * built on that same list. So the view model's reset, remove and change events only need matching
 * adapter notify calls here. Loading is started in onCreate before the observers are attached, and
 * LiveData hands each new observer its latest value.
 */
package com.pelnero.operation.ui.pickup.groupedSku

import adapters.GroupedPackagesAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseActivity
import com.pelnero.operation.R
import com.pelnero.operation.data.model.uimodel.PackagesGroup
import com.pelnero.operation.databinding.ActivityGroupedPackagesBinding
import events.EventLogger
import extensions.ViewVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.CustomException
import utils.ImageLoader
import utils.UiUtils
import viewmodels.GroupedPackagesViewModel

class GroupedPackagesActivity :
    BaseActivity<GroupedPackagesViewModel, ActivityGroupedPackagesBinding>() {
    private val viewModel: GroupedPackagesViewModel by viewModel()

    override val pageViewModel: GroupedPackagesViewModel
        get() = viewModel

    override val bindingInflater: (LayoutInflater) -> ActivityGroupedPackagesBinding
        get() = ActivityGroupedPackagesBinding::inflate

    /**
     * The icon and label depend on the flag, but the container is shown in both branches.
     */
    private fun updateOrderSequenced(orderSequenced: Boolean) {
        if (orderSequenced) {
            binding.ivOrderSequenced.setImageResource(R.drawable.ic_packages_orders_sequenced)
            binding.tvOrderSequenced.setText(R.string.orders_are_sorted)
        } else {
            binding.ivOrderSequenced.setImageResource(R.drawable.ic_orders_not_sequenced)
            binding.tvOrderSequenced.setText(R.string.orders_are_not_sorted)
        }
        ViewVisibility.show(binding.llOrderSequenced)
    }

    private fun showGroupsError(error: CustomException) {
        binding.tvGroupsError.text = error.getErrorMessage(this)
        ViewVisibility.show(binding.tvGroupsError)
    }

    /**
     * Removing a row shifts the positions of every row after it, so all rows left in the list are
     * rebound. For example, removing position 2 of 5 leaves 4 rows, and positions 0 to 3 are
     * redrawn.
     */
    private fun onGroupRemoved(position: Int) {
        binding.rvGroups.adapter?.notifyItemRemoved(position)
        binding.rvGroups.adapter?.notifyItemRangeChanged(0, groups.size)
    }

    /**
     * Drops the group's loaded products and collapses it in the shared list, then redraws that
     * single row. The position must be a valid index into groups.
     */
    private fun resetGroup(position: Int) {
        groups[position].products = null
        groups[position].isExpanded = false
        binding.rvGroups.adapter?.notifyItemChanged(position)
    }

    private fun observeViewModel() {
        viewModel.orderSequenced.observe(this) { updateOrderSequenced(it) }
        // The sorted flag is read directly from the view model here, not taken from the
        // orderSequenced stream.
        viewModel.groups.observe(this) { populateGroups(it, viewModel.isOrderSequenced()) }
        viewModel.groupsError.observe(this) { showGroupsError(it) }
        viewModel.resetGroupEvents.observe(this) { resetGroup(it) }
        viewModel.removeGroupEvents.observe(this) { onGroupRemoved(it) }
        viewModel.changeGroupEvents.observe(this) { binding.rvGroups.adapter?.notifyItemChanged(it) }
        viewModel.loading.observe(this) { ViewVisibility.show(binding.pbLoading) }
        viewModel.loadingDone.observe(this) { ViewVisibility.hide(binding.pbLoading) }
    }

    /**
     * The groups argument is used only for the logged count. The adapter is bound to this.groups,
     * the view model's own list, so later updates just call notifyDataSetChanged. The
     * orderSequenced value matters only on the first call.
     */
    private fun populateGroups(groups: List<PackagesGroup>, orderSequenced: Boolean) {
        if (binding.rvGroups.adapter == null) {
            EventLogger.logGroupsLoaded(this, groups.size)
            binding.rvGroups.adapter = GroupedPackagesAdapter(
                this.groups,
                orderSequenced,
                this::expandGroup,
                this::zoomImage
            )
            // The text view that showGroupsError fills is also registered as the list's empty
            // view.
            binding.rvGroups.setEmptyView(binding.tvGroupsError)
        } else {
            binding.rvGroups.adapter?.notifyDataSetChanged()
        }
    }

    private fun setupListeners() {
        binding.btnBack.setOnClickListener { this.onBackPressed() }
    }

    /**
     * Called by the adapter. The view model toggles the group and reports the resulting row
     * updates back through its change and reset events.
     */
    private fun expandGroup(packagesGroupId: Int, productId: Int) {
        viewModel.toggleGroupExpansion(packagesGroupId, productId)
        EventLogger.logGroupExpanded(this)
    }

    /**
     * Loads the image into the shared zoom view, then animates the zoom outward from the tapped
     * view.
     */
    private fun zoomImage(view: View, productImgUri: String) {
        ImageLoader.loadImage(productImgUri, binding.ivZoomedImg, this)
        UiUtils.animateZoom(view, binding.ivZoomedImg, this, binding.clSortedOrdersContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadGroups()
        observeViewModel()
        setupListeners()
    }

    private fun loadGroups() {
        viewModel.loadGroups()
    }

    override fun onDestroy() {
        EventLogger.logGroupedPackagesClosed(this)
        super.onDestroy()
    }

    /**
     * Plays the slide-out animation that pairs with the slide-in used when this screen is opened.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.dont_slide_anim, R.anim.slide_out)
    }

    /**
     * Re-reads the view model's list on every access.
     */
    private val groups: ArrayList<PackagesGroup>
        get() = viewModel.currentGroups()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, GroupedPackagesActivity::class.java)
        }
    }
}
