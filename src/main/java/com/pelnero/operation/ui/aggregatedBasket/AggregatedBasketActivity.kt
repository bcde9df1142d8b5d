/*
 * Shows one basket as a sticky-header list: branch rows, item groups under each branch, and a
 * load-more row while a branch has pages left. Loading runs as a chain. Filters arrive, then the
 * header and status label are set, then the joined status string asks for the branch list. The
 * first branch's first page is then requested. Each page result is merged into branchItems by
 * group name and flattened again into displayRows. The adapter shares that list by reference, so
 * every change ends in notifyDataSetChanged. Row clicks map a position back to its owning branch
 * and open dialogs carrying the current status string.
 */
package com.pelnero.operation.ui.aggregatedBasket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.analytics3.AnalyticsTracker
import app.base2.BaseActivity
import app.common.CommonUtils
import app.common.ImageLoader
import app.common.OrderStatusRegistry
import app.common.UiUtils
import app.di2.appModule
import app.events.EventBus
import app.events.NavigationEvent
import app.order.quantity.OrderEditViewModel
import app.presentation.branches.BranchShipmentViewModel
import app.pricelist.ItemPriceListDialog
import app.shipment.model.BranchItemsResponse
import app.shipment.model.BulkQuantityDelete
import app.shipment.model.FiltersResult
import app.shipments.dialog.BasketInfoDialog
import app.shipments.dialog.SelectStatusesDialog
import app.shipments.dialog.ShipmentsDialog
import app.viewmodel.session.ShipmentFilterViewModel
import bulkdelete.BulkDeleteSelectionDialog
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pelnero.datacore.data.model.AggregatedBranchesResponse
import com.pelnero.datacore.data.model.AggregatedIRow
import com.pelnero.datacore.data.model.ShipmentDetails
import com.pelnero.operation.R
import com.pelnero.operation.databinding.ActivityAggregatedBasketBinding
import org.jetbrains.anko.backgroundColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules

/**
 * Hosts the adapter's click callbacks and owns all list state, so the adapter only renders and
 * reports positions.
 */
class AggregatedBasketActivity : BaseActivity<BranchShipmentViewModel, ActivityAggregatedBasketBinding>(), AggregatedListAdapter.ItemClickListener {

    private val basketViewModel: BranchShipmentViewModel by viewModel()
    private val itemViewModel: OrderEditViewModel by viewModel()

    override fun getBindingInflater(): (LayoutInflater) -> ActivityAggregatedBasketBinding = ActivityAggregatedBasketBinding::inflate

    override fun createViewModel(): BranchShipmentViewModel = basketViewModel

    /**
     * Flat, mixed-type rows in display order: a branch, then a GroupRow and its ItemData rows per
     * group, then an optional LoadMoreRow. The adapter holds this same instance.
     */
    private val displayRows = arrayListOf<AggregatedIRow>()

    /**
     * Per-branch paging and expansion state, matched to other copies of a branch by id rather than
     * by reference.
     */
    private val branchesList = arrayListOf<AggregatedBranchesResponse.AggregatedBranch>()

    private var shipmentsCount = 0

    private val shipmentsViewModel: ShipmentFilterViewModel by viewModel()

    private lateinit var appliedFilters: FiltersResult

    private lateinit var aggregatedListAdapter: AggregatedListAdapter

    /**
     * Accumulated groups per branch; the linked map keeps branches in the order the server listed
     * them, which rebuildDisplayRows follows.
     */
    private val branchItems = linkedMapOf<AggregatedBranchesResponse.AggregatedBranch, ArrayList<ShipmentDetails.Item>>()

    private var statusesParam = ""

    /**
     * Starts as every known status, so the label reads "all" until a selection arrives.
     */
    private var mSelectedStatuses = OrderStatusRegistry.getStatusNames()

    /**
     * Stays empty unless the intent carries SHIPMENTS_LIST_ID; it is passed to every page request.
     */
    private var shipmentsListId = ""

