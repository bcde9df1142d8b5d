/*
 * Shows one shipment's log timeline in a RecyclerView with sticky day headers, fed by
 * ShipmentLogsViewModel. onViewCreated builds the list, subscribes to the view model's LiveData
 * and swipe refresh, and then requests the first page with refresh = true. setupRecyclerView must
 * run first, because the observers use the adapter it creates. Scrolling asks for the next page,
 * and pulling to refresh reloads from the start. Each observer maps one LiveData onto the adapter,
 * the spinner or the empty-state text.
 */
package renletra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.base2.BaseViewModelFragment
import app.paging.LoadMoreScrollListener
import app.shipment.model.LocalizedText
import app.talranix.ShipmentLogsAdapter
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.pelnero.datacore.data.model.IShipmentLogItem
import app.binding2.ShipmentsTimelineBinding as FragmentShipmentsTimelineBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShipmentsTimelineFragment :
    BaseViewModelFragment<ShipmentLogsViewModel, FragmentShipmentsTimelineBinding>() {

    companion object {

        /**
         * The id is stored in the arguments under SHIPMENT_ID, which onViewCreated reads back for
         * the first request.
         */
        fun newInstance(shipmentId: Int): ShipmentsTimelineFragment {
            val fragment = ShipmentsTimelineFragment()
            val args = Bundle()
            args.putInt("SHIPMENT_ID", shipmentId)
            fragment.arguments = args
            return fragment
        }
    }


    private lateinit var mShipmentLogsAdapter: ShipmentLogsAdapter

    override var bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentShipmentsTimelineBinding =
        FragmentShipmentsTimelineBinding::inflate

    override val viewModel: ShipmentLogsViewModel by viewModel()
    private val dataBinding get() = binding

    private val scrollListener = object : LoadMoreScrollListener() {
        override fun onLoadMore() = createViewModel().loadNextPage()
    }

    override fun createViewModel(): ShipmentLogsViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        setupSwipeRefresh()
        // Bundle.getInt returns 0 when the key is missing, so only null arguments reach the view
        // model's null check and its error message.
        createViewModel().getShipmentLogs(arguments?.getInt("SHIPMENT_ID"), refresh = true)
    }

    private fun setupRecyclerView() {
        mShipmentLogsAdapter = ShipmentLogsAdapter(arrayListOf())
        dataBinding.logsList.layoutManager =
            StickyHeadersLinearLayoutManager<ShipmentLogsAdapter>(hostContext)
        dataBinding.logsList.adapter = mShipmentLogsAdapter
        dataBinding.logsList.addOnScrollListener(scrollListener)
        // The empty view uses the same text view that createErrorObserver fills, so messages
        // posted by the view model appear in the empty state.
        dataBinding.logsList.setEmptyView(dataBinding.emptyView.message)
    }

    private fun observeViewModel() {
        observeShipmentLogs()
        observeLoading()
        observeClearEvent()
        observeErrorMessage()
    }

    private fun setupSwipeRefresh() {
        dataBinding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    private fun onRefresh() = createViewModel().refresh()

    private fun observeClearEvent() {
        createViewModel().resultEvent.observe(viewLifecycleOwner, createClearObserver())
    }

    private fun observeShipmentLogs() {
        createViewModel().shipmentLogs.observe(viewLifecycleOwner, createShipmentLogsObserver())
    }

    private fun observeLoading() {
        createViewModel().loading.observe(viewLifecycleOwner, createLoadingObserver())
    }

    private fun observeErrorMessage() {
        createViewModel().messageEvent.observe(viewLifecycleOwner, createErrorObserver())
    }

    /**
     * Drives the swipe refresh spinner. The view model posts false after errors, empty results and
     * refreshes.
     */
    private fun createLoadingObserver() = Observer<Boolean> { show ->
        dataBinding.refreshLayout.isRefreshing = show
    }

    private fun createClearObserver() = Observer<Boolean> {
        mShipmentLogsAdapter.clearData()
    }


    private fun createErrorObserver() = Observer<LocalizedText?> {
        dataBinding.emptyView.message.text = it?.resolve(hostContext)
    }

    /**
     * addData appends, so earlier pages stay in the list. A refresh relies on the clear observer
     * having run first.
     */
    private fun createShipmentLogsObserver() = Observer<ArrayList<IShipmentLogItem>> { shipmentLogList ->
        mShipmentLogsAdapter.addData(shipmentLogList)
    }

}

/** The empty-state text of the timeline layout. */
private val app.ui.state2.TextViewBinding.message get() = textView