    private fun mergeBranchResult(response: BranchItemsResponse) {
        // Needs the branch to be a key already; the branch-list observer seeds every branch with
        // an empty list before any page is requested.
        val fullList = branchItems[response.branch]!!

        // The first page for a branch simply replaces the seeded empty list.
        if (fullList.size == 0) {
            branchItems[response.branch!!] = response.items
        } else {
            for (item in response.items) {
                // Later pages merge by group name: with groups [A, B] and an incoming [B, C], B's
                // data is appended to the existing B and C is added, giving [A, B, C].
                val targetIndex = indexOfGroup(item.group_name!!, fullList)
                if (targetIndex == -1) {
                    fullList.add(item)
                } else {
                    fullList[targetIndex].data?.addAll(item.data!!)
                }
            }
            branchItems[response.branch!!] = fullList
        }

        // Swaps the response's branch object into branchesList, so its paging counts drive the
        // load-more check.
        replaceBranch(response.branch)
    }

    private fun rebuildDisplayRows() {
        displayRows.clear()

        for (branch in branchItems) {
            displayRows.add(branch.key)
            for (item in branch.value) {
                displayRows.add(AggregatedListAdapter.GroupRow(item.group_name!!))
                displayRows.addAll(item.data!!)
            }

            val index = indexOfBranch(branch.key)

            // With currentPage 1 and pagesCount 3, 2 <= 3 adds a load-more row; at currentPage 3,
            // 4 <= 3 fails and the row is left out.
            if (branchesList[index].currentPage + 1 <= branchesList[index].pagesCount)
                displayRows.add(AggregatedListAdapter.LoadMoreRow(branch.key))
        }

        aggregatedListAdapter.notifyDataSetChanged()
    }

    private fun updateStatusParam() {
        statusesParam = ""

        mSelectedStatuses.forEach { s ->
            statusesParam += "$s,"
        }
        // Drops the trailing comma, so [a, b] gives "a,b"; an empty selection stays "".
        if (statusesParam.length > 1) statusesParam = statusesParam.dropLast(1)

        // Every status change refetches the branch list, which in turn resets all paging.
        basketViewModel.loadAggregatedBranches(statusesParam)
    }

    override fun initBeforeLayout() {
        loadKoinModules(appModule)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackScreen(this)

        if (intent.hasExtra("SHIPMENTS_LIST_ID")) {
            shipmentsListId = intent.getStringExtra("SHIPMENTS_LIST_ID")!!
        }

        observeViewModels()

        setupClickListeners()

        // Starts the load chain; nothing is fetched until filters arrive.
        shipmentsViewModel.loadFilters()
    }

    private fun observeViewModels() {
        shipmentsViewModel.filterResults.observe(this) {
            // Without filters the screen cannot build its header, so it closes.
            if (it != null) {
                appliedFilters = it
                updateHeader()
            } else {
                Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                finish()
            }
        }

        basketViewModel.stringListEvent.observe(this) {
            // An empty selection is treated as all statuses, which also keeps mSelectedStatuses[0]
            // valid in updateStatusLabel.
            if (it.size == 0) {
                mSelectedStatuses = OrderStatusRegistry.getStatusNames()
            } else {
                mSelectedStatuses = it
            }
            updateStatusLabel()
        }

        basketViewModel.branchesLiveData.observe(this) {


            // A new branch list discards all merged items and paging state; the cleared rows show at
            // once, so no branches leave the empty view.
            branchItems.clear()
            displayRows.clear()
            branchesList.clear()
            aggregatedListAdapter.notifyDataSetChanged()

            shipmentsCount = it.shipments_count
            binding.totalShipmentsChip.text = getString(R.string.shipments) + "(${it.shipments_count})"

            if (it.branches.size > 0) {
                it.branches.forEach { branch ->
                    branchItems[branch] = arrayListOf()
                }

                branchesList.addAll(it.branches)
                // Only the first branch is fetched eagerly; the others wait at currentPage 0 until
                // expanded.
                branchesList[0].currentPage = 1

                loadPage(branchesList[0])
            }
        }

        basketViewModel.detailsEvent.observe(this) {
            mergeBranchResult(it)
            // Each loaded page marks its branch expanded before the rows are rebuilt.
            expandBranch(it.branch)
            rebuildDisplayRows()
        }

        itemViewModel.itemDataEvent.observe(this) {
            Toast.makeText(this, R.string.product_deleted_from_branch, Toast.LENGTH_SHORT).show()
            EventBus.post(BulkQuantityDelete(true))
            // After a delete, the whole basket is reloaded with the current statuses.
            updateStatusParam()
        }
    }

    private fun setupClickListeners() {
        // Must run before any observer fires, because observers use the lateinit adapter; LiveData
        // delivers only once the activity has started.
        setupRecyclerView()

        binding.backButton.setOnClickListener {
            finish()
            EventBus.post(NavigationEvent(0))
        }

        binding.statusRL.setOnClickListener {
            SelectStatusesDialog.newInstance(mSelectedStatuses)
                .show(supportFragmentManager, SelectStatusesDialog.dialogTag)
        }

        binding.filterToolbar.setOnClickListener {
            BasketInfoDialog.newInstance(
                appliedFilters, createViewModel().defaultFilter
            ).show(supportFragmentManager, BasketInfoDialog.dialogTag)
        }

        binding.totalShipmentsChip.setOnClickListener {
            ShipmentsDialog.newInstance(0, null, statusesParam, null, shipmentsCount)
                .show(supportFragmentManager, ShipmentsDialog.tag)
        }
    }

    private fun findBranchBefore(position: Int): AggregatedBranchesResponse.AggregatedBranch? {
        // Rows of a branch always follow its branch row, so the nearest branch row at or above the
        // position is the owner; this gives null if there is none.
        for (i in position downTo 0) {
            val r = displayRows[i]
            if (r is AggregatedBranchesResponse.AggregatedBranch) return r
        }
        return null
    }

    private fun expandBranch(branch: AggregatedBranchesResponse.AggregatedBranch?) {
        if (branch == null) return

        val index = indexOfBranch(branch)
        branchesList[index].expanded = true
    }

    private fun loadPage(branch: AggregatedBranchesResponse.AggregatedBranch) {
        basketViewModel.loadBranchItems(statusesParam, branch, shipmentsListId)
    }

    private fun indexOfBranch(branch: AggregatedBranchesResponse.AggregatedBranch?): Int {
        for (i in 0 until branchesList.size) {
            // Linear scan by id; -1 when absent, and a null branch throws.
            if (branchesList[i].id == branch!!.id) return i
        }

        return -1
    }

    private fun indexOfGroup(group_name: String, fullList: ArrayList<ShipmentDetails.Item>): Int {
        // First group whose name matches, compared with equals, else -1.
        fullList.forEachIndexed { index, item ->
            if (item.group_name.equals(group_name))
                return index
        }

        return -1
    }

    private fun replaceBranch(branch: AggregatedBranchesResponse.AggregatedBranch?) {
        val index = indexOfBranch(branch)

        // Branches that are not in the current list are ignored.
        if (index >= 0)
            branchesList[index] = branch!!
    }

    private fun updateHeader() {
        val formattedDate = UiUtils.formatDate(this, createViewModel().defaultFilter.date)

        binding.deliveryDateText.text = formattedDate

        updateStatusLabel()
    }

    private fun updateStatusLabel() {
        // A selection the size of the full registry is shown as "all"; otherwise the localized
        // names are joined with commas.
        val statusesName: String = if (mSelectedStatuses.size == OrderStatusRegistry.getStatusNames().size) {
            getString(R.string.all)
        } else {
            var statuses = ""
            mSelectedStatuses.forEach { s ->
                statuses += getString(OrderStatusRegistry.statusTextRes[s]!!) + ","
            }
            statuses.dropLast(1)
        }
        binding.statusText.text = statusesName
        // The chip color follows only the first selected status.
        binding.statusRL.backgroundColor =
            ResourcesCompat.getColor(
                resources,
                CommonUtils.orderStatusToRes(mSelectedStatuses[0]),
                null
            )

        // Relabeling always triggers a branch reload through updateStatusParam.
        updateStatusParam()
    }

    private fun setupRecyclerView() {
        // Role and access are read once here, so the adapter keeps these values for its lifetime.
        aggregatedListAdapter = AggregatedListAdapter(
            this, displayRows, settingsViewModel.getUserRole(), basketViewModel.hasAccess()
        )

        binding.aggregatedBasketList.layoutManager = StickyHeadersLinearLayoutManager<AggregatedListAdapter>(this)

        binding.aggregatedBasketList.adapter = aggregatedListAdapter


        binding.aggregatedBasketList.setEmptyView(binding.emptyView.root)
    }

    override fun onBranchExpand(position: Int) {
        val branch = displayRows[position] as AggregatedBranchesResponse.AggregatedBranch

        val branchIndex = indexOfBranch(branch)

        // Page 0 means the branch was never fetched. The load result expands and rebuilds the
        // list, while an already loaded branch is handed to the adapter instead.
        if (branchesList[branchIndex].currentPage == 0) {
            branchesList[branchIndex].currentPage = 1

            loadPage(branchesList[branchIndex])
        } else {
            aggregatedListAdapter.expandBranch(position)
        }
    }

    override fun onShipmentsClick(position: Int) {
        AnalyticsTracker.trackTap(this)
        val itemModel = displayRows[position] as ShipmentDetails.ItemData

        // Item rows carry no branch, so the owner is found by walking upward through displayRows.
        val branch = findBranchBefore(position)

        ShipmentsDialog.newInstance(
            2, branch, statusesParam, itemModel, itemModel.shipments_count!!
        ).show(supportFragmentManager, ShipmentsDialog.tag)
    }

    override fun onOtherPricesClick(position: Int) {
        val itemModel = displayRows[position] as ShipmentDetails.ItemData

        val branch = findBranchBefore(position)

        ItemPriceListDialog.newInstance(itemModel, branch, statusesParam)
            .show(supportFragmentManager, ItemPriceListDialog.tag)
    }

    override fun onItemAction(position: Int, view: View, actionType: Int) {
        val itemModel = displayRows[position] as ShipmentDetails.ItemData

        when (actionType) {
            // delete the item from the branch
            4 -> {
                AnalyticsTracker.trackAction(this)
                val branch = findBranchBefore(position)

                BulkDeleteSelectionDialog.newInstance(
                    branch,
                    statusesParam,
                    itemModel,
                    shipmentsCount
                ).show(supportFragmentManager, BulkDeleteSelectionDialog.getDialogTag())
            }

            // open the item image zoomed in
            1 -> {
                ImageLoader.loadImage(itemModel.image!!, binding.zoomImageView, this)
                CommonUtils.zoomFromView(view, binding.zoomImageView, this, binding.container)
            }
        }
    }

    override fun onBranchShipmentsClick(position: Int) {
        val branch = displayRows[position] as AggregatedBranchesResponse.AggregatedBranch

        ShipmentsDialog.newInstance(
            1,
            branch,
            statusesParam,
            null,
            branch.count
        ).show(supportFragmentManager, ShipmentsDialog.tag)
    }

    override fun onLoadMore(position: Int) {
        val loadMore = displayRows[position] as AggregatedListAdapter.LoadMoreRow

        val branchIndex = indexOfBranch(loadMore.branch)

        // Fetches only while pages remain: at currentPage 2 of 2 the tap does nothing. A result is
        // merged into the existing groups.
        if (branchesList[branchIndex].currentPage + 1 <= branchesList[branchIndex].pagesCount) {
            branchesList[branchIndex].currentPage++
            loadPage(branchesList[branchIndex])
        }
    }

    override fun onCleanup() {
        // Pairs with the loadKoinModules call in initBeforeLayout.
        unloadKoinModules(appModule)
    }

    companion object
}
